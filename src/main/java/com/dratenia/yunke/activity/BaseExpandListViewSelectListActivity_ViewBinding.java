/*
 * Attaches the views of an expandable-list selection screen to the fields of a
 * BaseExpandListViewSelectListActivity and wires click handlers on the category title, the
 * category item panel and the confirm button. The constructor looks up each view by id in source,
 * then keeps the three clickable views in private fields so that unbind can detach their listeners
 * later. unbind nulls every target field, removes those listeners and finally drops the target. It
 * works only once, because a second call finds target already null.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * Because T is generic, one binder serves the activity and any subclass of it, since all of them
 * share these fields and click methods.
 */
public class BaseExpandListViewSelectListActivity_ViewBinding<T extends BaseExpandListViewSelectListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the category title view whose listener calls onCategoryViewTouch, so unbind can remove
   * that listener.
   */
  private View view2131755250;

  private View view2131755253;

  private View view2131755234;

  @UiThread
  public BaseExpandListViewSelectListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails straight away if the id is missing from source or the view is
    // not of the given class, so a layout mismatch surfaces at bind time rather than later as a
    // null field.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", PullToRefreshExpandableListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", RelativeLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'imgCategory'", ImageView.class);
    // A single lookup serves both the field and the click method, and castView then checks the
    // view's type against the field.
    View view = Utils.findRequiredView(source, R.id.layout_category_title, "field 'layoutCategoryTitle' and method 'onCategoryViewTouch'");
    target.layoutCategoryTitle = Utils.castView(view, R.id.layout_category_title, "field 'layoutCategoryTitle'", LinearLayout.class);
    view2131755250 = view;
    // ButterKnife's debouncing listener swallows quick repeat clicks, so a double tap does not run
    // the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The captured final target is the activity passed to the constructor, so a click reaches
        // it until unbind removes this listener.
        target.onCategoryViewTouch();
      }
    });
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_category_item, "field 'layoutCategoryItem' and method 'onCategoryOtherTouch'");
    target.layoutCategoryItem = Utils.castView(view, R.id.layout_category_item, "field 'layoutCategoryItem'", LinearLayout.class);
    view2131755253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryOtherTouch();
      }
    });
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields below have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.expandList = null;
    target.progressBar = null;
    target.layoutList = null;
    target.tvCategory = null;
    target.imgCategory = null;
    target.layoutCategoryTitle = null;
    target.recyclerViewCategory = null;
    target.layoutCategoryItem = null;
    target.layoutAction = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755253.setOnClickListener(null);
    view2131755253 = null;
    view2131755234.setOnClickListener(null);
    view2131755234 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
