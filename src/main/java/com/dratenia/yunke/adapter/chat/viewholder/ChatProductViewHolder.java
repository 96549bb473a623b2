/*
 * Shows a product card built from the message's article: a title, a cover, and a price that
 * appears only when a work is attached. Taps are forwarded to the listener together with the bound
 * message.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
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
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;
import com.dratenia.yunke.model.ykchat.YKNewsArticle;

/**
 * 产品信息
 */
public class ChatProductViewHolder extends ChatBaseMessageViewHolder {

    private TextView tvTitle;
    private TextView tvPrice;
    private View priceLayout;
    private ImageView ivCover;

    public ChatProductViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        priceLayout = itemView.findViewById(R.id.price_layout);
        ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        itemView.findViewById(R.id.product_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, the tap is ignored.
                        if (listener != null) {
                            listener.onItemClick(getItem());
                        }
                    }
                });
    }

    @Override
    public void setViewData(
            Context mContext,
            YKMessage item,
            int position,
            int viewType) {
        super.setViewData(mContext, item, position, viewType);
        YKMessageContent content = item.getMessageContent();
        // Without content or an article, the card keeps the values from any earlier bind.
        if (content != null && content.getArticle() != null) {
            YKNewsArticle article = content.getArticle();
            tvTitle.setText(article.getTitle());
            // This card uses ImageUtil.getImagePath, not getImagePath2, at the pixel size of
            // 146dp, and loads the image even when the cover path is empty.
            Glide.with(ivCover.getContext())
                    .load(ImageUtil.getImagePath(article.getPicurl(),
                            CommonUtil.dp2px(ivCover.getContext(), 146)))
                    .apply(new RequestOptions().dontAnimate())
                    .into(ivCover);

            Work work = null;
            // The work is read only when both the extra message object and its work are present;
            // otherwise it stays null.
            if (article.getNewsPlusMsg() != null && article.getNewsPlusMsg()
                    .getWork() != null) {
                work = article.getNewsPlusMsg()
                        .getWork();
            }
            // The price row is hidden when there is no work or its commodity type is 1. Otherwise
            // the actual price is formatted by NumberFormatUtil.
            if (work == null || work.getCommodityType() == 1) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                tvPrice.setText(NumberFormatUtil.formatDouble2String(work.getActualPrice()));
            }
        }
    }
}
