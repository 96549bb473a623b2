/*
 * A parcelable answer that carries no data: writeToParcel writes nothing and CREATOR returns a new
 * instance. Reader and writer agree because neither side touches the parcel, so no field crosses
 * an Intent.
 */
package com.dratenia.hljcommonlibrary.models.questionanswer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An answer of the question-and-answer section.
 */
public class Answer implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer();
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
