/*
 * A parcelable story that carries no state: writeToParcel writes nothing and CREATOR returns a
 * fresh instance. Reader and writer agree because neither touches the parcel.
 */
package com.dratenia.hljcommonlibrary.models.story;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A story.
 */
public class Story implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel source) {
            return new Story();
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };
}
