/*
 * Looks up each of the nineteen views of a coupon row inside the given source view and stores them
 * in the matching fields of a CouponAdapter.ViewHolder, then clears those fields on unbind. The
 * target is held between the two calls. unbind works once per instance: the second call finds
 * target already null and throws.
 */
package com.dratenia.yunke.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.dratenia.yunke.widget.RoundAngleImageView;

public class CouponAdapter$ViewHolder_ViewBinding<T extends CouponAdapter.ViewHolder> implements Unbinder {
  /**
   * Points to the holder whose fields were filled, so that unbind can clear the same object; null
   * means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the given class, and the quoted field name goes into that message.
    // Removing or retyping any of these ids in the row layout therefore fails here, when the
    // holder is built, not later when the field is used.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", RoundAngleImageView.class);
    target.tvCashRmb = Utils.findRequiredViewAsType(source, R.id.tv_cash_rmb, "field 'tvCashRmb'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvCashDescription = Utils.findRequiredViewAsType(source, R.id.tv_cash_description, "field 'tvCashDescription'", TextView.class);
    target.layoutCash = Utils.findRequiredViewAsType(source, R.id.layout_cash, "field 'layoutCash'", LinearLayout.class);
    target.tvCouponCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon_coupon, "field 'tvCouponCoupon'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
    target.tvGiftCoupon = Utils.findRequiredViewAsType(source, R.id.tv_gift_coupon, "field 'tvGiftCoupon'", TextView.class);
    target.tvGiftDescription = Utils.findRequiredViewAsType(source, R.id.tv_gift_description, "field 'tvGiftDescription'", TextView.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvSurplusCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count, "field 'tvSurplusCount'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass silently over an already-cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;
    target.tvCashRmb = null;
    target.tvCashMoney = null;
    target.tvCashDescription = null;
    target.layoutCash = null;
    target.tvCouponCoupon = null;
    target.tvCouponMoney = null;
    target.tvCouponDescription = null;
    target.layoutCoupon = null;
    target.tvGiftCoupon = null;
    target.tvGiftDescription = null;
    target.layoutGift = null;
    target.tvTitle = null;
    target.tvDescribe = null;
    target.tvSurplusCount = null;
    target.imgStatus = null;
    target.imgDelete = null;
    target.layoutCheck = null;
    target.layoutItem = null;

    // Clearing target last makes any further unbind call hit the guard above.
    this.target = null;
  }
}
