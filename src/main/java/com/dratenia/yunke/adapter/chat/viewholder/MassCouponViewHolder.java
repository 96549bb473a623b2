/*
 * Shows a coupon card inside a mass-message row. setViewData reaches the coupon through content,
 * article and newsPlusMsg, then shows one of three layouts (cash, coupon or gift) chosen by the
 * coupon's kind and fills in the validity line. When the coupon can't be reached or has no kind,
 * clearCouponViews blanks the title and description and hides all three layouts, so a recycled row
 * shows nothing from its previous bind. Tapping the card passes the message's article to the
 * listener.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.ykchat.MassMessage;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MassCouponViewHolder extends MassBaseViewHolder {

    private TextView tvTitle;
    private TextView tvDescribe;

    private View cashLayout;
    private TextView tvCashMoney;
    private TextView tvCashDescription;

    private View couponLayout;
    private TextView tvCouponCoupon;
    private TextView tvCouponDescription;

    private View giftLayout;
    private TextView tvGiftDescription;

    public MassCouponViewHolder(View itemView) {
        super(itemView);
        // Inflated without attaching and then added explicitly, so childItemLayout supplies the
        // layout parameters.
        View childView = LayoutInflater.from(childItemLayout.getContext())
                .inflate(R.layout.mass_message_child_coupon_item, childItemLayout, false);
        childItemLayout.addView(childView);
        tvTitle = (TextView) childView.findViewById(R.id.tv_title);
        tvDescribe = (TextView) childView.findViewById(R.id.tv_describe);

        cashLayout = childView.findViewById(R.id.layout_cash);
        tvCashMoney = (TextView) childView.findViewById(R.id.tv_cash_money);
        tvCashDescription = (TextView) childView.findViewById(R.id.tv_cash_description);

        couponLayout = childView.findViewById(R.id.layout_coupon);
        tvCouponCoupon = (TextView) childView.findViewById(R.id.tv_coupon_coupon);
        tvCouponDescription = (TextView) childView.findViewById(R.id.tv_coupon_description);

        giftLayout = childView.findViewById(R.id.layout_gift);
        tvGiftDescription = (TextView) childView.findViewById(R.id.tv_gift_description);

        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    try {
                        // A null content throws and is caught, so no callback fires; a null
                        // article is passed on as it is.
                        listener.onChildViewClick(getItem().getContent()
                                .getArticle());
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void setViewData(Context mContext, MassMessage item, int position, int viewType) {
        Coupon coupon;
        // A missing link anywhere in this chain, or a null coupon, ends the binding early. The
        // coupon views are cleared first.
        try {
            coupon = item.getContent()
                    .getArticle()
                    .getNewsPlusMsg()
                    .getCoupon();
            if (coupon == null) {
                clearCouponViews();
                return;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            clearCouponViews();
            return;
        }
        final String kind = coupon.getKind();
        if (CommonUtil.isEmpty(kind)) {
            clearCouponViews();
            return;
        }
        // The title is set before the switch. An unknown kind hits the empty default, so it still
        // gets a title and validity line but leaves the three layouts as the previous bind left
        // them.
        tvTitle.setText(coupon.getTitle());
        switch (kind) {
            case "cash":
                cashLayout.setVisibility(View.VISIBLE);
                couponLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                // The pattern "#" with rounding UP shows a whole number and rounds any fraction
                // upward: 9.2 becomes "10" and 10.0 stays "10".
                DecimalFormat df = new DecimalFormat("#");
                df.setRoundingMode(RoundingMode.UP);
                tvCashMoney.setText(df.format(coupon.getValue()));
                // A threshold of 0 shows the fixed no-threshold text; any other value is placed
                // into label_discount.
                String discountAmount = coupon.getMoneySill() == 0 ? "无使用门槛"
                        : mContext.getString(R.string.label_discount,
                        String.valueOf(coupon.getMoneySill()));
                tvCashDescription.setText(discountAmount);
                break;
            case "coupon":
                cashLayout.setVisibility(View.GONE);
                couponLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);
                // Unlike the cash case, the value is printed as it is, without rounding.
                tvCouponCoupon.setText(String.valueOf(coupon.getValue()));
                String discountCoupon = coupon.getMoneySill() == 0 ? "无使用门槛"
                        : mContext.getString(R.string.label_discount,
                        String.valueOf(coupon.getMoneySill()));
                tvCouponDescription.setText(discountCoupon);
                break;
            case "gift":
                cashLayout.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                // Only the gift layout holds this description, so hiding it here needs no reset in
                // the other branches.
                tvGiftDescription.setVisibility(View.GONE);
                break;
            default:
        }
        String validDate = null;
        // Kind 1 is a fixed range written as start and end in yyyy-MM-dd joined by "-". If either
        // date is missing, validDate stays null and the description is cleared.
        if (coupon.getValidKind() == 1) {
            if (coupon.getValidStart() != null && coupon.getValidEnd() != null) {
                validDate = coupon.getValidStart()
                        .toString("yyyy-MM-dd") + "-" + coupon.getValidEnd()
                        .toString("yyyy-MM-dd");
            }
        } else {
            // Any other kind is relative. An offset of 0 means the coupon is valid at once for
            // validDay days. Otherwise, e.g. offset 3 and 30 days, label_effect_after is filled
            // with "3" and "30".
            if (coupon.getValidStartAfter() == 0) {
                validDate = mContext.getString(R.string.label_immediate_effect,
                        String.valueOf(coupon.getValidDay()));
            } else {
                validDate = mContext.getString(R.string.label_effect_after,
                        String.valueOf(coupon.getValidStartAfter()),
                        String.valueOf(coupon.getValidDay()));
            }
        }
        tvDescribe.setText(validDate);
    }

    /**
     * Called on every early exit of setViewData. The inner texts are not reset because their
     * layouts are hidden.
     */
    private void clearCouponViews() {
        tvTitle.setText(null);
        tvDescribe.setText(null);
        cashLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
    }
}
