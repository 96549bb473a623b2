/*
 * Wraps the list of news articles that Gson writes under the "articles" key. Only code in the same
 * package can build it or read the list.
 */
package com.dratenia.yunke.model.ykchat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图文信息
 */

public class YKChatNews {

    @SerializedName("articles")
    private List<YKNewsArticle> articles;

    YKChatNews(List<YKNewsArticle> articles) {
        this.articles = articles;
    }

    List<YKNewsArticle> getArticles() {
        return articles;
    }
}
