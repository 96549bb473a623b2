/*
 * Looks up the fragment's three views in the inflated layout and stores them in its fields, then
 * clears them again on unbind. The constructor runs once for each created view, and unbind must
 * follow exactly once, because the target is dropped afterwards.
 */
package com.dratenia.yunke.fragment;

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
 * ButterKnife binding for BaseFansSelectedFragment and its subclasses (found through the class
 * chain): the list, the progress bar and the empty view.
 */
public class BaseFansSelectedFragment_ViewBinding<T extends BaseFansSelectedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseFansSelectedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshVerticalRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;

    this.target = null;
  }
}
