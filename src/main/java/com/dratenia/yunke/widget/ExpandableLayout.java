/*
 * Folds a frame of content in or out by visibility alone. expand and collapse set a flag, switch
 * between VISIBLE and GONE, and report the new state to the listener if one is set.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that starts folded away; expand shows its content, collapse hides it again, and each
 * tells the listener.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the base constructor, so the panel starts hidden whatever the layout declares,
        // which matches expanded's initial false.
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /**
     * The listener hears every call, even one that leaves the state unchanged.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
        if (onExpandListener != null) {
            onExpandListener.onExpand(expanded);
        }
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }
}
