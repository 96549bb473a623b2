/*
 * Holds an invitation card as Gson decodes it from the card API; the annotated keys map the
 * couple's names. It also travels between screens as a Parcelable. The parcel is written and read
 * field by field in one fixed order, so writeToParcel and the Parcel constructor must change
 * together. Id, coordinates and closed have no setters here, so their values come only from JSON
 * or from a parcel.
 */
package com.dratenia.hljcardlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A wedding invitation card (the album of the app): couple, wedding time and place, closed flag.
 * Passed to the card screens as the extra "card".
 */
public class Card implements Parcelable {
    private long id;
    @SerializedName("groom_name")
    private String groomName;
    @SerializedName("bride_name")
    private String brideName;
    /**
     * Null when there is no wedding date. The edit screen then shows an empty date, and an empty
     * date field saves back as null.
     */
    private DateTime time;
    private String place;
    private double latitude;
    private double longitude;
    private boolean closed;

    public long getId() {
        return id;
    }

    public String getGroomName() {
        return groomName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public String getBrideName() {
        return brideName;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public DateTime getTime() {
        return time;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(groomName);
        dest.writeString(brideName);
        // DateTime goes through Java serialization, so a null time is written and read back as
        // null.
        dest.writeSerializable(time);
        dest.writeString(place);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Closed is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(closed ? (byte) 1 : 0);
    }

    public Card() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads of the same type would
     * silently mix values, for example the groom and bride names.
     */
    protected Card(Parcel in) {
        id = in.readLong();
        groomName = in.readString();
        brideName = in.readString();
        time = (DateTime) in.readSerializable();
        place = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        closed = in.readByte() != 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
