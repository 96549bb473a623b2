package com.dratenia.yunke.model.ykchat;

import com.google.gson.annotations.SerializedName;

/**
 * One article of a news message (title, description, picture, link), with what it carries
 * (location, coupon, case or set meal) in newsPlusMsg.
 */
public class YKNewsArticle {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("picurl")
    private String picurl;
    @SerializedName("url")
    private String url;
    @SerializedName("news_plus_msg")
    private YKArticlePlus newsPlusMsg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * After parsing only the plus's type and ext JSON are set: its typed object is rebuilt here.
     */
    public YKArticlePlus getNewsPlusMsg() {
        if (newsPlusMsg != null) {
            newsPlusMsg.fromExtJson();
        }
        return newsPlusMsg;
    }

    public void setNewsPlusMsg(YKArticlePlus newsPlusMsg) {
        this.newsPlusMsg = newsPlusMsg;
    }
}
