/*
 * Fills one list row with a merchant's data and reports taps on it. The constructor binds the
 * annotated view fields through ButterKnife, and setViewData then writes a Merchant into them. It
 * takes one of two layouts depending on whether the merchant carries a Hotel: hotels show a price
 * and hall facts, and other merchants show a rating, badges and counts. Both layouts set the
 * visibility of the same set of shared views, so a recycled row keeps nothing from its previous
 * item. The two bottom-line setters are called separately by the holder's owner and affect each
 * other, as noted on them.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.models.Merchant;
import com.dratenia.hljcommonlibrary.models.merchant.Hotel;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonviewlibrary.R;
import com.dratenia.hljcommonviewlibrary.R2;
import com.dratenia.hljcommonviewlibrary.adapters.viewholders.tracker.TrackerMerchantViewHolder;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.makeramen.rounded.RoundedImageView;

/**
 * Extends TrackerMerchantViewHolder by supplying the tracked view through trackerView and the row
 * binding through setViewData.
 */
public class SmallMerchantViewHolder extends TrackerMerchantViewHolder {
    @BindView(R2.id.merchant_view)
    RelativeLayout merchantView;
    @BindView(R2.id.img_logo)
    RoundedImageView imgLogo;
    @BindView(R2.id.tv_name)
    TextView        tvName;
    @BindView(R2.id.img_level_icon)
    ImageView         imgLevelIcon;
    @BindView(R2.id.img_bond_icon)
    ImageView         imgBondIcon;
    @BindView(R2.id.img_refund_icon)
    ImageView         imgRefundIcon;
    @BindView(R2.id.img_promise_icon)
    ImageView         imgPromiseIcon;
    @BindView(R2.id.img_free_icon)
    ImageView         imgFreeIcon;
    @BindView(R2.id.img_gift_icon)
    ImageView         imgGiftIcon;
    @BindView(R2.id.img_exclusive_offer_icon)
    ImageView         imgExclusiveOfferIcon;
    @BindView(R2.id.img_coupon_icon)
    ImageView         imgCouponIcon;
    @BindView(R2.id.icons_layout)
    LinearLayout      iconsLayout;
    @BindView(R2.id.tv_hotel_price)
    TextView          tvHotelPrice;
    @BindView(R2.id.price_layout)
    LinearLayout      priceLayout;
    @BindView(R2.id.tv_label1)
    TextView          tvLabel1;
    @BindView(R2.id.tv_label2)
    TextView          tvLabel2;
    @BindView(R2.id.tv_label3)
    TextView          tvLabel3;
    @BindView(R2.id.shop_gift_content)
    TextView          shopGiftContent;
    @BindView(R2.id.shop_gift_layout)
    LinearLayout      shopGiftLayout;
    @BindView(R2.id.cost_effective_content)
    TextView          costEffectiveContent;
    @BindView(R2.id.cost_effective_layout)
    LinearLayout      costEffectiveLayout;
    @BindView(R2.id.star_rating_bar)
    RatingBar         starRatingBar;
    @BindView(R2.id.merchant_comment_count)
    TextView          merchantCommentCount;
    @BindView(R2.id.bottom_thin_line_view)
    View              bottomThinLineView;
    @BindView(R2.id.bottom_ultimate_line_view)
    View              bottomUltimateLineView;
    @BindView(R2.id.img_ultimate_tag)
    ImageView imgUltimateTag;

