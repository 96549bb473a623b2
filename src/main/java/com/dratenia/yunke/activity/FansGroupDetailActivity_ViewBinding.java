/*
 * Binds FansGroupDetailActivity's list, empty view, lineLayout view and progress bar, and routes
 * taps on the send-group-message text to onClick with the tapped view. unbind nulls all five
 * fields and detaches that single listener.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * ButterKnife binding for FansGroupDetailActivity; the send-group-message button calls onClick.
 */
public class FansGroupDetailActivity_ViewBinding<T extends FansGroupDetailActivity> implements Unbinder {
  protected T target;

  private View tvSendGroupMessageView;

  @UiThread
  public FansGroupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the view is cast separately for the
    // field, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_send_group_message, "field 'tvSendGroupMessage' and method 'onClick'");
    target.tvSendGroupMessage = Utils.castView(view, R.id.tv_send_group_message, "field 'tvSendGroupMessage'", TextView.class);
    tvSendGroupMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    // lineLayout is bound as a plain View, so any view type at that id is accepted.
    target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSendGroupMessage = null;
    target.emptyView = null;
    target.lineLayout = null;
    target.progressBar = null;

    // Only this view got a listener, so it is the only one to detach.
    tvSendGroupMessageView.setOnClickListener(null);
    tvSendGroupMessageView = null;

    this.target = null;
  }
}
