/*
 * Carries a work parsed by Gson from the server's snake_case keys between components as one JSON
 * string. writeToParcel writes Gson's JSON of the whole object, and CREATOR reads that string back
 * for Gson to rebuild, so the nested merchant comes along inside the same text.
 */
package com.dratenia.hljcommonlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A merchant's work: a set meal (commodity type 0) or a case (1). Parcels as its Gson form, so
 * the merchant travels with it.
 */
public class Work implements Parcelable {

    /**
     * One Gson serves both directions; being static, the field is not itself written into the
     * JSON.
     */
    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("describe")
    private String describe;
    @SerializedName("cover_path")
    private String coverPath;
    @SerializedName("commodity_type")
    private int commodityType;
    @SerializedName("actual_price")
    private double actualPrice;
    @SerializedName("show_price")
    private double showPrice;
    @SerializedName("link")
    private String link;
    /**
     * Goes into the parcel only inside the JSON that writeToParcel writes, and Gson rebuilds it on
     * the reading side.
     */
    @SerializedName("merchant")
    private Merchant merchant;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCommodityType() {
        return commodityType;
    }

    /**
     * The only setter: it changes the type after parsing, and the new value is parcelled with the
     * rest.
     */
    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public String getLink() {
        return link;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written, so createFromParcel must read exactly one string back.
        dest.writeString(GSON.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Work> CREATOR = new Creator<Work>() {
        @Override
        public Work createFromParcel(Parcel in) {
            // A key missing from the JSON leaves its field at the Java default (0, 0.0 or null).
            return GSON.fromJson(in.readString(), Work.class);
        }

        @Override
        public Work[] newArray(int size) {
            return new Work[size];
        }
    };
}
