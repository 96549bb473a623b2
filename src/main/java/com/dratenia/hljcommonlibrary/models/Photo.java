/*
 * A picked picture, stored as an id and an image path, that can travel between screens in a
 * Parcel. writeToParcel and the Parcel constructor must keep the same order, id then path, or a
 * read mixes up the fields.
 */
package com.dratenia.hljcommonlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture on the device (or at a URL) picked by the user.
 */
public class Photo implements Parcelable {

    private long id;
    private String imagePath;

    public Photo(long id, String imagePath) {
        this.id = id;
        this.imagePath = imagePath;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    protected Photo(Parcel in) {
        id = in.readLong();
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild Photo objects and arrays from a Parcel.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
