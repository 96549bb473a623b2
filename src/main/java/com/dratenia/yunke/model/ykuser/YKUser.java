/*
 * Holds the logged-in employee as Gson maps it from the server: identity and credentials, profile,
 * merchant, fan count, QR code, and the two filter lists a fan can be tagged with. The credentials
 * and userId have setters so they can be replaced on an existing instance; the profile and
 * merchant fields are read-only here. pinyin, shortPy and letter are transient, so Gson neither
 * reads nor writes them, and they are null after each parse until set again.
 */
package com.dratenia.yunke.model.ykuser;

import com.dratenia.hljcommonlibrary.models.User;
import com.dratenia.yunke.model.ykfans.YKFilter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in employee (and an adviser in the adviser list). The credentials come from log-in;
 * pinyin, shortPy and letter are worked out locally for the adviser index.
 */
public class YKUser extends User {

    /**
     * yk_id is kept apart from user_id; the request headers built from this user send user_id, not
     * this value.
     */
    @SerializedName("yk_id")
    private long ykId;
    @SerializedName("user_id")
    private long userId;
    /**
     * The private key, token and session id can each be replaced through their setters without
     * re-parsing the whole user.
     */
    @SerializedName("private_key")
    private String privateKey;
    /**
     * Together with userId, the token goes into the request headers; when the token is null, no
     * identity headers are sent at all.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("login_status")
    private int loginStatus;
    @SerializedName("phone")
    private String phone;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gender")
    private int gender;
    @SerializedName("title")
    private String title;
    @SerializedName("department_name")
    private String departmentName;
    @SerializedName("fans_sum")
    private int fansSum;
    @SerializedName("merchant_id")
    private long merchantId;
    @SerializedName("merchant_id_name")
    private String merchantIdName;
    @SerializedName("wedding_merchant_id")
    private long weddingMerchantId;
    @SerializedName("merchant_wx_nickname")
    private String merchantWxNickname;
    /**
     * Gson reads is_act_yx_card as a JSON boolean or a "true"/"false" string; a 0/1 number here
     * would fail to parse.
     */
    @SerializedName("is_act_yx_card")
    private boolean actYxCard;
    @SerializedName("qrcode")
    private String qrCode;
    /**
     * Declared as a List, while the fan status list is an ArrayList; either one stays null when
     * its key is absent from the JSON.
     */
    @SerializedName("customer_kind")
    private List<YKFilter> customerKind;
    @SerializedName("yx_wxfans_status")
    private ArrayList<YKFilter> yxWxfansStatus;
    private transient String pinyin;
    private transient String shortPy;
    private transient String letter;

    public long getYKId() {
        return ykId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Unlike ykId, userId can be overwritten after parsing, and the header code reads it through
     * getUserId.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getFansSum() {
        return fansSum;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getMerchantIdName() {
        return merchantIdName;
    }

    public long getWeddingMerchantId() {
        return weddingMerchantId;
    }

    public String getMerchantWxNickname() {
        return merchantWxNickname;
    }

    /**
     * Whether the merchant's coupon card is activated for this employee.
     */
    public boolean isActYxCard() {
        return actYxCard;
    }

    /**
     * The picture of the employee's QR code that customers scan to add them.
     */
    public String getQRCode() {
        return qrCode;
    }

    /**
     * The merchant's customer kinds (id, name) a fan can be given.
     */
    public List<YKFilter> getCustomerKind() {
        return customerKind;
    }

    /**
     * The merchant's follow states (type, name) a fan can be given.
     */
    public ArrayList<YKFilter> getYxWxfansStatus() {
        return yxWxfansStatus;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPy() {
        return shortPy;
    }

    public void setShortPy(String shortPy) {
        this.shortPy = shortPy;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
