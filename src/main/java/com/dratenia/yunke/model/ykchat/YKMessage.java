/*
 * Stores one chat message in Realm and turns its JSON payload into typed views. A message parsed
 * by Gson brings its server fields in @Ignore fields (timestamp, raw message JSON, employee data).
 * onRealmChange copies these into persisted fields before the message is stored. A message built
 * locally starts from the userId constructor plus one of the *Content builders, and each builder
 * caches a YKMessageContent and writes its JSON into messageString. getTracker and
 * getMessageContent parse that same payload lazily, getMessageType classifies the message from
 * kind and the parsed content, and toSendJson serializes the cached content for sending.
 */
package com.dratenia.yunke.model.ykchat;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.HljTimeUtils;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.shop.ShopLocation;
import com.dratenia.yunke.model.term.OffLineChat;

import io.realm.RealmObject;
import io.realm.YKMessageRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements the Realm proxy interface, so every persisted field is read and written through its
 * realmGet$/realmSet$ pair. The public getters call these pairs rather than the fields, which lets
 * a Realm-managed proxy subclass supply the stored values.
 */
public class YKMessage extends RealmObject implements YKMessageRealmProxyInterface {

    /**
     * Neither constructor sets this key, so it stays 0 until setPrimaryKey assigns a value.
     */
    @PrimaryKey
    private long primaryKey;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("send_from")
    private int fromType;
    private String fromTypeStr;
    private long id;
    private String kind;//消息类型 message消息，tracker状态
    private int status;
    private Date time;
    @SerializedName("is_read")
    private boolean isRead;
    private String messagesIdStr;
    private String messageString;
    /**
     * Not persisted; getTime and onRealmChange convert it to a Date in the server time zone
     * through HljTimeUtils.
     */
    @SerializedName("timestamp")
    @Ignore
    private Date serverTime;
    /**
     * Raw payload as received, kept only until onRealmChange serializes it into messageString.
     */
    @SerializedName("message")
    @Ignore
    private JsonElement messageJson;
    /**
     * Display-only flag that Realm does not store with the message.
     */
    @Ignore
    private boolean isShowTime;
    /**
     * Parse caches filled by getTracker, getMessageContent or the builder methods; neither is
     * persisted.
     */
    @Ignore
    private YKMessageTracker tracker;
    @Ignore
    private YKMessageContent content;
    /**
     * Sender details read only from server JSON; they are not persisted, so messages loaded back
     * from Realm lack them.
     */
    @Ignore
    @SerializedName("f_employee_id")
    private long employeeId;
    @Ignore
    @SerializedName("f_employee_id_name")
    private String employeeName;
    @Ignore
    @SerializedName("f_employee_id_avatar")
    private String employeeAvatar;

    /**
     * Builds an outgoing message: id is the current clock in milliseconds, kind is "message", time
     * is the local now, fromType is 2 and isRead is false. The payload stays empty until a
     * *Content builder runs.
     */
    public YKMessage(long userId) {
        // A Realm proxy needs its object context before any realmSet$ call, so this check comes
        // before the field writes.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(System.currentTimeMillis());
        realmSet$kind("message");
        realmSet$time(new Date());
        realmSet$userId(userId);
        realmSet$fromType(2);
        realmSet$isRead(false);
    }

