/*
 * Connects a CodeCardActivity to its layout. The constructor looks up each annotated view by id in
 * the given root, stores it in the matching field and wires the two buttons to their handler
 * methods. unbind reverses this by clearing every field and both click listeners, and it may run
 * only once.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class CodeCardActivity_ViewBinding<T extends CodeCardActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second call is detected.
   */
  protected T target;

  /**
   * The share button, kept so unbind can remove its listener.
   */
  private View view2131755395;

  /**
   * The coupon button, kept for the same reason.
   */
  private View view2131755396;

  @UiThread
  public CodeCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvGlad = Utils.findRequiredViewAsType(source, R.id.tv_glad, "field 'tvGlad'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", RelativeLayout.class);
    target.tvCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tvCodeHint'", TextView.class);
    // The view is looked up once and used for both the field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_immediately_share, "field 'tvImmediatelyShare' and method 'onImmediatelyShare'");
    target.tvImmediatelyShare = Utils.castView(view, R.id.tv_immediately_share, "field 'tvImmediatelyShare'", TextView.class);
    view2131755395 = view;
    // The debouncing listener makes a rapid double tap call onImmediatelyShare only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImmediatelyShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_coupon_share, "field 'tvAddCouponShare' and method 'addCouponShare'");
    target.tvAddCouponShare = Utils.castView(view, R.id.tv_add_coupon_share, "field 'tvAddCouponShare'", TextView.class);
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCouponShare();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", RelativeLayout.class);
    // layoutBottom is declared as a plain View, so no cast type is given.
    target.layoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvCategory = null;
    target.tvGlad = null;
    target.imgCode = null;
    target.layoutCode = null;
    target.tvCodeHint = null;
    target.tvImmediatelyShare = null;
    target.tvAddCouponShare = null;
    target.emptyView = null;
    target.progressBar = null;
    target.layoutView = null;
    target.layoutBottom = null;
    target.layoutContent = null;

    // Removing the listeners drops their references to the activity.
    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;

    this.target = null;
  }
}
