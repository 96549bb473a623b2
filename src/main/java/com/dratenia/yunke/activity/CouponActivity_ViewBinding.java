/*
 * Finds CouponActivity's scan-code and input-verification image views in the layout, stores them
 * in the activity and routes their clicks to onScan and onInput. The two view fields are kept only
 * so unbind can detach those listeners and clear the activity's fields.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  private View view2131755399;

  private View view2131755400;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.img_scan_code, "field 'imgScanCode' and method 'onScan'");
    target.imgScanCode = Utils.castView(view, R.id.img_scan_code, "field 'imgScanCode'", ImageView.class);
    view2131755399 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_input_verification, "field 'imgInputVerification' and method 'onInput'");
    target.imgInputVerification = Utils.castView(view, R.id.img_input_verification, "field 'imgInputVerification'", ImageView.class);
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInput();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgScanCode = null;
    target.imgInputVerification = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;

    this.target = null;
  }
}
