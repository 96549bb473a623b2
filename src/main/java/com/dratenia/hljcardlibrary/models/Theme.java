/*
 * Holds a card design decoded from JSON and passes it between screens as a Parcelable. The id has
 * no getter but still survives a parcel. There is no public constructor, so instances come from
 * Gson or from a parcel.
 */
package com.dratenia.hljcardlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The design a card uses: its name and cover picture.
 */
public class Theme implements Parcelable {
    private long id;
    private String name;
    @SerializedName("cover_path")
    private String coverPath;

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(coverPath);
    }

    /**
     * Reads the id, name and cover path in the same order writeToParcel writes them.
     */
    protected Theme(Parcel in) {
        id = in.readLong();
        name = in.readString();
        coverPath = in.readString();
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
