/*
 * Renders a chat message that carries several articles: the first article fills a top item with a
 * title and an optional cover, and each later article gets its own row inside otherArticlesLayout.
 * Rows are kept between binds. Each bind trims surplus rows, adds missing ones, and rebinds every
 * row through an ArticleViewHolder cached in the row's tag. Tapping the top item opens WebActivity
 * with a url read from the message's single article field. Tapping a row opens WebActivity with
 * that row's own article url.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKNewsArticle;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 多图文
 */
public class ChatMultiArticleViewHolder extends ChatBaseMessageViewHolder {

    private TextView tvTopTitle;
    private ImageView ivTopCover;
    /**
     * Holds one child per article after the first; children stay attached across binds and are
     * reused, not recreated.
     */
    private LinearLayout otherArticlesLayout;

    public ChatMultiArticleViewHolder(View itemView) {
        super(itemView);
        tvTopTitle = (TextView) itemView.findViewById(R.id.tv_top_title);
        ivTopCover = (ImageView) itemView.findViewById(R.id.iv_top_cover);
        otherArticlesLayout = (LinearLayout) itemView.findViewById(R.id.other_layout);
        // Reads the url from getArticle(), not from the articles list. Any exception along the
        // chain, such as a null item or content, is caught and printed, so the tap does nothing.
        itemView.findViewById(R.id.top_item_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = null;
                        try {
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
            final YKMessage item,
            int position,
            int viewType) {
        super.setViewData(mContext, item, position, viewType);
        // With no content or an empty articles list, nothing below runs, so the views keep
        // whatever an earlier bind set.
        if (item.getMessageContent() != null && !CommonUtil.isCollectionEmpty(item.getMessageContent()
                .getArticles())) {
            final List<YKNewsArticle> articles = item.getMessageContent()
                    .getArticles();
            YKNewsArticle article = articles.get(0);
            tvTopTitle.setText(article.getTitle());
            String coverPath = article.getPicurl();
            // With no cover, the image is hidden and the title becomes dark text on a transparent
            // background, so it reads as a plain line.
            if (TextUtils.isEmpty(coverPath)) {
                ivTopCover.setVisibility(View.GONE);
                tvTopTitle.setTextColor(ContextCompat.getColor(tvTopTitle.getContext(),
                        R.color.colorBlack2));
                tvTopTitle.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // With a cover, the title is drawn in white on a semi-transparent black band laid
                // over the image.
                tvTopTitle.setTextColor(ContextCompat.getColor(tvTopTitle.getContext(),
                        R.color.colorWhite));
                tvTopTitle.setBackgroundColor(0x8c000000);
                ivTopCover.setVisibility(View.VISIBLE);
                // The image is requested at the pixel size of 146dp.
                Glide.with(ivTopCover.getContext())
                        .load(ImageUtil.getImagePath2(coverPath,
                                CommonUtil.dp2px(ivTopCover.getContext(), 146)))
                        .apply(new RequestOptions().dontAnimate())
                        .into(ivTopCover);
            }
            //其他图文
            int otherArticleCount = articles.size() - 1;
            // Surplus rows are dropped from the end. For example, 4 existing rows and 3 articles
            // give otherArticleCount 2, so removeViews(2, 2) removes the last two rows.
            int viewCount = otherArticlesLayout.getChildCount();
            if (viewCount > otherArticleCount) {
                otherArticlesLayout.removeViews(otherArticleCount, viewCount - otherArticleCount);
            }
            // range emits the indices 0 to otherArticleCount-1 in order and synchronously. When
            // otherArticleCount is 0, nothing is emitted and no rows remain.
            Observable.range(0, otherArticleCount)
                    .map(new Func1<Integer, Integer>() {
                        @Override
                        public Integer call(Integer position) {
                            // Indices arrive in ascending order, so a missing child is always
                            // needed exactly at the end, and addView places it at that index.
                            if (otherArticlesLayout.getChildCount() <= position) {
                                View child = View.inflate(otherArticlesLayout.getContext(),
                                        R.layout.article_multi_other_item,
                                        null);
                                otherArticlesLayout.addView(child);
                            }
                            return position;
                        }
                    })
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer position) {
                            View child = otherArticlesLayout.getChildAt(position);
                            // The tag is set by the ArticleViewHolder constructor, so a reused row
                            // skips the view lookups.
                            ArticleViewHolder holder = (ArticleViewHolder) child.getTag();
                            if (holder == null) {
                                holder = new ArticleViewHolder(child);
                            }
                            // Adding 1 skips the first article, which the top item already shows.
                            holder.setViewValue(articles.get(position + 1));
                        }
                    });
        }
    }

    private class ArticleViewHolder {
        View view;
        TextView tvTitle;
        ImageView ivCover;

        ArticleViewHolder(View view) {
            this.view = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            view.setTag(this);
        }

        /**
         * The click listener is replaced on every bind, so a reused row opens the url of the
         * article it currently shows.
         */
        void setViewValue(final YKNewsArticle article) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = article.getUrl();
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(v.getContext(), WebActivity.class);
                        intent.putExtra("path", path);
                        v.getContext()
                                .startActivity(intent);
                    }
                }
            });
            tvTitle.setText(article.getTitle());
            String coverPath = article.getPicurl();
            // A missing cover hides the thumbnail. Otherwise the thumbnail is loaded at the pixel
            // size of 40dp.
            if (TextUtils.isEmpty(coverPath)) {
                ivCover.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
                Glide.with(ivCover.getContext())
                        .load(ImageUtil.getImagePath2(coverPath,
                                CommonUtil.dp2px(ivCover.getContext(), 40)))
                        .apply(new RequestOptions().dontAnimate())
                        .into(ivCover);
            }
        }
    }
}
