/*
 * Links an extra item to a chat article: a shop location, a coupon, or a case or set-meal work.
 * Gson writes only the numeric type and an "ext" JSON tree. The typed object fields are transient,
 * so Gson skips them. Each constructor fills both the typed object and extJson. After JSON
 * parsing, fromExtJson must be called to rebuild the typed object from extJson; until then the
 * getters return null.
 */
package com.dratenia.yunke.model.ykchat;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.shop.ShopLocation;

/**
 * 图文位置信息，案例信息等
 */

public class YKArticlePlus {

    /**
     * PLUS_TYPE_CASE and PLUS_TYPE_SETMEAL both hold a Work. They differ only in which commodity
     * type the work had.
     */
    public static final int PLUS_TYPE_CASE = 1;
    public static final int PLUS_TYPE_SETMEAL = 2;
    public static final int PLUS_TYPE_COUPON = 3;
    public static final int PLUS_TYPE_LOCATION = 4;//位置信息

    @SerializedName("type")
    private int type;
    /**
     * The location is held as YKMessageContent, but extJson is built from the ShopLocation.
     * fromExtJson therefore parses ShopLocation JSON into YKMessageContent.
     */
    private transient YKMessageContent location;//位置信息
    private transient Coupon coupon;//优惠券
    //案例作品或套餐作品
    private transient Work work;
    @SerializedName("ext")
    private JsonElement extJson;

    YKArticlePlus(ShopLocation location) {
        this.type = PLUS_TYPE_LOCATION;
        this.location = new YKMessageContent(location);
        this.extJson = GsonUtil.getGsonInstance()
                .toJsonTree(location);
    }

    YKArticlePlus(Coupon coupon) {
        this.type = PLUS_TYPE_COUPON;
        this.coupon = coupon;
        extJson = GsonUtil.getGsonInstance()
                .toJsonTree(coupon);
    }

    YKArticlePlus(Work work) {
        // A commodity type of 1 makes the item a case. Any other value, for example 2, makes it a
        // set meal.
        this.type = work.getCommodityType() == 1 ? PLUS_TYPE_CASE : PLUS_TYPE_SETMEAL;
        this.work = work;
        this.extJson = GsonUtil.getGsonInstance()
                .toJsonTree(work);
    }

    /**
     * Fills in the typed object that matches type, but only if it is still null and extJson is
     * present, so calling this again changes nothing. If parsing fails, the stack trace is printed
     * and the field stays null. If type matches none of the four constants, nothing happens.
     */
    void fromExtJson() {
        switch (type) {
            case PLUS_TYPE_LOCATION:
                if (location == null && extJson != null) {
                    try {
                        location = GsonUtil.getGsonInstance()
                                .fromJson(extJson, YKMessageContent.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PLUS_TYPE_CASE:
            case PLUS_TYPE_SETMEAL:
                if (work == null && extJson != null) {
                    try {
                        work = GsonUtil.getGsonInstance()
                                .fromJson(extJson, Work.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PLUS_TYPE_COUPON:
                if (coupon == null && extJson != null) {
                    try {
                        coupon = GsonUtil.getGsonInstance()
                                .fromJson(extJson, Coupon.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    public int getType() {
        return type;
    }

    public YKMessageContent getLocation() {
        return location;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public Work getWork() {
        return work;
    }
}
