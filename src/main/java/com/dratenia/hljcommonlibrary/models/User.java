package com.dratenia.hljcommonlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Base of the app's users. Parcels as its runtime class plus its Gson form, so a subclass
 * (YKUser) travels in an Intent as itself without writing its own Parcelable code; transient
 * fields are not carried.
 */
public class User implements Parcelable {

    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private long id;
    @SerializedName("wedding_day")
    private Date weddingDay;
    @SerializedName("is_pending")
    private int isPending;

    public User() {
    }

    public long getId() {
        return id;
    }

    public Date getWeddingDay() {
        return weddingDay;
    }

    public int getIsPending() {
        return isPending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            String className = source.readString();
            String json = source.readString();
            Class<? extends User> type = User.class;
            try {
                type = Class.forName(className, true, User.class.getClassLoader())
                        .asSubclass(User.class);
            } catch (ClassNotFoundException | ClassCastException | NullPointerException e) {
                // Falls back to the base class.
            }
            return GSON.fromJson(json, type);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
