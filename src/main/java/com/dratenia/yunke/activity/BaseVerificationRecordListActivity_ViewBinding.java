/*
 * Fills BaseVerificationRecordListActivity's list, empty view and progress bar fields from source
 * in the constructor and nulls them in unbind; no listeners are attached. The list field takes a
 * PullToRefreshVerticalRecyclerView, so the recycler_view id in the layout must be of that type.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;

/**
 * Binds the list, empty view and progress bar of BaseVerificationRecordListActivity (found by
 * ButterKnife for its subclasses too); unbind clears them.
 */
public class BaseVerificationRecordListActivity_ViewBinding<T extends
        BaseVerificationRecordListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseVerificationRecordListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or names a view of another type; the string names
        // the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field " +
                "'recyclerView'", PullToRefreshVerticalRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field " +
                "'emptyView'", HljEmptyView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field " +
                "'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.emptyView = null;
        target.progressBar = null;

        // Drops the activity so that this binding no longer holds it.
        this.target = null;
    }
}
