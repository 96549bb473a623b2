/*
 * Bundles one day's count statistics with two chart series, dataX and dataY, kept as raw Gson JSON
 * trees. JsonElement cannot go into a Parcel directly, so writeToParcel turns each series into
 * JSON text, and the Parcel constructor parses that text back with a new Gson.
 */
package com.dratenia.yunke.model.wxalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class WxAlbumData implements Parcelable {

    @SerializedName(value = "count_data")
    WxAlbumCountData countData;
    JsonElement dataX;
    JsonElement dataY;

    public WxAlbumCountData getCountData() {
        return countData;
    }

    public void setCountData(WxAlbumCountData countData) {
        this.countData = countData;
    }

    public JsonElement getDataY() {
        return dataY;
    }

    public void setDataY(JsonElement dataY) {
        this.dataY = dataY;
    }

    public JsonElement getDataX() {
        return dataX;
    }

    public void setDataX(JsonElement dataX) {
        this.dataX = dataX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested counts are written as a Parcelable. Passing on flags keeps the write flags of
        // the caller.
        dest.writeParcelable(this.countData, flags);
        // When a series is null, a null string is written. On reading, Gson.fromJson(null) returns
        // null, so the null survives the round trip.
        dest.writeString(this.dataX == null ? null : this.dataX.toString());
        dest.writeString(this.dataY == null ? null : this.dataY.toString());
    }

    public WxAlbumData() {
    }

    protected WxAlbumData(Parcel in) {
        // Gives the class loader of WxAlbumCountData, so readParcelable can find that type's
        // CREATOR.
        this.countData = in.readParcelable(WxAlbumCountData.class.getClassLoader());
        Gson gson = new Gson();
        // The strings are read in the same order they were written: dataX first, then dataY.
        this.dataX = gson.fromJson(in.readString(), JsonElement.class);
        this.dataY = gson.fromJson(in.readString(), JsonElement.class);
    }

    public static final Creator<WxAlbumData> CREATOR = new Creator<WxAlbumData>() {
        @Override
        public WxAlbumData createFromParcel(Parcel source) {
            return new WxAlbumData(source);
        }

        @Override
        public WxAlbumData[] newArray(int size) {
            return new WxAlbumData[size];
        }
    };
}
