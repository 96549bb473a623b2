/*
 * A parcelable question with no fields to carry: writeToParcel leaves the parcel empty and CREATOR
 * hands back a new instance. Both sides stay in step because neither reads nor writes, so nothing
 * crosses an Intent.
 */
package com.dratenia.hljcommonlibrary.models.questionanswer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question of the question-and-answer section.
 */
public class Question implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question();
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
