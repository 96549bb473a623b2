/*
 * Fills a merchant header row from a Merchant: the name and area texts, a grade badge, and six
 * flag icons. Each flag icon is shown or hidden based on one field of the model. The constructor
 * binds the view fields through ButterKnife, and setViewData only writes to them, so binding must
 * happen first. Nothing is kept between calls, and each call rewrites every view it touches.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Merchant;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonviewlibrary.R;
import com.dratenia.hljcommonviewlibrary.R2;

/**
 * 商家信息头部
 */

public class MerchantInfoHeaderViewHolder extends BaseViewHolder<Merchant> {
    /**
     * Filled by ButterKnife.bind in the constructor from the R2 ids, and null until that call.
     */
    @BindView(R2.id.tv_merchant_name)
    TextView        tvMerchantName;
    @BindView(R2.id.img_level)
    ImageView       imgLevel;
    @BindView(R2.id.img_bond)
    ImageView       imgBond;
    @BindView(R2.id.img_refund)
    ImageView       imgRefund;
    @BindView(R2.id.img_promise)
    ImageView       imgPromise;
    @BindView(R2.id.img_gift)
    ImageView       imgGift;
    @BindView(R2.id.img_exclusive_offer)
    ImageView       imgExclusiveOffer;
    @BindView(R2.id.img_coupon)
    ImageView       imgCoupon;
    @BindView(R2.id.tv_area_name)
    TextView        tvAreaName;

    public MerchantInfoHeaderViewHolder(View itemView) {

        super(itemView);
        // setViewData writes to every field without a null check, so this call must complete
        // before any data is set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void setViewData(Context mContext, Merchant model, int position, int viewType) {
        // With a null model the method returns without touching any view, so each view keeps what
        // it last showed.
        if (model != null) {
            tvMerchantName.setText(model.getName());
            //设置商家等级
            int levelRes = 0;
            if (model.getGrade() == 2) {
                levelRes = R.mipmap.icon_merchant_level2_36_36;
            } else if (model.getGrade() == 3) {
                levelRes = R.mipmap.icon_merchant_level3_36_36;
            } else if (model.getGrade() == 4) {
                levelRes = R.mipmap.icon_merchant_level4_36_36;
            }
            if (levelRes == 0) {
                imgLevel.setVisibility(View.GONE);
            } else {
                imgLevel.setVisibility(View.VISIBLE);
                imgLevel.setImageResource(levelRes);
            }

            // Each icon is VISIBLE only when its field holds data (a non-null bond sign, a
            // non-empty collection or string, or a true coupon flag), and GONE otherwise so it
            // takes no space.
            imgBond.setVisibility(model.getBondSign() != null ? View.VISIBLE : View.GONE);
            imgRefund.setVisibility(!CommonUtil.isCollectionEmpty(model.getChargeBack()) ? View
                    .VISIBLE : View.GONE);
            imgPromise.setVisibility(!CommonUtil.isCollectionEmpty(model.getMerchantPromise()) ?
                    View.VISIBLE : View.GONE);
            imgGift.setVisibility(!CommonUtil.isEmpty(model.getPlatformGift()) ? View.VISIBLE :
                    View.GONE);
            imgExclusiveOffer.setVisibility(!CommonUtil.isEmpty(model.getExclusiveOffer()) ? View
                    .VISIBLE : View.GONE);

            imgCoupon.setVisibility(model.isCoupon() ? View.VISIBLE : View.GONE);

            // getShopArea() must not be null here, since getName() is called on its result
            // directly.
            tvAreaName.setText(model.getShopArea()
                    .getName());
        }
    }
}