    /**
     * Read when the row is tapped rather than when it is bound, so it may be set or replaced after
     * setViewData; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SmallMerchantViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field from itemView, and until this runs they are all null, so it
        // must precede any data binding; a missing id or wrong view type fails here, at
        // construction.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public View trackerView() {
        // The whole row is handed to the parent class as the view it tracks.
        return itemView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void setViewData(Context mContext, final Merchant item, final int position, int viewType) {
        // A null item leaves the row exactly as the previous item left it, including the earlier
        // click listener and visibilities.
        if (item == null) {
            return;
        }
        // Position and item are captured at bind time, so a tap reports the values from the last
        // setViewData call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            }
        });
        // The name's right margin is changed in place on its existing layout params; both branches
        // set it, so a reused row never keeps the 24 dp gap made for the corner tag.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
        // Only the value 2 gets the outlined background and the corner tag; any other value gets a
        // plain white background with the tag removed.
        if (item.getIsPro() == 2) {
            merchantView.setBackgroundResource(R.drawable.sp_trans_stroke_ultimate_no_bottom);
            imgUltimateTag.setVisibility(View.VISIBLE);
            lp.rightMargin = CommonUtil.dp2px(mContext, 24);
        } else {
            merchantView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            imgUltimateTag.setVisibility(View.GONE);
            lp.rightMargin = 0;
        }
        tvName.setText(item.getName());

        // The logo is requested at 72 dp converted to pixels; the placeholder shows while it
        // loads, and dontAnimate skips Glide's transition.
        Glide.with(mContext)
                .load(ImageUtil.getImagePath(item.getLogoPath(), CommonUtil.dp2px(mContext, 72)))
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.icon_empty_image))
                .into(imgLogo);
        final Hotel hotel = item.getHotel();
        // A non-null Hotel selects the hotel layout, which hides the rating, comment count and
        // four badge icons and shows the price row instead.
        if (hotel != null) {
            starRatingBar.setVisibility(View.GONE);
            merchantCommentCount.setVisibility(View.GONE);
            imgLevelIcon.setVisibility(View.GONE);
            imgBondIcon.setVisibility(View.GONE);
            imgPromiseIcon.setVisibility(View.GONE);
            imgRefundIcon.setVisibility(View.GONE);
            // The icon row shows only if at least one of the three offers is non-empty, and each
            // icon then follows its own offer; for example, with only a free order present, the
            // row shows just the free icon.
            boolean isIconShow = !CommonUtil.isEmpty(item.getFreeOrder())
                    || !CommonUtil.isEmpty(item.getPlatformGift()) || !CommonUtil.isEmpty(item
                    .getExclusiveOffer());
            iconsLayout.setVisibility(isIconShow ? View.VISIBLE : View.GONE);
            imgFreeIcon.setVisibility(CommonUtil.isEmpty(item.getFreeOrder()) ? View.GONE : View
                    .VISIBLE);
            imgGiftIcon.setVisibility(CommonUtil.isEmpty(item.getPlatformGift()) ? View.GONE :
                    View.VISIBLE);
            imgExclusiveOfferIcon.setVisibility(CommonUtil.isEmpty(item.getExclusiveOffer()) ?
                    View.GONE : View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            tvHotelPrice.setText(hotel.getPriceStr());
            // The table count is wrapped in fixed text, so a count of 20 shows 容纳20桌.
            tvLabel1.setText("容纳" + String.valueOf(hotel.getTableNum()) + "桌");
            tvLabel2.setText(hotel.getArea());
            tvLabel3.setText(hotel.getKind());
        } else {
            starRatingBar.setVisibility(View.VISIBLE);
            // With zero comments the count is made INVISIBLE and its text emptied, so it still
            // keeps its space in the layout.
            merchantCommentCount.setVisibility(item.getCommentCount() == 0 ? View.INVISIBLE :
                    View.VISIBLE);
            // A missing statistics object gives a rating of 0 instead of dereferencing null.
            starRatingBar.setRating(item.getCommentStatistics() == null ? 0 : (float) item
                    .getCommentStatistics()
                    .getScore());
            merchantCommentCount.setText(item.getCommentCount() == 0 ? "" : mContext.getString(R
                    .string.label_merchant_comment_count___cm, item.getCommentCount()));
            // In this layout the icon row is always shown, even if every icon in it ends up
            // hidden.
            iconsLayout.setVisibility(View.VISIBLE);
            imgGiftIcon.setVisibility(View.GONE);
            imgExclusiveOfferIcon.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            // 0 stands for no icon: grades 2, 3 and 4 each map to their own level icon, while any
            // other grade, such as 1, leaves resId at 0 and hides the level icon.
            int resId = 0;
            if (item.getGrade() == 2) {
                resId = R.mipmap.icon_merchant_level2___cm;
            } else if (item.getGrade() == 3) {
                resId = R.mipmap.icon_merchant_level3___cm;
            } else if (item.getGrade() == 4) {
                resId = R.mipmap.icon_merchant_level4___cm;
            }
            if (resId != 0) {
                imgLevelIcon.setVisibility(View.VISIBLE);
                imgLevelIcon.setImageResource(resId);
            } else {
                imgLevelIcon.setVisibility(View.GONE);
            }
            imgBondIcon.setVisibility(item.getBondSign() != null ? View.VISIBLE : View.GONE);
            // Here the free icon follows the active work count rather than the free-order text
            // used for hotels; a count of 3 shows it and 0 hides it.
            imgFreeIcon.setVisibility(item.getActiveWorkCount() > 0 ? View.VISIBLE : View.GONE);
            // The promise and refund icons need a non-null, non-empty list; a null list hides them
            // just as an empty one does.
            imgPromiseIcon.setVisibility(item.getMerchantPromise() != null && item
                    .getMerchantPromise()
                    .size() > 0 ? View.VISIBLE : View.GONE);
            imgRefundIcon.setVisibility(item.getChargeBack() != null && item.getChargeBack().size
                    () > 0 ? View.VISIBLE : View.GONE);

            // The three labels carry counts here instead of hotel facts, each after fixed text, so
            // 12 active works shows 套餐 12.
            tvLabel1.setText("套餐 " + String.valueOf(item.getActiveWorkCount()));
            tvLabel2.setText("案例 " + String.valueOf(item.getActiveCaseCount()));
            tvLabel3.setText("粉丝 " + String.valueOf(item.getFansCount()));
        }
        // The coupon icon and the shop gift apply to both layouts; an empty gift text hides its
        // whole block.
        imgCouponIcon.setVisibility(item.isCoupon() ? View.VISIBLE : View.GONE);
        shopGiftContent.setText(item.getShopGift());
        shopGiftLayout.setVisibility(CommonUtil.isEmpty(item.getShopGift()) ? View.GONE : View
                .VISIBLE);
    }

    /**
     * Shows or hides only the thin line; call it before setShowBottomUltimateLineView, because a
     * later true here would show the thin line alongside the ultimate line.
     */
    public void setShowBottomThinLineView(boolean isShow) {
        bottomThinLineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setShowBottomUltimateLineView(boolean isShow) {
        // Showing the ultimate line also hides the thin line, but hiding it leaves the thin line
        // as the other setter last left it.
        if (isShow) {
            bottomThinLineView.setVisibility(View.GONE);
            bottomUltimateLineView.setVisibility(View.VISIBLE);
        } else {
            bottomUltimateLineView.setVisibility(View.GONE);
        }
    }
}
