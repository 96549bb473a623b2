/*
 * Gson model of one term, an id and its text, which can also be passed between screens as a
 * Parcelable. The parcel constructor reads the id and then the text, the same order writeToParcel
 * uses.
 */
package com.dratenia.yunke.model.term;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One marketing term: its text is sent to the fan as a text message.
 */
public class MarkerTermItem implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("detail")
    private String detail;

    public long getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Used by CREATOR to rebuild an item from a parcel, so it must stay in step with
     * writeToParcel.
     */
    protected MarkerTermItem(Parcel in) {
        id = in.readLong();
        detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MarkerTermItem> CREATOR = new Creator<MarkerTermItem>() {
        @Override
        public MarkerTermItem createFromParcel(Parcel in) {
            return new MarkerTermItem(in);
        }

        @Override
        public MarkerTermItem[] newArray(int size) {
            return new MarkerTermItem[size];
        }
    };
}
