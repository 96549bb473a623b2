/*
 * Assigns ChatHistoryActivity's four view fields from source in the constructor and clears them in
 * unbind. No listeners are attached, so unbinding only drops references.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;

/**
 * Binds the chat history screen's subtitle, empty view, progress bar and list.
 */
public class ChatHistoryActivity_ViewBinding<T extends ChatHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The subtitle is found by the root toolbar id, so the view passed as source must include that
    // toolbar.
    target.tvToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.root_tv_toolbar_sub_title, "field 'tvToolbarSubTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The history list is a pull-to-refresh wrapper; its id must name that type, or the cast
    // fails.
    target.rcHistory = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'rcHistory'", PullToRefreshVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarSubTitle = null;
    target.emptyView = null;
    target.progressBar = null;
    target.rcHistory = null;

    // Releases the activity so that a binding still held does not keep it alive.
    this.target = null;
  }
}
