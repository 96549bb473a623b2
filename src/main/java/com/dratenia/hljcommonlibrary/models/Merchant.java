/*
 * Holds one merchant as Gson parses it from JSON, each field filled from the key named in its
 * SerializedName. There are getters only, so the values cannot be changed through this class after
 * parsing. Keys absent from the JSON leave fields at Java defaults: 0, false or null.
 */
package com.dratenia.hljcommonlibrary.models;

import com.dratenia.hljcommonlibrary.models.merchant.BondSign;
import com.dratenia.hljcommonlibrary.models.merchant.CommentStatistics;
import com.dratenia.hljcommonlibrary.models.merchant.Hotel;
import com.dratenia.hljcommonlibrary.models.merchant.MerchantProperty;
import com.dratenia.hljcommonlibrary.models.merchant.ShopArea;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The merchant a work belongs to, with the badges, counts and hotel details its rows show.
 */
public class Merchant {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("property")
    private MerchantProperty property;
    @SerializedName("grade")
    private int grade;
    @SerializedName("bond_sign")
    private BondSign bondSign;
    /**
     * The charge-back and promise lists are parsed as List<Object>, so their elements are whatever
     * Gson makes of untyped JSON: maps, lists, strings, doubles or booleans.
     */
    @SerializedName("charge_back")
    private List<Object> chargeBack;
    @SerializedName("merchant_promise")
    private List<Object> merchantPromise;
    /**
     * These four offer labels are plain strings; a missing key leaves null.
     */
    @SerializedName("platform_gift")
    private String platformGift;
    @SerializedName("exclusive_offer")
    private String exclusiveOffer;
    @SerializedName("free_order")
    private String freeOrder;
    @SerializedName("shop_gift")
    private String shopGift;
    @SerializedName("logo_path")
    private String logoPath;
    /**
     * The JSON key is_coupon maps to the boolean coupon, read through isCoupon.
     */
    @SerializedName("is_coupon")
    private boolean coupon;
    @SerializedName("shop_area")
    private ShopArea shopArea;
    /**
     * is_pro is kept as an int, not a boolean, so callers compare its values themselves.
     */
    @SerializedName("is_pro")
    private int isPro;
    @SerializedName("hotel")
    private Hotel hotel;
    /**
     * Counts default to 0 when their key is absent, so a zero cannot tell a missing count from an
     * empty one.
     */
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("comment_statistics")
    private CommentStatistics commentStatistics;
    @SerializedName("active_work_count")
    private int activeWorkCount;
    @SerializedName("active_case_count")
    private int activeCaseCount;
    @SerializedName("fans_count")
    private int fansCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MerchantProperty getProperty() {
        return property;
    }

    public int getGrade() {
        return grade;
    }

    public BondSign getBondSign() {
        return bondSign;
    }

    /**
     * Returns the parsed list itself, which is null when the key was absent.
     */
    public List<Object> getChargeBack() {
        return chargeBack;
    }

    public List<Object> getMerchantPromise() {
        return merchantPromise;
    }

    public String getPlatformGift() {
        return platformGift;
    }

    public String getExclusiveOffer() {
        return exclusiveOffer;
    }

    public String getFreeOrder() {
        return freeOrder;
    }

    public String getShopGift() {
        return shopGift;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public boolean isCoupon() {
        return coupon;
    }

    public ShopArea getShopArea() {
        return shopArea;
    }

    public int getIsPro() {
        return isPro;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public CommentStatistics getCommentStatistics() {
        return commentStatistics;
    }

    public int getActiveWorkCount() {
        return activeWorkCount;
    }

    public int getActiveCaseCount() {
        return activeCaseCount;
    }

    public int getFansCount() {
        return fansCount;
    }
}
