/*
 * Shows a chat message holding one article as a card with a title, description, date and cover
 * image. Tapping the card opens WebActivity with the article url.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKNewsArticle;

import org.joda.time.DateTime;

/**
 * 单图文
 */
public class ChatSingleArticleViewHolder extends ChatBaseMessageViewHolder {

    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvDescribe;
    private ImageView ivCover;

    public ChatSingleArticleViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
        ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        itemView.findViewById(R.id.article_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = null;
                        try {
                            // The chain may hit a null item, content or article; the exception is
                            // caught and printed, so the tap does nothing.
                            path = getItem().getMessageContent()
                                    .getArticle()
                                    .getUrl();
                            // A null or empty url means no screen is opened.
                            if (!TextUtils.isEmpty(path)) {
                                Intent intent = new Intent(v.getContext(), WebActivity.class);
                                intent.putExtra("path", path);
                                v.getContext().startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        // Without content or an article, the views keep the values from any earlier bind.
        if (item.getMessageContent() != null && item.getMessageContent()
                .getArticle() != null) {
            YKNewsArticle article = item.getMessageContent()
                    .getArticle();
            tvTitle.setText(article.getTitle());
            tvDescribe.setText(article.getDescription());
            // The date comes from the message time, not from the article, and shows month and day
            // with Chinese unit characters, for example "03月07日".
            tvDate.setText(new DateTime(item.getTime()).toString("MM月dd日"));
            // The cover path is not checked for emptiness here, and the image view is never
            // hidden.
            String coverPath = article.getPicurl();
            Glide.with(ivCover.getContext())
                    .load(ImageUtil.getImagePath2(coverPath,
                            CommonUtil.dp2px(ivCover.getContext(), 146)))
                    .apply(new RequestOptions().dontAnimate())
                    .into(ivCover);
        }
    }
}
