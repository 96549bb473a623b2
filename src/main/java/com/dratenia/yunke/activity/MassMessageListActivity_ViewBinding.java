/*
 * Binds the three required views of MassMessageListActivity from the source view into the
 * activity's fields, and unbind sets the same fields back to null. Once unbound, the binder keeps
 * no reference to the activity.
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
 * ButterKnife binding for MassMessageListActivity: the pull-to-refresh list, its empty view and the
 * progress bar.
 */
public class MassMessageListActivity_ViewBinding<T extends MassMessageListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MassMessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rcMassMessage = Utils.findRequiredViewAsType(source, R.id.rc_mass_message, "field 'rcMassMessage'", PullToRefreshVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.progressBar = null;
    target.rcMassMessage = null;

    // Dropping the reference lets the activity be collected even while this binder is still held.
    this.target = null;
  }
}
