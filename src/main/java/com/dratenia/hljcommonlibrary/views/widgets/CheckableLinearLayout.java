/*
 * Keeps a checked flag on a LinearLayout and exposes it to drawables as state_checked.
 * performClick calls toggle, toggle calls setChecked, and setChecked stores the flag, asks for a
 * new drawable state and then tells the listener. onCreateDrawableState reserves one extra slot so
 * that the flag can be merged in.
 */
package com.dratenia.hljcommonlibrary.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a checked state (drawn through state_checked, which children with
 * duplicateParentState follow). A click toggles it before the click listener runs.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * Holds one state, which fits the single spare slot that onCreateDrawableState reserves.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * parent is this layout, and isCheck is the state just set.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChange(View parent, boolean isCheck);
    }

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes the state; the listener is called only when it really changes.
     */
    @Override
    public void setChecked(boolean checked) {
        // A value equal to the current one returns here, so a listener that sets the same state
        // again neither loops nor gets a repeat call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Makes the view rebuild its state through onCreateDrawableState, so backgrounds pick up
        // state_checked or drop it.
        refreshDrawableState();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChange(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // The toggle runs first, so the click listener reads the new value through isChecked.
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The +1 makes room for state_checked; without it mergeDrawableStates would have no free
        // slot in the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
