/*
 * Carries a shop's id, name, address and coordinates, read from JSON through the serialized names
 * and passed between screens as a Parcelable. getTencentMapUrl builds a map-marker link from the
 * coordinates and the encoded name and address. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.dratenia.yunke.model.shop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A shop of the merchant with its position. The keys latitude/longitude/address are also read by
 * YKMessageContent when a location message is parsed back.
 */
public class ShopLocation implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public long getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The Tencent map page with a marker on this shop, opened from the location article.
     */
    public String getTencentMapUrl() {
        // A null name or address becomes an empty string before encoding. Uri.encode escapes ';',
        // ',' and '&' so they cannot break the marker's field separators. For example, latitude
        // 31.2 and longitude 121.5 give coord:31.2,121.5.
        return "https://apis.map.qq.com/uri/v1/marker?marker=coord:" + latitude + "," + longitude
                + ";title:" + Uri.encode(shopName == null ? "" : shopName) + ";addr:" + Uri.encode(
                address == null ? "" : address) + "&referer=yunke";
    }

    /**
     * Reads a long, two strings and two doubles in write order; changing only one side shifts
     * every later field.
     */
    protected ShopLocation(Parcel in) {
        id = in.readLong();
        shopName = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(shopName);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is set.
        return 0;
    }

    public static final Creator<ShopLocation> CREATOR = new Creator<ShopLocation>() {
        @Override
        public ShopLocation createFromParcel(Parcel in) {
            return new ShopLocation(in);
        }

        @Override
        public ShopLocation[] newArray(int size) {
            return new ShopLocation[size];
        }
    };
}
