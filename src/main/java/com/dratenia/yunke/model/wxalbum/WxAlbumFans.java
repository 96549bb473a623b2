/*
 * Holds one fan-growth record for a merchant: count date, new-fan count, percentage, theme id, and
 * groom and bride names. Gson fills it from snake_case JSON, and it travels between components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle all eight fields in the same
 * order, since a Parcel has no field names. The no-argument constructor serves Gson, and the
 * protected one serves CREATOR.
 */
package com.dratenia.yunke.model.wxalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class WxAlbumFans implements Parcelable {

    long id;
    @SerializedName(value = "mid")
    long merchantId;
    @SerializedName(value = "count_date")
    DateTime countDate;
    @SerializedName(value = "all_new_fans")
    int allNewFans;//新增的粉丝
    /**
     * The percentage is kept as text, exactly as received, and never parsed. It has no setter, so
     * only Gson or a Parcel can fill it.
     */
    String percent;//粉丝百分比
    @SerializedName(value = "theme_id")
    long themeId;
    @SerializedName(value = "groom_name")
    String groomName;
    @SerializedName(value = "bride_name")
    String brideName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public DateTime getCountDate() {
        return countDate;
    }

    public void setCountDate(DateTime countDate) {
        this.countDate = countDate;
    }

    public int getAllNewFans() {
        return allNewFans;
    }

    public void setAllNewFans(int allNewFans) {
        this.allNewFans = allNewFans;
    }

    public String getPercent() {
        return percent;
    }


    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public String getGroomName() {
        return groomName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public String getBrideName() {
        return brideName;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, merchantId, countDate, allNewFans, percent, themeId, groomName, brideName.
     * The three strings are told apart only by position, so reordering them swaps the names
     * without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.merchantId);
        // The Joda DateTime goes through Java serialization, and a null countDate comes back as
        // null.
        dest.writeSerializable(this.countDate);
        dest.writeInt(this.allNewFans);
        dest.writeString(this.percent);
        dest.writeLong(this.themeId);
        dest.writeString(this.groomName);
        dest.writeString(this.brideName);
    }

    public WxAlbumFans() {
    }

    /**
     * Each read mirrors the matching write in writeToParcel, with the same type and position.
     */
    protected WxAlbumFans(Parcel in) {
        this.id = in.readLong();
        this.merchantId = in.readLong();
        this.countDate = (DateTime) in.readSerializable();
        this.allNewFans = in.readInt();
        this.percent = in.readString();
        this.themeId = in.readLong();
        this.groomName = in.readString();
        this.brideName = in.readString();
    }

    public static final Creator<WxAlbumFans> CREATOR = new Creator<WxAlbumFans>() {
        @Override
        public WxAlbumFans createFromParcel(Parcel source) {
            return new WxAlbumFans(source);
        }

        @Override
        public WxAlbumFans[] newArray(int size) {
            return new WxAlbumFans[size];
        }
    };
}
