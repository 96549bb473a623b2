/*
 * Fills WxAlbumDataFragment's scroll-to-top button, progress bar, pull-to-refresh expandable list
 * and empty view from the inflated layout, and nulls them on unbind. All four lookups must succeed
 * for the constructor to finish, so the layout must carry every id with the stated type.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * Binds the views of the album statistics page.
 */
public class WxAlbumDataFragment_ViewBinding<T extends WxAlbumDataFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WxAlbumDataFragment_ViewBinding(T target, View source) {
        this.target = target;

        // No click listener is attached here, so any reaction to btnScrollTop has to be set up by
        // the fragment itself.
        target.btnScrollTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_top, "field 'btnScrollTop'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", PullToRefreshExpandableListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnScrollTop = null;
        target.progressBar = null;
        target.expandList = null;
        target.emptyView = null;

        this.target = null;
    }
}
