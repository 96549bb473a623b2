/*
 * Holds direct references to the views of one merchant row so an adapter can fill them without
 * looking them up again; it keeps no other state and has no behaviour beyond the binding in its
 * constructor. The fields are package-private because ButterKnife's generated binder assigns them
 * directly, and code in this package reads them the same way.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * A merchant summary row: avatar, name, level, bond, rating, address and counts.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class MerchantBriefInfoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.merchant_header_view)
    RelativeLayout merchantHeaderView;
    @BindView(R.id.tv_merchant_header_title)
    TextView tvMerchantHeaderTitle;
    @BindView(R.id.merchant_view)
    LinearLayout merchantView;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.img_level)
    ImageView imgLevel;
    @BindView(R.id.img_bond)
    ImageView imgBond;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_work_count)
    TextView tvWorkCount;
    @BindView(R.id.tv_fan_count)
    TextView tvFanCount;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.bottom_thin_line_view)
    View bottomThinLineView;
    @BindView(R.id.bottom_thick_line_view)
    View bottomThickLineView;
    @BindView(R.id.header_tag)
    View headerTag;

    public MerchantBriefInfoViewHolder(View itemView) {
        super(itemView);
        // Every field stays null until this call. ButterKnife throws when a required id is missing
        // from the inflated layout, so the layout given to this holder must contain all sixteen
        // ids.
        ButterKnife.bind(this, itemView);
    }
}
