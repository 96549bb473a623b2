/*
 * Looks up the search fragment's four views in source and stores them in its fields. unbind nulls
 * them and marks the binding as spent, so a second unbind throws.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * ButterKnife binding for BaseFansSearchFragment (also found for its subclasses): the result
 * list, the history list, the progress bar and the empty view.
 */
public class BaseFansSearchFragment_ViewBinding<T extends BaseFansSearchFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseFansSearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from source or the view has another type. The
        // field is named in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.historyView = Utils.findRequiredViewAsType(source, R.id.history_view, "field 'historyView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.historyView = null;
        target.progressBar = null;
        target.emptyView = null;

        // Clearing target makes any later unbind fail at the check above.
        this.target = null;
    }
}
