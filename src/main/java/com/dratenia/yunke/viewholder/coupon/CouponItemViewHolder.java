/*
 * Fills one coupon row from a selectable coupon wrapper and sends taps on its status or delete
 * icon to a listener. The constructor binds the views and sets the style to SELECTED. setStyle
 * must be called before setCoupon, because setCoupon reads the style once to choose which panel,
 * icon and click handler to show. setCoupon keeps the coupon and writes the row position into the
 * shown icon's tag. The shared click handler later reads both, along with the style at tap time,
 * to choose between onItemSelected and onItemDeleted.
 */
package com.dratenia.yunke.viewholder.coupon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.widget.RoundAngleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * This is not a RecyclerView.ViewHolder; it only wraps the views bound from the item view passed
 * to the constructor.
 */
public class CouponItemViewHolder {

    @BindView(R.id.img_bg)
    RoundAngleImageView imgBg;
    @BindView(R.id.tv_cash_rmb)
    TextView tvCashRmb;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cash_description)
    TextView tvCashDescription;
    @BindView(R.id.layout_cash)
    LinearLayout layoutCash;
    @BindView(R.id.tv_coupon_coupon)
    TextView tvCouponCoupon;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_description)
    TextView tvCouponDescription;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.tv_gift_coupon)
    TextView tvGiftCoupon;
    @BindView(R.id.tv_gift_description)
    TextView tvGiftDescription;
    @BindView(R.id.layout_gift)
    LinearLayout layoutGift;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_surplus_count)
    TextView tvSurplusCount;
    @BindView(R.id.layout_normal_coupon)
    LinearLayout layoutNormalCoupon;
    @BindView(R.id.tv_shot_title)
    TextView tvShotTitle;
    @BindView(R.id.tv_shot_describe)
    TextView tvShotDescribe;
    @BindView(R.id.layout_shot)
    LinearLayout layoutShot;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.layout_check)
    RelativeLayout layoutCheck;
    @BindView(R.id.layout_item)
    RelativeLayout layoutItem;

    private Context mContext;
    /**
     * Formats cash values with exactly one decimal digit, always rounded up, so 12.34 shows as
     * 12.4 and 5 shows as 5.0.
     */
    private DecimalFormat df;
    /**
     * Holds the coupon last given to setCoupon; the click handler passes it to the listener.
     */
    private Coupon coupon;
    public static final int SELECTED = 10;
    public static final int DELETED = 11;
    public static final int SCREEN_SHOT = 12;

    private int style;// SELECTED, DELETED or SCREEN_SHOT

    /**
     * May be null, in which case icon taps are ignored.
     */
    private OnCouponSelectedListener listener;

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    public CouponItemViewHolder(Context mContext, View itemView) {
        this.mContext = mContext;
        ButterKnife.bind(this, itemView);
        // In the default mode the select icon is shown until setStyle changes it.
        style = SELECTED;
        df = new DecimalFormat("#.0");
        df.setRoundingMode(RoundingMode.UP);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Writes the title, remaining count, kind panel, validity text and mode controls. The position
     * is stored on the active icon so the click handler can report it.
     */
    public void setCoupon(SelectAble<Coupon> couponSelectAble, int position) {
        this.coupon = couponSelectAble.getItem();
        tvShotTitle.setText(coupon.getTitle());
        tvTitle.setText(coupon.getTitle());
        // The remaining count is publishTotal minus takedCount, so 100 published and 37 taken
        // shows 63.
        tvSurplusCount.setText(mContext.getString(R.string.label_surplus_count,
                String.valueOf(coupon.getPublishTotal() - coupon.getTakedCount())));
        // A null or empty kind returns here. The validity text, shot description and icon setup
        // below are then skipped and keep whatever they showed before.
        if (CommonUtil.isEmpty(coupon.getKind())) {
            return;
        }
        // Exactly one of the gift, cash and coupon panels is made visible, each with its own
        // background. An unknown kind changes none of them but still goes on to the validity text.
        switch (coupon.getKind()) {
            case "gift":
                layoutCash.setVisibility(View.GONE);
                layoutGift.setVisibility(View.VISIBLE);
                layoutCoupon.setVisibility(View.GONE);
                imgBg.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.icon_coupon_item_bg_ffaf24));
                tvGiftDescription.setVisibility(View.GONE);
                break;
            case "cash":
                layoutCash.setVisibility(View.VISIBLE);
                layoutGift.setVisibility(View.GONE);
                layoutCoupon.setVisibility(View.GONE);
                imgBg.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.icon_coupon_item_bg_primary));
                tvCashMoney.setText(df.format(coupon.getValue()));
                String cashDescription;
                // A zero threshold shows the fixed no-threshold text; any other threshold amount
                // is formatted into label_discount.
                if (coupon.getMoneySill() == 0) {
                    cashDescription = "无使用门槛";
                } else {
                    cashDescription = mContext.getString(R.string.label_discount,
                            String.valueOf(coupon.getMoneySill()));
                }
                tvCashDescription.setText(cashDescription);
                break;
            case "coupon":
                layoutCash.setVisibility(View.GONE);
                layoutGift.setVisibility(View.GONE);
                layoutCoupon.setVisibility(View.VISIBLE);
                imgBg.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.icon_coupon_item_bg_accent));
                // Unlike cash, the coupon value is printed as it is, without the one-decimal
                // rounding.
                tvCouponCoupon.setText(String.valueOf(coupon.getValue()));
                String couponDescription;
                if (coupon.getMoneySill() == 0) {
                    couponDescription = "无使用门槛";
                } else {
                    couponDescription = mContext.getString(R.string.label_discount,
                            String.valueOf(coupon.getMoneySill()));
                }
                tvCouponDescription.setText(couponDescription);
                tvSurplusCount.setText(mContext.getString(R.string.label_surplus_count,
                        String.valueOf(coupon.getPublishTotal() - coupon.getTakedCount())));
                break;
        }
        String describe = null;
        // Kind 1 shows a fixed range as start-end in yyyy-MM-dd. If either date is null, describe
        // stays null and the text view shows no text. Any other kind is described by a start
        // offset and a day count.
        if (coupon.getValidKind() == 1) {
            if (coupon.getValidStart() != null && coupon.getValidEnd() != null) {
                describe = coupon.getValidStart()
                        .toString("yyyy-MM-dd") + "-" + coupon.getValidEnd()
                        .toString("yyyy-MM-dd");

            }
        } else {
            // An offset of 0 uses the immediate-effect label with the day count; any other offset
            // fills label_effect_after with both the offset and the day count.
            if (coupon.getValidStartAfter() == 0) {
                describe = mContext.getString(R.string.label_immediate_effect,
                        String.valueOf(coupon.getValidDay()));
            } else {
                describe = mContext.getString(R.string.label_effect_after,
                        String.valueOf(coupon.getValidStartAfter()),
                        String.valueOf(coupon.getValidDay()));
            }
        }
        tvDescribe.setText(describe);
        // The shot description is refreshed only in screenshot mode.
        if (style == SCREEN_SHOT) {
            tvShotDescribe.setText(describe);
        }

        // Each mode decides which icon is shown and clickable; a style outside the three constants
        // changes nothing here.
        switch (style) {
            case SELECTED:
                layoutNormalCoupon.setVisibility(View.VISIBLE);
                imgStatus.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.GONE);
                // The position travels in the tag as an Integer for the click handler.
                imgStatus.setTag(position);
                imgStatus.setOnClickListener(onClickListener);
                break;
            case DELETED:
                layoutNormalCoupon.setVisibility(View.VISIBLE);
                imgStatus.setVisibility(View.GONE);
                imgDelete.setVisibility(View.VISIBLE);
                imgDelete.setTag(position);
                imgDelete.setOnClickListener(onClickListener);
                break;
            case SCREEN_SHOT:
                layoutNormalCoupon.setVisibility(View.GONE);
                layoutShot.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both icons share this handler. The style is read at tap time, so calling setStyle after
     * binding changes which callback fires.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || listener == null) {
                return;
            }
            // Unboxes the Integer that setCoupon stored.
            int position = (int) v.getTag();
            switch (style) {
                case SELECTED:
                    listener.onItemSelected(coupon, position);
                    break;
                case DELETED:
                    listener.onItemDeleted(coupon, position);
                    break;
                // Screenshot mode, or any other style, has no callback.
                default:
                    break;
            }
        }
    };

    /**
     * Callbacks receive the coupon most recently bound to this holder and the position read from
     * the tapped icon's tag.
     */
    public interface OnCouponSelectedListener {
        void onItemSelected(Coupon coupon, int position);

        void onItemDeleted(Coupon coupon, int position);
    }
}
