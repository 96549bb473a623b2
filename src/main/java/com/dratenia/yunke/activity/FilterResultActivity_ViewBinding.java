/*
 * Assigns FilterResultActivity's empty view, progress bar, result list and count text from the
 * layout on construction, and nulls them again in unbind; no listeners are attached.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * ButterKnife binding for FilterResultActivity: the empty view, the progress bar, the result list
 * and the count line.
 */
public class FilterResultActivity_ViewBinding<T extends FilterResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FilterResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is of another class, so a layout
        // that lacks any of these four views fails when binding.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvFilterResultCount = Utils.findRequiredViewAsType(source, R.id.tv_filter_result_count, "field 'tvFilterResultCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails here; target is only cleared at the end of a successful unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emptyView = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.tvFilterResultCount = null;

        this.target = null;
    }
}
