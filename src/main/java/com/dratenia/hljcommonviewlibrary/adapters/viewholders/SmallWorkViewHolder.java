/*
 * Holds direct references to the seventeen views of a small work row: a section header with its
 * "more" link, the cover and hot tag, the price fields, the merchant, the city and the collect
 * count. It keeps no state and fills nothing itself.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * A small work row: cover, hot tag, title, prices, merchant and collect count.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class SmallWorkViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.work_header_view)
    RelativeLayout workHeaderView;
    @BindView(R.id.tv_work_header_title)
    TextView tvWorkHeaderTitle;
    @BindView(R.id.work_header_more_layout)
    LinearLayout workHeaderMoreLayout;
    @BindView(R.id.tv_work_header_more)
    TextView tvWorkHeaderMore;
    @BindView(R.id.work_view)
    LinearLayout workView;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.img_hot_tag)
    ImageView imgHotTag;
    @BindView(R.id.tv_merchant_property)
    TextView tvMerchantProperty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.show_price_layout)
    LinearLayout showPriceLayout;
    @BindView(R.id.tv_show_price)
    TextView tvShowPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    /**
     * The row carries both a thin and a thick bottom line. The binding code chooses which one is
     * visible for each position.
     */
    @BindView(R.id.bottom_thin_line_view)
    View bottomThinLineView;
    @BindView(R.id.bottom_thick_line_view)
    View bottomThickLineView;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;

    public SmallWorkViewHolder(View itemView) {
        super(itemView);
        // Every field is null until this line, and a required id missing from the inflated layout
        // makes ButterKnife throw here rather than later during a bind.
        ButterKnife.bind(this, itemView);
    }
}
