/*
 * A parcelable community thread that carries no data: writeToParcel writes nothing and CREATOR
 * returns a new, empty instance. Reader and writer stay in step because neither touches the
 * parcel, and no state crosses an Intent.
 */
package com.dratenia.hljcommonlibrary.models.communitythreads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community thread.
 */
public class CommunityThread implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CommunityThread> CREATOR = new Creator<CommunityThread>() {
        @Override
        public CommunityThread createFromParcel(Parcel source) {
            return new CommunityThread();
        }

        @Override
        public CommunityThread[] newArray(int size) {
            return new CommunityThread[size];
        }
    };
}
