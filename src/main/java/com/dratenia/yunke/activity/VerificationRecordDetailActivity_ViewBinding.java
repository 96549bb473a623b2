/*
 * Looks up eleven views of VerificationRecordDetailActivity in the source view and stores them in
 * the activity's fields; unbind nulls the same eleven fields and then the target.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * Binds VerificationRecordDetailActivity's views; unbind clears them.
 */
public class VerificationRecordDetailActivity_ViewBinding<T extends
        VerificationRecordDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VerificationRecordDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view is of another type, and
        // the field name is quoted in that message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'",
                TextView.class);
        target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tv_employee, "field " +
                "'tvEmployee'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field " +
                "'tvCoupon'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
                TextView.class);
        target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'",
                ImageView.class);
        // The layout must use a RoundedImageView for img_logo; a plain ImageView would fail the
        // type check.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'",
                RoundedImageView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field " +
                "'tvDiscount'", TextView.class);
        // layout_qr_code must be a RelativeLayout for the same reason.
        target.layoutQrCode = Utils.findRequiredViewAsType(source, R.id.layout_qr_code, "field " +
                "'layoutQrCode'", RelativeLayout.class);
        // progressBar goes through findRequiredView with no type check, so the field receives
        // whatever View the id resolves to.
        target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field " +
                "'progressBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvShop = null;
        target.tvEmployee = null;
        target.tvTime = null;
        target.tvCoupon = null;
        target.tvDate = null;
        target.imgQr = null;
        target.imgLogo = null;
        target.tvDiscount = null;
        target.layoutQrCode = null;
        target.progressBar = null;

        // Releasing the activity reference is the last step, after every field is cleared.
        this.target = null;
    }
}
