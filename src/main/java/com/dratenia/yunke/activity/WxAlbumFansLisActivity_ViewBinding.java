/*
 * Binds the four required views of WxAlbumFansLisActivity into its fields: the scroll-to-top
 * button, progress bar, pull-to-refresh expandable list and empty view. unbind nulls the same
 * fields and then drops the activity reference.
 */
package com.dratenia.yunke.activity;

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
 * Binds the views of an album's appointments and fans screen.
 */
public class WxAlbumFansLisActivity_ViewBinding<T extends WxAlbumFansLisActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WxAlbumFansLisActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view type differs, naming the field in
        // the message.
        target.btnScrollTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_top, "field 'btnScrollTop'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The layout id is expand_list while the field is expandListView, and that id must hold a
        // PullToRefreshExpandableListView.
        target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandListView'", PullToRefreshExpandableListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnScrollTop = null;
        target.progressBar = null;
        target.expandListView = null;
        target.emptyView = null;

        this.target = null;
    }
}
