/*
 * Connects UserFragment's view fields and click handlers to its inflated layout. The constructor
 * finds each required view by id and assigns five fields on the target. It also gives seven rows a
 * debouncing click listener that calls one fragment method each, and keeps those rows so unbind
 * can take the listeners off again. unbind clears every field and listener. It may run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable rows are kept only so unbind can remove their listeners.
   */
  private View debugLayoutView;
  private View userLayoutView;
  private View qrCodeLayoutView;
  private View adviserLayoutView;
  private View shareAppLayoutView;
  private View settingLayoutView;
  private View couponLayoutView;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given class. The quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMerchantIdName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_id_name, "field 'tvMerchantIdName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    // A clickable row must exist but need not match a type; the string names the handler method
    // for the missing-view error.
    view = Utils.findRequiredView(source, R.id.debug_layout, "method 'onDebug'");
    debugLayoutView = view;
    // DebouncingOnClickListener suppresses a quick burst of clicks, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebug();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onGoUserDetail'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoUserDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_layout, "method 'onGoCodeCard'");
    qrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoCodeCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.adviser_layout, "method 'onGoAdviser'");
    adviserLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoAdviser();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_layout, "method 'onGoShareApp'");
    shareAppLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onGoSetting'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onCoupon'");
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on row fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvMerchantIdName = null;
    target.progressBar = null;

    // Each listener holds target, so it is removed before the row reference is dropped; otherwise
    // the layout would go on calling into the fragment.
    debugLayoutView.setOnClickListener(null);
    debugLayoutView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    qrCodeLayoutView.setOnClickListener(null);
    qrCodeLayoutView = null;
    adviserLayoutView.setOnClickListener(null);
    adviserLayoutView = null;
    shareAppLayoutView.setOnClickListener(null);
    shareAppLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;

    // Cleared last, so the check above rejects any later unbind call.
    this.target = null;
  }
}
