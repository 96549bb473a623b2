/*
 * Attaches the views of a recycler-list selection screen to the thirteen fields of a
 * BaseRecyclerViewSelectListActivity and wires the click handlers for onCategoryViewTouch,
 * onCategoryOtherTouch and onConfirm. The constructor resolves each view by id from source,
 * failing if any view is missing or of the wrong class. It keeps the three clicked views so that
 * unbind can detach their listeners. unbind clears every field it set, removes those listeners and
 * drops the target. After that, another call throws.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * The type parameter lets this binder serve any subclass of the activity, because the fields and
 * click methods live in the base class.
 */
public class BaseRecyclerViewSelectListActivity_ViewBinding<T extends BaseRecyclerViewSelectListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the category title view so that unbind can remove the listener that forwards to
   * onCategoryViewTouch.
   */
  private View view2131755250;

  /**
   * Keeps the category item panel, whose listener forwards to onCategoryOtherTouch.
   */
  private View view2131755253;

  /**
   * Keeps the confirm text view, whose listener forwards to onConfirm.
   */
  private View view2131755234;

  @UiThread
  public BaseRecyclerViewSelectListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails fast if the id is absent from source or the view's class does not
    // match, so a layout that lacks a view breaks at bind time.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshVerticalRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'imgCategory'", ImageView.class);
    // One lookup backs both the field and the click handler, and castView then checks that the
    // view is a LinearLayout.
    View view = Utils.findRequiredView(source, R.id.layout_category_title, "field 'layoutCategoryTitle' and method 'onCategoryViewTouch'");
    target.layoutCategoryTitle = Utils.castView(view, R.id.layout_category_title, "field 'layoutCategoryTitle'", LinearLayout.class);
    view2131755250 = view;
    // The debouncing listener ignores fast repeat clicks, which keeps a double tap from toggling
    // the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", RelativeLayout.class);
    // The same lookup is used both for the tvConfirm field and to route clicks to onConfirm, which
    // the activity leaves empty unless a subclass overrides it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    // layoutContent and layoutCouponActCard are only bound here and have no listeners, so unbind
    // just nulls them.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.layoutCouponActCard = Utils.findRequiredViewAsType(source, R.id.layout_coupon_act_card, "field 'layoutCouponActCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.tvCategory = null;
    target.imgCategory = null;
    target.layoutCategoryTitle = null;
    target.recyclerViewCategory = null;
    target.layoutCategoryItem = null;
    target.layoutAction = null;
    target.layoutList = null;
    target.tvConfirm = null;
    target.layoutContent = null;
    target.layoutCouponActCard = null;

    // Taking off each listener drops the views' hold on the anonymous listeners, which capture the
    // activity.
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755253.setOnClickListener(null);
    view2131755253 = null;
    view2131755234.setOnClickListener(null);
    view2131755234 = null;

    // Nulling target last is the marker the guard above checks.
    this.target = null;
  }
}
