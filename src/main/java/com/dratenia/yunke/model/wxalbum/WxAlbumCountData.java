/*
 * Holds one day's statistics for a merchant: total fans so far, visits and new fans. Gson is the
 * only way to fill it, apart from copying it through a Parcel, because it has no setters.
 * writeToParcel and the Parcel constructor must keep the same field order, since values in a
 * Parcel are read back by position.
 */
package com.dratenia.yunke.model.wxalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class WxAlbumCountData implements Parcelable{

    @SerializedName(value = "mid")
    long merchantId;
    /**
     * The Java name says "Data" but the key is "count_date"; it holds the date the counts belong
     * to.
     */
    @SerializedName(value = "count_date")
    DateTime countData;
    @SerializedName(value = "total_fans")
    int totalFans;//截至此刻，总共有多少粉丝量
    int uv;//访问的次数
    @SerializedName(value = "new_fans")
    int newFans;

    public long getMerchantId() {
        return merchantId;
    }

    public DateTime getCountData() {
        return countData;
    }

    public int getTotalFans() {
        return totalFans;
    }

    public int getUv() {
        return uv;
    }

    public int getNewFans() {
        return newFans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is merchantId, countData, totalFans, uv, newFans. All three ints are read back
     * purely by position, so swapping two of them silently swaps their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.merchantId);
        dest.writeSerializable(this.countData);
        dest.writeInt(this.totalFans);
        dest.writeInt(this.uv);
        dest.writeInt(this.newFans);
    }

    public WxAlbumCountData() {
    }

    /**
     * The reads match writeToParcel in order and in type: readLong for the long, then
     * readSerializable, then three readInt calls.
     */
    protected WxAlbumCountData(Parcel in) {
        this.merchantId = in.readLong();
        this.countData = (DateTime) in.readSerializable();
        this.totalFans = in.readInt();
        this.uv = in.readInt();
        this.newFans = in.readInt();
    }

    public static final Creator<WxAlbumCountData> CREATOR = new Creator<WxAlbumCountData>() {
        @Override
        public WxAlbumCountData createFromParcel(Parcel source) {
            return new WxAlbumCountData(source);
        }

        @Override
        public WxAlbumCountData[] newArray(int size) {
            return new WxAlbumCountData[size];
        }
    };
}
