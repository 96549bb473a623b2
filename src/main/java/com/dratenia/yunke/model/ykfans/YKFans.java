/*
 * Realm entity for one user, filled by Gson from the JSON keys named in @SerializedName. The
 * server's "last_online_at" value arrives in the non-persisted serverTime field.
 * setLastOnlineAtForServerTime converts it and stores it in lastOnlineAt, which Realm does persist
 * and which isOnline reads. mergeFans applies a partial server update: for each key present in the
 * raw JSON, it copies the matching field from a freshly parsed YKFans into this one, so fields
 * missing from the payload keep their current values.
 */
package com.dratenia.yunke.model.ykfans;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.utils.HljTimeUtils;
import com.dratenia.yunke.util.YKTimeUtil;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 用户信息
 */

public class YKFans extends RealmObject {

    /**
     * Possible values of fansKind. getFansKindName turns them into display labels, and isOnline
     * gives FROM_WEB an extra offline check.
     */
    public static final int FROM_WX     = 0; // 微信用户
    public static final int FROM_WEIBO      = 1; // 微博用户
    public static final int FROM_WEB   = 2;  // 网页用户

    @Ignore
    @SerializedName("last_online_at")
    private Date serverTime;//服务器时间

    @SerializedName("bind_guide_at")
    private Date bindGuideAt;//最后联系时间

    @SerializedName("wedding_day")
    private Date weddingDay;// 婚期

    @SerializedName("id")
    @PrimaryKey
    private long id;//用户ID

    @SerializedName("name")
    private String name;//用户姓名

    @SerializedName("nickname")
    private String nickName;//昵称

    @SerializedName("headimgurl")
    private String headImgUrl;//头像

    @SerializedName("subscribe_time")
    private Date subscribeTime;//注册时间

    private Date lastOnlineAt;//服务器时间，先取到，再计算是否在线

    @SerializedName("f_employee_id")
    private long fEmployeeId;//员工ID

    @SerializedName("intention")
    private String intention;//销售意向
    @SerializedName("status")
    private String status;//当前状态

    @SerializedName("f_customer_kind_name")

    private String fCustomerKindName;//来源名称
    @SerializedName("bind_kind")
    private String bindKind;//绑定类型
    @SerializedName("f_customer_kind")
    private String fCustomerKind;
    @SerializedName("is_subscribed")
    private boolean isSubscribed;//关注
    @SerializedName("is_delete")
    private boolean isDelete;//用户删除
    @SerializedName("sex")
    private int sex;//用户性别
    private String city;
    private String country;
    private String province;
    @SerializedName("remark")
    private String reMark;
    @SerializedName("phone")
    private String phone;
    @SerializedName("f_employee_id_name")
    private String fEmployeeIdName;
    @SerializedName("bind_kind_name")
    private String bindKindName;
    private boolean isNew;//1 新粉丝
    @SerializedName("fans_kind")
    private int fansKind;//粉丝类型，0，1，2，微信，微博，网页

    /**
     * Only consulted by isOnline, and only when fansKind is FROM_WEB.
     */
    private boolean isWebOffline;//网页用户是否下线

    public Date getBindGuideAt() {
        return bindGuideAt;
    }

