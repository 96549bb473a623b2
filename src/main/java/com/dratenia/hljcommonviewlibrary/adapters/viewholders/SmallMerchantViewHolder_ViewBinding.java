/*
 * Connects the view fields of a SmallMerchantViewHolder to the views under a root view and later
 * releases them. The constructor looks up each view by id, checks its type and stores it on the
 * target. Unbind sets all of those fields back to null and then drops the target, so each binding
 * can be released only once. Fields are filled in the holder's declared order, and a failed lookup
 * stops the constructor at that field, leaving the fields after it unset.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * Typed on T so that a subclass of SmallMerchantViewHolder can be bound by the same code and keep
 * its own type.
 */
public class SmallMerchantViewHolder_ViewBinding<T extends SmallMerchantViewHolder>
        implements Unbinder {
    /**
     * Non-null from construction until unbind, which relies on its null state to detect a second
     * call.
     */
    protected T target;

    /**
     * Marked to run on the UI thread, where view lookups belong.
     */
    @UiThread
    public SmallMerchantViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the result to the given class; the
        // quoted text names the field in the exception raised when the view is missing or of
        // another type.
        target.merchantView = Utils.findRequiredViewAsType(source, R.id.merchant_view,
                "field 'merchantView'", RelativeLayout.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'",
                RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.imgLevelIcon = Utils.findRequiredViewAsType(source, R.id.img_level_icon,
                "field 'imgLevelIcon'", ImageView.class);
        target.imgBondIcon = Utils.findRequiredViewAsType(source, R.id.img_bond_icon,
                "field 'imgBondIcon'", ImageView.class);
        target.imgRefundIcon = Utils.findRequiredViewAsType(source, R.id.img_refund_icon,
                "field 'imgRefundIcon'", ImageView.class);
        target.imgPromiseIcon = Utils.findRequiredViewAsType(source, R.id.img_promise_icon,
                "field 'imgPromiseIcon'", ImageView.class);
        target.imgFreeIcon = Utils.findRequiredViewAsType(source, R.id.img_free_icon,
                "field 'imgFreeIcon'", ImageView.class);
        target.imgGiftIcon = Utils.findRequiredViewAsType(source, R.id.img_gift_icon,
                "field 'imgGiftIcon'", ImageView.class);
        target.imgExclusiveOfferIcon = Utils.findRequiredViewAsType(source, R.id
                .img_exclusive_offer_icon, "field 'imgExclusiveOfferIcon'", ImageView.class);
        target.imgCouponIcon = Utils.findRequiredViewAsType(source, R.id.img_coupon_icon,
                "field 'imgCouponIcon'", ImageView.class);
        target.iconsLayout = Utils.findRequiredViewAsType(source, R.id.icons_layout,
                "field 'iconsLayout'", LinearLayout.class);
        target.tvHotelPrice = Utils.findRequiredViewAsType(source, R.id.tv_hotel_price,
                "field 'tvHotelPrice'", TextView.class);
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout,
                "field 'priceLayout'", LinearLayout.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'",
                TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'",
                TextView.class);
        target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'",
                TextView.class);
        target.shopGiftContent = Utils.findRequiredViewAsType(source, R.id.shop_gift_content,
                "field 'shopGiftContent'", TextView.class);
        target.shopGiftLayout = Utils.findRequiredViewAsType(source, R.id.shop_gift_layout,
                "field 'shopGiftLayout'", LinearLayout.class);
        target.costEffectiveContent = Utils.findRequiredViewAsType(source, R.id
                .cost_effective_content, "field 'costEffectiveContent'", TextView.class);
        target.costEffectiveLayout = Utils.findRequiredViewAsType(source, R.id
                .cost_effective_layout, "field 'costEffectiveLayout'", LinearLayout.class);
        target.starRatingBar = Utils.findRequiredViewAsType(source, R.id.star_rating_bar,
                "field 'starRatingBar'", RatingBar.class);
        target.merchantCommentCount = Utils.findRequiredViewAsType(source, R.id
                .merchant_comment_count, "field 'merchantCommentCount'", TextView.class);
        // The two line views are stored as plain View, so only their presence is checked, not
        // their type.
        target.bottomThinLineView = Utils.findRequiredView(source, R.id.bottom_thin_line_view,
                "field 'bottomThinLineView'");
        target.bottomUltimateLineView = Utils.findRequiredView(source, R.id
                .bottom_ultimate_line_view, "field 'bottomUltimateLineView'");
        target.imgUltimateTag = Utils.findRequiredViewAsType(source, R.id.img_ultimate_tag,
                "field 'imgUltimateTag'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version so that these fields are cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so a binding cannot be released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the holder no longer references the bound views, and setViewData
        // or the line setters would throw NullPointerException if called on it.
        target.merchantView = null;
        target.imgLogo = null;
        target.tvName = null;
        target.imgLevelIcon = null;
        target.imgBondIcon = null;
        target.imgRefundIcon = null;
        target.imgPromiseIcon = null;
        target.imgFreeIcon = null;
        target.imgGiftIcon = null;
        target.imgExclusiveOfferIcon = null;
        target.imgCouponIcon = null;
        target.iconsLayout = null;
        target.tvHotelPrice = null;
        target.priceLayout = null;
        target.tvLabel1 = null;
        target.tvLabel2 = null;
        target.tvLabel3 = null;
        target.shopGiftContent = null;
        target.shopGiftLayout = null;
        target.costEffectiveContent = null;
        target.costEffectiveLayout = null;
        target.starRatingBar = null;
        target.merchantCommentCount = null;
        target.bottomThinLineView = null;
        target.bottomUltimateLineView = null;
        target.imgUltimateTag = null;

        // Clearing target last is what lets the null check above reject any later call.
        this.target = null;
    }
}
