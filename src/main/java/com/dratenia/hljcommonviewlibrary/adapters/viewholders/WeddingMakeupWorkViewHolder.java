package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * A wedding makeup work row: merchant header, images, badge and work footer.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class WeddingMakeupWorkViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.merchant_info_header_layout)
    RelativeLayout merchantInfoHeaderLayout;
    @BindView(R.id.images_layout)
    LinearLayout imagesLayout;
    @BindView(R.id.img_badge)
    ImageView imgBadge;
    @BindView(R.id.work_info_footer_layout)
    RelativeLayout workInfoFooterLayout;

    public WeddingMakeupWorkViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