    public void setBindGuideAt(Date bindGuideAt) {
        this.bindGuideAt = bindGuideAt;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    /**
     * Falls back to the nickname when name is null or empty. For example, name "" with nickname
     * "Amy" gives "Amy". It returns null if both are missing.
     */
    public String getShowName() {
        return TextUtils.isEmpty(getName()) ? getNickName() : getName();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }


    public Date getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(Date subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public Date getLastOnlineAt() {
        return lastOnlineAt;
    }

    public void setLastOnlineAt(Date lastOnlineAt) {
        this.lastOnlineAt = lastOnlineAt;
    }

    /**
     * Does nothing when serverTime is null, so any earlier lastOnlineAt is kept. Call it after
     * Gson parsing and before reading lastOnlineAt, because parsing alone never fills that field.
     */
    public void setLastOnlineAtForServerTime() {
        if (serverTime != null) {
            this.lastOnlineAt = HljTimeUtils.timeServerTimeZone(new DateTime(serverTime))
                    .toDate();
        }
    }

    public long getfEmployeeId() {
        return fEmployeeId;
    }

    public void setfEmployeeId(long fEmployeeId) {
        this.fEmployeeId = fEmployeeId;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getfCustomerKindName() {
        return fCustomerKindName;
    }

    public void setfCustomerKindName(String fCustomerKindName) {
        this.fCustomerKindName = fCustomerKindName;
    }

    public String getBindKind() {
        return bindKind;
    }

    public void setBindKind(String bindKind) {
        this.bindKind = bindKind;
    }

    public String getfCustomerKind() {
        return fCustomerKind;
    }

    public void setfCustomerKind(String fCustomerKind) {
        this.fCustomerKind = fCustomerKind;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getfEmployeeIdName() {
        return fEmployeeIdName;
    }

    public void setfEmployeeIdName(String fEmployeeIdName) {
        this.fEmployeeIdName = fEmployeeIdName;
    }

    public Date getWeddingDay() {
        return weddingDay;
    }

    public void setWeddingDay(Date weddingDay) {
        this.weddingDay = weddingDay;
    }

    public String getBindKindName() {
        return bindKindName;
    }

    public void setBindKindName(String bindKindName) {
        this.bindKindName = bindKindName;
    }

    /**
     * Creates an object with only the primary key set and every other field at its default.
     */
    public YKFans(long id) {
        this.id = id;
    }

    /**
     * No-argument constructor, which Realm requires for RealmObject subclasses.
     */
    public YKFans() {
    }

    public int getFansKind() {
        return fansKind;
    }

    public void setFansKind(int fansKind) {
        this.fansKind = fansKind;
    }

    /**
     * Returns null for any fansKind other than 0, 1 or 2, so callers showing the label must handle
     * null.
     */
    public String getFansKindName(){
        String fanKindName=null;
        switch (getFansKind()){
            case FROM_WEB:
                fanKindName = "网站";
                break;
            case FROM_WX:
                fanKindName = "微信";
                break;
            case FROM_WEIBO:
                fanKindName = "微博";
                break;
        }
        return fanKindName;
    }

    public boolean isWebOffline() {
        return isWebOffline;
    }

    public void setWebOffline(boolean webOffline) {
        isWebOffline = webOffline;
    }

    /**
     * A web user counts as online only when it is not flagged offline and YKTimeUtil.isOnline
     * accepts lastOnlineAt. Every other kind uses only the time check. For example, a web user
     * with isWebOffline true is offline however recent lastOnlineAt is.
     */
    public boolean isOnline(){
        return getFansKind()==FROM_WEB?!isWebOffline()&&YKTimeUtil.isOnline(getLastOnlineAt()):
                YKTimeUtil.isOnline(getLastOnlineAt());
    }

    /**
     * jsonElement must be the raw JSON that ykFans was parsed from. Only keys present in it are
     * copied into this object. For example, {"id":5,"remark":"x"} changes only reMark. Keys
     * without a case, such as "id" and "is_delete", and unknown keys, change nothing.
     */
    public void mergeFans(JsonElement jsonElement,YKFans ykFans){
        try {
            // Throws if the element is not a JSON object. The catch below then leaves this object
            // unchanged.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Converts the source's serverTime first, so the "last_online_at" case below copies
            // the converted time. This call modifies the ykFans argument.
            ykFans.setLastOnlineAtForServerTime();
            for (Map.Entry<String, JsonElement> entry : jsonObject
                    .entrySet()) {
                // Each case copies one field from the parsed object rather than reading the JSON
                // value directly, reusing Gson's conversion of dates, numbers and booleans.
                switch (entry.getKey()) {
                    case "name":
                        setName(ykFans.getName());
                        break;
                    case "nickname":
                        setNickName(ykFans.getNickName());
                        break;
                    case "headimgurl":
                        setHeadImgUrl(ykFans.getHeadImgUrl());
                        break;
                    case "subscribe_time":
                        setSubscribeTime(ykFans.getSubscribeTime());
                        break;
                    case "f_employee_id":
                        setfEmployeeId(ykFans.getfEmployeeId());
                        break;
                    case "intention":
                        setIntention(ykFans.getIntention());
                        break;
                    case "status":
                        setStatus(ykFans.getStatus());
                        break;
                    case "f_customer_kind_name":
                        setfCustomerKindName(ykFans.getfCustomerKindName());
                        break;
                    case "bind_kind":
                        setBindKind(ykFans.getBindKind());
                        break;
                    case "bind_kind_name":
                        setBindKindName(ykFans.getBindKindName());
                        break;
                    case "f_customer_kind":
                        setfCustomerKind(ykFans.getfCustomerKind());
                        break;
                    case "sex":
                        setSex(ykFans.getSex());
                        break;
                    case "country":
                        setCountry(ykFans.getCountry());
                        break;
                    case "province":
                        setProvince(ykFans.getProvince());
                        break;
                    case "city":
                        setCity(ykFans.getCity());
                        break;
                    case "remark":
                        setReMark(ykFans.getReMark());
                        break;
                    case "phone":
                        setPhone(ykFans.getPhone());
                        break;
                    case "f_employee_id_name":
                        setfEmployeeIdName(ykFans.getfEmployeeIdName());
                        break;
                    case "wedding_day":
                        setWeddingDay(ykFans.getWeddingDay());
                        break;
                    case "bind_guide_at":
                        setBindGuideAt(ykFans.getBindGuideAt());
                        break;
                    case "is_subscribed":
                        setSubscribed(ykFans.isSubscribed());
                        break;
                    case "fans_kind":
                        setFansKind(ykFans.getFansKind());
                        break;
                    // Gson put this key into the source's serverTime, so the value copied here is
                    // the lastOnlineAt converted at the top of the method. If the source's
                    // serverTime was null, the source's lastOnlineAt is copied unconverted and may
                    // be null.
                    case "last_online_at":
                        setLastOnlineAt(ykFans.getLastOnlineAt());
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and fields copied before the failure stay
            // changed. One example is Realm rejecting a write to a managed object outside a
            // transaction.
            e.printStackTrace();
        }
    }
}
