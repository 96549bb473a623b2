/*
 * Fills the footer of a work card: title, price, shop gift and merchant comment count. setViewData
 * reads the Work and its merchant, then sets text and shows or hides the price and gift rows.
 * Views are bound once in the constructor and reused for each work the holder shows.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonviewlibrary.R;

/**
 * 作品底部信息
 */

public class WorkInfoFooterViewHolder extends BaseViewHolder<Work> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.show_price_layout)
    LinearLayout showPriceLayout;
    @BindView(R.id.tv_show_price)
    TextView tvShowPrice;
    @BindView(R.id.shop_gift_layout)
    LinearLayout shopGiftLayout;
    @BindView(R.id.tv_shop_gift)
    TextView tvShopGift;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    public WorkInfoFooterViewHolder(View itemView) {
        super(itemView);
        // Binding must happen here, before any setViewData call, because every field below is read
        // there.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void setViewData(Context mContext, Work model, int position, int viewType) {
        // A null work leaves the views as they were, so a recycled holder keeps the previous
        // item's text.
        if (model != null) {

            tvTitle.setText(model.getTitle());

            // The price row is shown only for commodity type 0; for example, type 2 hides the row
            // and leaves the old price text untouched.
            if (model.getCommodityType() != 0) {
                showPriceLayout.setVisibility(View.GONE);
            } else {
                showPriceLayout.setVisibility(View.VISIBLE);
                tvShowPrice.setText(CommonUtil.formatDouble2String(model.getShowPrice()));
            }

            // The gift row is hidden for a null or empty gift string and shown with that text
            // otherwise.
            if (TextUtils.isEmpty(model.getMerchant()
                    .getShopGift())) {
                shopGiftLayout.setVisibility(View.GONE);
            } else {
                shopGiftLayout.setVisibility(View.VISIBLE);
                tvShopGift.setText(model.getMerchant()
                        .getShopGift());
            }

            // The merchant's comment count gets a fixed suffix, so a count of 12 is shown as
            // "12人评价".
            tvCommentCount.setText(model.getMerchant()
                    .getCommentCount() + "人评价");

        }
    }
}
