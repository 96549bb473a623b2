/*
 * Shows a product card (title, cover and an optional price) for the article carried in a
 * mass-message row. setViewData reads the title and cover from the article and the price from the
 * work attached through newsPlusMsg. Tapping the card sends the article to the listener's
 * onChildViewClick; a null content is caught and nothing is sent.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.NumberFormatUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;
import com.dratenia.yunke.model.ykchat.YKNewsArticle;

public class MassProductViewHolder extends MassBaseViewHolder {
    private TextView tvTitle;
    private TextView tvPrice;
    private ImageView ivCover;
    private View priceLayout;

    public MassProductViewHolder(View itemView) {
        super(itemView);
        View childView = LayoutInflater.from(childItemLayout.getContext())
                .inflate(R.layout.mass_message_child_product_item, childItemLayout, false);
        childItemLayout.addView(childView);
        tvTitle = (TextView) childView.findViewById(R.id.tv_title);
        tvPrice = (TextView) childView.findViewById(R.id.tv_price);
        ivCover = (ImageView) childView.findViewById(R.id.iv_cover);
        priceLayout = childView.findViewById(R.id.price_layout);
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    try {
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
        YKMessageContent content = item.getContent();
        // Returns without clearing anything, so a recycled holder keeps its previous title, cover
        // and price when content or article is missing.
        if (content == null || content.getArticle() == null) {
            return;
        }
        YKNewsArticle article = content.getArticle();
        tvTitle.setText(article.getTitle());
        // The cover is requested at 146dp converted to pixels for this device.
        Glide.with(ivCover.getContext())
                .load(ImageUtil.getImagePath(article.getPicurl(),
                        CommonUtil.dp2px(ivCover.getContext(), 146)))
                .apply(new RequestOptions().dontAnimate())
                .into(ivCover);
        Work mWork = null;
        if (article.getNewsPlusMsg() != null && article.getNewsPlusMsg()
                .getWork() != null) {
            mWork = article.getNewsPlusMsg()
                    .getWork();
        }
        // The price is hidden when there is no work or its commodityType is 1; otherwise the
        // actual price is formatted by NumberFormatUtil.
        if (mWork == null || mWork.getCommodityType() == 1) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            tvPrice.setText(NumberFormatUtil.formatDouble2String(mWork.getActualPrice()));
        }
    }
}
