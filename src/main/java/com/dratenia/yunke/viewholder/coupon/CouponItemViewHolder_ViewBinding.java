/*
 * Connects CouponItemViewHolder's annotated fields to views in an inflated item view, and
 * disconnects them again. ButterKnife.bind, called in the holder's constructor, reaches this class
 * by its name. Its constructor looks up each field's id under the source view, checks that the
 * view exists and has the declared class, then assigns it. unbind reverses this by setting every
 * field to null and dropping the target, so it may run only once per binding.
 */
package com.dratenia.yunke.viewholder.coupon;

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

/**
 * Generic on the holder type so the same binding also serves subclasses of CouponItemViewHolder.
 */
public class CouponItemViewHolder_ViewBinding<T extends CouponItemViewHolder>
        implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    protected T target;

    /**
     * Must run on the UI thread. A missing id, or a view of another class, makes the lookup throw
     * an error that names the field from its description string. The layout must therefore contain
     * all twenty-three ids.
     */
    @UiThread
    public CouponItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is independent of the others, so their order here does not affect the
        // result.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'",
                RoundAngleImageView.class);
        target.tvCashRmb = Utils.findRequiredViewAsType(source, R.id.tv_cash_rmb, "field " +
                "'tvCashRmb'", TextView.class);
        target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field " +
                "'tvCashMoney'", TextView.class);
        target.tvCashDescription = Utils.findRequiredViewAsType(source, R.id
                        .tv_cash_description, "field 'tvCashDescription'",
                TextView.class);
        target.layoutCash = Utils.findRequiredViewAsType(source, R.id.layout_cash, "field " +
                "'layoutCash'", LinearLayout.class);
        target.tvCouponCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon_coupon,
                "field 'tvCouponCoupon'", TextView.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money,
                "field 'tvCouponMoney'", TextView.class);
        target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id
                        .tv_coupon_description, "field 'tvCouponDescription'",
                TextView.class);
        target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field " +
                "'layoutCoupon'", LinearLayout.class);
        target.tvGiftCoupon = Utils.findRequiredViewAsType(source, R.id.tv_gift_coupon, "field " +
                "'tvGiftCoupon'", TextView.class);
        target.tvGiftDescription = Utils.findRequiredViewAsType(source, R.id
                .tv_gift_description, "field 'tvGiftDescription'", TextView.class);
        target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field " +
                "'layoutGift'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field " +
                "'tvDescribe'", TextView.class);
        target.tvSurplusCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count,
                "field 'tvSurplusCount'", TextView.class);
        target.layoutNormalCoupon = Utils.findRequiredViewAsType(source, R.id
                        .layout_normal_coupon, "field 'layoutNormalCoupon'",
                LinearLayout.class);
        target.tvShotTitle = Utils.findRequiredViewAsType(source, R.id.tv_shot_title, "field " +
                "'tvShotTitle'", TextView.class);
        target.tvShotDescribe = Utils.findRequiredViewAsType(source, R.id.tv_shot_describe,
                "field 'tvShotDescribe'", TextView.class);
        target.layoutShot = Utils.findRequiredViewAsType(source, R.id.layout_shot, "field " +
                "'layoutShot'", LinearLayout.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field " +
                "'imgStatus'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field " +
                "'imgDelete'", ImageView.class);
        // In this layout, layoutCheck must be a RelativeLayout.
        target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field " +
                "'layoutCheck'", RelativeLayout.class);
        target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field " +
                "'layoutItem'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails with an error instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting each field to null releases the holder's references to the bound views.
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
        target.layoutNormalCoupon = null;
        target.tvShotTitle = null;
        target.tvShotDescribe = null;
        target.layoutShot = null;
        target.imgStatus = null;
        target.imgDelete = null;
        target.layoutCheck = null;
        target.layoutItem = null;

        // Cleared last, so the check at the top detects any later call.
        this.target = null;
    }
}
