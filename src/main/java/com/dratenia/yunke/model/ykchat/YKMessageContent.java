/*
 * Holds the decoded payload of one chat message and builds outgoing payloads. Gson reads incoming
 * JSON using the annotated names. The package-private builders set type plus the matching fields,
 * and YKMessage serializes the result into its messageString. Coupons, works and locations become
 * a news payload of articles that carry YKArticlePlus data, which YKMessage.getMessageType later
 * inspects. Voice and image payloads start with a local file path, which setMedia swaps for the
 * uploaded path and media id.
 */
package com.dratenia.yunke.model.ykchat;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.shop.ShopLocation;
import com.dratenia.yunke.model.term.OffLineChat;
import com.dratenia.yunke.model.ykfans.YKFans;

import java.util.ArrayList;
import java.util.List;

public class YKMessageContent {
    @SerializedName("MsgType")
    private String type;
    /**
     * Reading accepts either the Location_X or the latitude key, while writing uses Location_X;
     * longitude and address below follow the same rule.
     */
    @SerializedName(alternate = "latitude", value = "Location_X")
    private Double latitude;
    @SerializedName(alternate = "longitude", value = "Location_Y")
    private Double longitude;
    @SerializedName(alternate = "address", value = "Label")
    private String address;
    @SerializedName("Scale")
    private Integer scale;
    @SerializedName("Content")
    private String content;
    @SerializedName("PicUrl")
    private String wxPath;
    @SerializedName("qiNiu_url")
    private String path;
    @SerializedName("media_id")
    private String mediaId;
    /**
     * Has no annotation, so Gson reads and writes it under its field name.
     */
    private String localPath;
    @SerializedName("Data")
    private JsonElement updateFansData;
    @SerializedName("User")
    private YKFans fans;
    @SerializedName("news")
    private YKChatNews news;
    /**
     * The greeting fields use generic keys such as id, url and title, so Gson fills them from any
     * payload that contains those keys, not only from greetings.
     */
    @SerializedName("id")
    private Long greetingId;
    @SerializedName("url")
    private String greetingUrl;
    @SerializedName("template_id")
    private String greetingTemplateId;
    @SerializedName("detail")
    private String greetingDetail;
    @SerializedName("title")
    private String greetingTitle;
    /**
     * Because the field is transient, Gson neither writes nor reads it, so it never reaches
     * messageString and is 0 after any parse.
     */
    private transient int audioDuration;

    YKMessageContent() {
    }

    /**
     * Fills the flat coordinate fields directly and leaves type null, unlike location(), which
     * builds a news article.
     */
    YKMessageContent(ShopLocation location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.address = location.getAddress();
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? YKMessageType.UNKNOWN : type;
    }

    public String getText() {
        return content;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getPath() {
        return path;
    }

    /**
     * A missing or NaN coordinate reads as 0.
     */
    public double getLatitude() {
        return latitude == null || Double.isNaN(latitude) ? 0 : latitude;
    }

    public double getLongitude() {
        return longitude == null || Double.isNaN(longitude) ? 0 : longitude;
    }

    /**
     * Defaults to 9 when the key is absent.
     */
    public int getScale() {
        return scale == null ? 9 : scale;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getAddress() {
        return address;
    }

    public YKFans getFans() {
        return fans;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    void text(String text) {
        this.type = YKMessageType.TEXT;
        this.content = text;
    }

    void voice(String path) {
        this.type = YKMessageType.VOICE;
        this.localPath = path;
    }

    void image(String path) {
        this.type = YKMessageType.IMAGE;
        this.localPath = path;
    }

    /**
     * Clears the local path so the stored JSON carries only mediaId and the remote path.
     */
    void setMedia(ChatMedia media) {
        mediaId = media.getMediaId();
        this.localPath = null;
        this.path = media.getPath();
    }

    /**
     * Returns the first article, or null when news or its list is missing or empty.
     */
    public YKNewsArticle getArticle() {
        return CommonUtil.isCollectionEmpty(getArticles()) ? null : getArticles()
                .get(0);
    }

    public List<YKNewsArticle> getArticles() {
        return news == null ? null : news.getArticles();
    }

    /**
     * Every article-based builder ends here, which marks the payload with the raw type "news" that
     * getMessageType expects.
     */
    private void setNews(List<YKNewsArticle> articles) {
        this.type = "news";
        news = new YKChatNews(articles);
    }

    public String getGreetingDetail() {
        return greetingDetail;
    }

    public String getGreetingTitle() {
        return greetingTitle;
    }

    /**
     * Makes one article per coupon, in list order, so one coupon is classified by its plus type
     * and two or more as ARTICLES. An empty list yields a news payload with no articles, which
     * classifies as UNKNOWN, and a null list throws.
     */
    void coupons(List<Coupon> coupons) {
        List<YKNewsArticle> articles = new ArrayList<>();
        YKNewsArticle article;
        for (Coupon coupon : coupons) {
            article = new YKNewsArticle();
            article.setTitle(coupon.getTitle());
            article.setDescription(coupon.getDetail());
            article.setPicurl(coupon.getCover1Url());
            article.setUrl(coupon.getWeixinUrl());
            YKArticlePlus plus = new YKArticlePlus(coupon);
            article.setNewsPlusMsg(plus);
            articles.add(article);
        }
        setNews(articles);
    }

    void work(Work work) {
        List<YKNewsArticle> articles = new ArrayList<>();
        YKNewsArticle article;
        article = new YKNewsArticle();
        article.setTitle(work.getTitle());
        article.setDescription(work.getDescribe());
        article.setPicurl(work.getCoverPath());
        // Builds a fixed detail-page address ending in the work id; for example, id 42 gives an
        // address ending in detail_42.
        article.setUrl("http://m.wedding.example/w/example/detail_" + work.getId());
        YKArticlePlus plus = new YKArticlePlus(work);
        article.setNewsPlusMsg(plus);
        articles.add(article);

        setNews(articles);
    }

    /**
     * Makes a single article with the shop name, the address and a map link, but no picture.
     */
    void location(ShopLocation location) {
        List<YKNewsArticle> articles = new ArrayList<>();
        YKNewsArticle article;
        article = new YKNewsArticle();
        article.setTitle(location.getShopName());
        article.setDescription(location.getAddress());
        article.setUrl(location.getTencentMapUrl());
        YKArticlePlus plus = new YKArticlePlus(location);
        article.setNewsPlusMsg(plus);
        articles.add(article);
        setNews(articles);
    }

    /**
     * Sets no news, so getArticles stays null for greetings.
     */
    void greeting(OffLineChat offLineChat) {
        type = YKMessageType.GREETING;
        greetingId = offLineChat.getId();
        greetingTemplateId = offLineChat.getTemplateId();
        greetingUrl = offLineChat.getUrl();
        greetingDetail = offLineChat.getDetail();
        greetingTitle = offLineChat.getTitle();
    }

    public String getGreetingUrl() {
        return greetingUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public JsonElement getUpdateFansData() {
        return updateFansData;
    }
}
