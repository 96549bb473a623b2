/*
 * Wires a MerchantInfoHeaderViewHolder to its layout. The constructor finds nine child views of
 * source by id and type and stores them in the holder's fields, and unbind sets those same fields
 * back to null. unbind may run only once per binding.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class MerchantInfoHeaderViewHolder_ViewBinding<T extends MerchantInfoHeaderViewHolder>
        implements Unbinder {
    /**
     * Held until unbind, and null afterwards, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread, as the annotation states, since it looks up views in the tree
     * under source.
     */
    @UiThread
    public MerchantInfoHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type, and the quoted field name goes into that message.
        target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field" +
                " 'tvMerchantName'", TextView.class);
        target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'",
                ImageView.class);
        target.imgBond = Utils.findRequiredViewAsType(source, R.id.img_bond, "field 'imgBond'",
                ImageView.class);
        target.imgRefund = Utils.findRequiredViewAsType(source, R.id.img_refund, "field 'imgRefund'",
                ImageView.class);
        target.imgPromise = Utils.findRequiredViewAsType(source, R.id.img_promise, "field " +
                "'imgPromise'", ImageView.class);
        target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'",
                ImageView.class);
        target.imgExclusiveOffer = Utils.findRequiredViewAsType(source, R.id
                .img_exclusive_offer, "field 'imgExclusiveOffer'", ImageView.class);
        target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.img_coupon, "field " +
                "'imgCoupon'", ImageView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field " +
                "'tvAreaName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field means the holder no longer points at the views once unbound; any
        // later use of these fields in the holder sees null.
        target.tvMerchantName = null;
        target.imgLevel = null;
        target.imgBond = null;
        target.imgRefund = null;
        target.imgPromise = null;
        target.imgGift = null;
        target.imgExclusiveOffer = null;
        target.imgCoupon = null;
        target.tvAreaName = null;

        // Dropped last, after all the fields, so this binding no longer references the holder.
        this.target = null;
    }
}