    /**
     * Leaves every field at its default; Gson fills the fields after using this constructor.
     */
    public YKMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEmployeeAvatar() {
        return employeeAvatar;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getKind() {
        return realmGet$kind();
    }

    public void setKind(String kind) {
        realmSet$kind(kind);
    }

    /**
     * Fills the persisted time from serverTime only while time is still null, so a time that is
     * already set is never overwritten. Returns null when both values are null.
     */
    public Date getTime() {
        if (realmGet$time() == null && serverTime != null) {
            realmSet$time(HljTimeUtils.timeServerTimeZone(new DateTime(
                    serverTime)).toDate());
        }
        return realmGet$time();
    }

    public void setTime(Date time) {
        realmSet$time(time);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public int getFromType() {
        return realmGet$fromType();
    }

    public void setFromType(int fromType) {
        realmSet$fromType(fromType);
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public String getMessageString() {
        return realmGet$messageString();
    }

    public void setMessageString(String messageString) {
        realmSet$messageString(messageString);
    }

    public String getFromTypeStr() {
        return realmGet$fromTypeStr();
    }

    public void setFromTypeStr(String fromTypeStr) {
        realmSet$fromTypeStr(fromTypeStr);
    }

    /**
     * Copies the ignored server fields into persisted ones, so call it on a freshly parsed message
     * before storing it. time is overwritten unconditionally, and Joda reads a null serverTime as
     * the current instant. messageString keeps its old value when messageJson is null.
     */
    public void onRealmChange() {
        realmSet$time(HljTimeUtils.timeServerTimeZone(new DateTime(serverTime)).toDate());
        if (messageJson != null) {
            realmSet$messageString(GsonUtil.getGsonInstance()
                    .toJson(messageJson));
        }
    }

    public boolean isMessageType() {
        // The emptiness check runs first so that equals is never called on a null kind.
        return !TextUtils.isEmpty(getKind()) && getKind().equals("message");
    }

    /**
     * Returns the cached tracker, or else parses one from messageString when it is non-empty, or
     * else from messageJson. A parse failure is printed and leaves null, and a null result is
     * parsed again on the next call. Once a tracker is cached, later setMessageString calls do not
     * refresh it.
     */
    public YKMessageTracker getTracker() {
        if (tracker != null) {
            return tracker;
        }
        if (TextUtils.isEmpty(getMessageString()) && messageJson == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(getMessageString())) {
                tracker = GsonUtil.getGsonInstance()
                        .fromJson(getMessageString(), YKMessageTracker.class);
            } else if (messageJson != null) {
                tracker = GsonUtil.getGsonInstance()
                        .fromJson(messageJson, YKMessageTracker.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracker;
    }

    /**
     * Uses the same lookup order and caching as getTracker but reads the payload as
     * YKMessageContent. Both methods read the same JSON, so which view is meaningful depends on
     * kind.
     */
    public YKMessageContent getMessageContent() {
        if (content != null) {
            return content;
        }
        if (TextUtils.isEmpty(getMessageString()) && messageJson == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(getMessageString())) {
                content = GsonUtil.getGsonInstance()
                        .fromJson(getMessageString(), YKMessageContent.class);
            } else if (messageJson != null) {
                content = GsonUtil.getGsonInstance()
                        .fromJson(messageJson, YKMessageContent.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns a YKMessageType label. For kind "message" it goes through getMessageContent and so
     * shares that method's caching.
     */
    public String getMessageType() {
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(getKind())) {
            return YKMessageType.UNKNOWN;
        }
        switch (getKind()) {
            case "message":
                YKMessageContent content = getMessageContent();
                if (content == null) {
                    return YKMessageType.UNKNOWN;
                }
                // getType never returns null (an empty MsgType reads as UNKNOWN), so this switch
                // cannot throw; plain types map to themselves.
                switch (content.getType()) {
                    case YKMessageType.TEXT:
                        return YKMessageType.TEXT;
                    case YKMessageType.IMAGE:
                        return YKMessageType.IMAGE;
                    case YKMessageType.VOICE:
                        return YKMessageType.VOICE;
                    case YKMessageType.LOCATION:
                        return YKMessageType.LOCATION;
                    case YKMessageType.GREETING:
                        return YKMessageType.GREETING;
                    // Two or more articles give ARTICLES. Exactly one article is typed by its plus
                    // data: for example, one article whose plus type is PLUS_TYPE_COUPON gives
                    // COUPON. No articles, no plus data or an unmatched plus type all give
                    // UNKNOWN.
                    case "news":
                        if (!CommonUtil.isCollectionEmpty(content.getArticles())) {
                            if (content.getArticles()
                                    .size() > 1) {
                                return YKMessageType.ARTICLES;
                            } else {
                                if (content.getArticle() != null && content.getArticle()
                                        .getNewsPlusMsg() != null) {
                                    YKArticlePlus plus = content.getArticle()
                                            .getNewsPlusMsg();
                                    // single article: the plus type tells what it carries
                                    switch (plus.getType()) {
                                        case YKArticlePlus.PLUS_TYPE_CASE:
                                            return YKMessageType.CASE;
                                        case YKArticlePlus.PLUS_TYPE_SETMEAL:
                                            return YKMessageType.SET_MEAL;
                                        case YKArticlePlus.PLUS_TYPE_COUPON:
                                            return YKMessageType.COUPON;
                                        case YKArticlePlus.PLUS_TYPE_LOCATION:
                                            return YKMessageType.LOCATION;
                                    }
                                }
                                return YKMessageType.UNKNOWN;
                            }
                        }
                        return YKMessageType.UNKNOWN;
                    default:
                        break;
                }
                return YKMessageType.UNKNOWN;
            // Other kinds are classified by kind alone, without parsing the payload.
            case "transfered":
                return YKMessageType.TRANSFERED;
            case "tracker":
                return YKMessageType.TRACKER;
            default:
                return YKMessageType.UNKNOWN;
        }
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public long getPrimaryKey() {
        return realmGet$primaryKey();
    }

    public void setPrimaryKey(long primaryKey) {
        realmSet$primaryKey(primaryKey);
    }

    /**
     * Serializes the cached content field rather than messageString, so a builder or
     * getMessageContent must have filled it first; if content is null, Gson writes a JSON null as
     * the message. user_id is left out when it is 0 or negative.
     */
    public JsonObject toSendJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("kind", realmGet$kind());
        if (realmGet$userId() > 0) {
            jsonObject.addProperty("user_id", realmGet$userId());
        }
        // This local variable shadows the messageJson field; the field is not read here.
        JsonElement messageJson = GsonUtil.getGsonInstance()
                .toJsonTree(content);
        jsonObject.add("message", messageJson);
        return jsonObject;
    }

    public void setMessagesIdStr(String messagesIdStr) {
        realmSet$messagesIdStr(messagesIdStr);
    }

    /**
     * The getMessageContent call first loads content from messageString if needed. The media id
     * and uploaded path then replace the local path, and messageString is rewritten so the change
     * is persisted. Nothing happens when there is no payload.
     */
    public void setMedia(ChatMedia media) {
        if (getMessageContent() != null) {
            content.setMedia(media);
            realmSet$messageString(GsonUtil.getGsonInstance()
                    .toJson(content));
        }
    }

    /**
     * This builder and the *Content builders below each replace the cached content and rewrite
     * messageString from it, which keeps the two in step. None of them changes kind.
     */
    public void textContent(String text) {
        content = new YKMessageContent();
        content.text(text);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    public void voiceContent(String path) {
        content = new YKMessageContent();
        content.voice(path);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    public void imageContent(String path) {
        content = new YKMessageContent();
        content.image(path);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    /**
     * Turns this message into a tracker from a socket result: error code 1025 gives action -2, any
     * other code gives -1, and the server message becomes the detail. The tracker cache and
     * messageString are replaced, but a content object cached earlier stays.
     */
    public void resultTracker(YKSocketResult result) {
        int action;
        if (result.getCode() == 1025) {
            action = -2;
        } else {
            action = -1;
        }
        realmSet$kind("tracker");
        tracker = new YKMessageTracker(action, result.getMsg());
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(tracker));
    }

    public void couponContent(List<Coupon> coupons) {
        content = new YKMessageContent();
        content.coupons(coupons);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    public void workContent(Work work) {
        content = new YKMessageContent();
        content.work(work);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    public void locationContent(ShopLocation location) {
        content = new YKMessageContent();
        content.location(location);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    public void greetingContent(OffLineChat offLineChat) {
        content = new YKMessageContent();
        content.greeting(offLineChat);
        realmSet$messageString(GsonUtil.getGsonInstance()
                .toJson(content));
    }

    /**
     * Plain field accessors for the proxy interface. A Realm proxy subclass overrides them, and
     * outside this block the persisted fields are reached only through them.
     */
    @Override
    public long realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public void realmSet$primaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$kind() {
        return kind;
    }

    @Override
    public void realmSet$kind(String kind) {
        this.kind = kind;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$messageString() {
        return messageString;
    }

    @Override
    public void realmSet$messageString(String messageString) {
        this.messageString = messageString;
    }

    @Override
    public Date realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(Date time) {
        this.time = time;
    }

    @Override
    public boolean realmGet$isRead() {
        return this.isRead;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int realmGet$fromType() {
        return fromType;
    }

    @Override
    public void realmSet$fromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public String realmGet$fromTypeStr() {
        return fromTypeStr;
    }

    @Override
    public void realmSet$fromTypeStr(String fromTypeStr) {
        this.fromTypeStr = fromTypeStr;
    }

    @Override
    public String realmGet$messagesIdStr() {
        return messagesIdStr;
    }

    @Override
    public void realmSet$messagesIdStr(String messagesIdStr) {
        this.messagesIdStr = messagesIdStr;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
