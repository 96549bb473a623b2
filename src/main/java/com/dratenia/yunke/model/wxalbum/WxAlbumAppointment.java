/*
 * Holds one appointment record: Gson fills it from snake_case JSON, and it can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel stores values by position, not by name. The two
 * constructors serve the two paths: the empty one for Gson, and the protected one for CREATOR.
 */
package com.dratenia.yunke.model.wxalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class WxAlbumAppointment implements Parcelable {

    long id;
    @SerializedName(value = "f_wxfans_id")
    long fWxfansId;
    @SerializedName(value = "merchant_id")
    long merchantId;
    @SerializedName(value = "f_wxcard_id")
    long fWxcardId;

    /**
     * The JSON value can only become a Joda DateTime if the Gson instance that parses it knows how
     * to build one.
     */
    @SerializedName(value = "created_at")
    DateTime createAt;
    String phone;
    String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getfWxfansId() {
        return fWxfansId;
    }

    public void setfWxfansId(long fWxfansId) {
        this.fWxfansId = fWxfansId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getfWxcardId() {
        return fWxcardId;
    }

    public void setfWxcardId(long fWxcardId) {
        this.fWxcardId = fWxcardId;
    }

    public DateTime getCreateAt() {
        return createAt;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WxAlbumAppointment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is long id, fWxfansId, merchantId, fWxcardId, then createAt, phone and name,
     * and it must match the constructor below exactly. Inserting a field in only one of the two
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.fWxfansId);
        dest.writeLong(this.merchantId);
        dest.writeLong(this.fWxcardId);
        // Joda DateTime is Serializable, so it is written through Java serialization, and a null
        // createAt comes back as null.
        dest.writeSerializable(this.createAt);
        dest.writeString(this.phone);
        dest.writeString(this.name);
    }

    /**
     * The reads mirror writeToParcel one for one. Reading in a different order would put, for
     * example, merchantId into fWxfansId without any error.
     */
    protected WxAlbumAppointment(Parcel in) {
        this.id = in.readLong();
        this.fWxfansId = in.readLong();
        this.merchantId = in.readLong();
        this.fWxcardId = in.readLong();
        this.createAt = (DateTime) in.readSerializable();
        this.phone = in.readString();
        this.name = in.readString();
    }

    public static final Creator<WxAlbumAppointment> CREATOR = new Creator<WxAlbumAppointment>() {
        @Override
        public WxAlbumAppointment createFromParcel(Parcel source) {
            return new WxAlbumAppointment(source);
        }

        @Override
        public WxAlbumAppointment[] newArray(int size) {
            return new WxAlbumAppointment[size];
        }
    };
}
