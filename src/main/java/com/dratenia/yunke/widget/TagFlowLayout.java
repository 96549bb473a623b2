/*
 * Rebuilds its child views from the TagAdapter in onAdapterChanged, which runs on setAdapter and
 * whenever the adapter's setSelectedList replaces the selection. The selection set is the
 * adapter's own and a tap edits it in place, so the adapter sees the change without a rebuild;
 * only the tapped view is restyled. Listeners are told after the change.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tags. A tap toggles the tag's selection (the view is marked
 * selected), then tells the select listener the whole selection and the tag listener the tap.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // attach lets the adapter call back for a rebuild when its selection is replaced;
        // setAdapter needs a non-null adapter.
        adapter.attach(this);
        onAdapterChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    void onAdapterChanged() {
        // Drops every old view, so each rebuild makes fresh views and click listeners.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per iteration so each click listener keeps its own position.
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            // A view starts selected when its position is in the adapter's set.
            view.setSelected(adapter.getSelected()
                    .contains(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(view, position);
                }
            });
            addView(view);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTagTapped(View view, int position) {
        Set<Integer> selected = adapter.getSelected();
        // Toggle: remove returns false when the position was absent, so it is added instead;
        // tapping 2 in {1, 2} leaves {1}.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        // Only the tapped view is restyled; the other views keep their state.
        view.setSelected(selected.contains(position));
        if (onSelectListener != null) {
            // The listener gets a copy, so changing it does not alter the selection.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            // Called after the selection listener, with the view's new selected state already set.
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
