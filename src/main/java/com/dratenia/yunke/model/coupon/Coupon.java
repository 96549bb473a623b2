/*
 * Holds one coupon definition as Gson maps it from server JSON: value and threshold amounts,
 * validity settings, issuing window, publish and take counts, usage counts and cover images. Keys
 * are bound to fields through SerializedName, and fields without the annotation use their own
 * names. As a Parcelable, writeToParcel and the Parcel constructor form a pair that must keep the
 * same field order and widths. Booleans travel as single bytes, DateTime values as Serializable
 * objects, and strings and numbers through their matching Parcel calls.
 */
package com.dratenia.yunke.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Coupon implements Parcelable{
    long id;
    @SerializedName("create_at")
    DateTime createAt;
    @SerializedName("updated_at")
    DateTime updateAt;
    @SerializedName("merchant_id")
    long merchantId;
    String title;
    /**
     * Kept as a raw string. Nothing in this class converts it to the CouponKind enum, so an
     * unknown value passes through unchanged.
     */
    String kind;
    double value;
    @SerializedName("money_sill")
    double moneySill;
    /**
     * Validity is stored as an integer kind plus a day offset, a day count and an explicit start
     * and end. This class stores them side by side and never checks them against each other or
     * against validKind.
     */
    @SerializedName("valid_kind")
    int validKind;
    @SerializedName("valid_start_after")
    int validStartAfter;
    @SerializedName("valid_day")
    int validDay;
    @SerializedName("valid_start")
    DateTime validStart;
    @SerializedName("valid_end")
    DateTime validEnd;
    @SerializedName("provide_start")
    DateTime provideStart;
    @SerializedName("provide_end")
    DateTime provideEnd;
    /**
     * Gson fills this boolean from the f_shop_id key. In the Parcel it takes one byte.
     */
    @SerializedName("f_shop_id")
    boolean fShopId;
    String detail;
    /**
     * The publish total is a long, while the take and usage counts are ints. Each is parcelled
     * with its own width, so changing a field's type means changing both parcel methods to match.
     */
    @SerializedName("publish_total")
    long publishTotal;
    @SerializedName("taked_count")
    int takedCount;
    @SerializedName("take_limit")
    int takeLimit;
    boolean published;
    @SerializedName("publish_at")
    DateTime publishAt;
    @SerializedName("online_used_count")
    int onlineUsedCount;
    @SerializedName("offline_used_count")
    int offlineUsedCount;
    @SerializedName("cover1_url")
    String cover1Url;
    @SerializedName("cover2_url")
    String cover2Url;
    /**
     * The getter isDelete and the setter setDelete both access this field.
     */
    @SerializedName("is_delete")
    boolean isDelete;
    @SerializedName("weixin_url")
    String weixinUrl;

    /**
     * A no-argument constructor lets Gson create the object before it fills the fields from JSON.
     */
    public Coupon() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DateTime getCreateAt() {
        return createAt;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public DateTime getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(DateTime updateAt) {
        this.updateAt = updateAt;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getMoneySill() {
        return moneySill;
    }

    public void setMoneySill(double moneySill) {
        this.moneySill = moneySill;
    }

    public int getValidKind() {
        return validKind;
    }

    public void setValidKind(int validKind) {
        this.validKind = validKind;
    }

    public int getValidStartAfter() {
        return validStartAfter;
    }

    public void setValidStartAfter(int validStartAfter) {
        this.validStartAfter = validStartAfter;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public DateTime getValidStart() {
        return validStart;
    }

    public void setValidStart(DateTime validStart) {
        this.validStart = validStart;
    }

    public DateTime getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(DateTime validEnd) {
        this.validEnd = validEnd;
    }

    public DateTime getProvideStart() {
        return provideStart;
    }

    public void setProvideStart(DateTime provideStart) {
        this.provideStart = provideStart;
    }

    public DateTime getProvideEnd() {
        return provideEnd;
    }

    public void setProvideEnd(DateTime provideEnd) {
        this.provideEnd = provideEnd;
    }

    public boolean isfShopId() {
        return fShopId;
    }

    public void setfShopId(boolean fShopId) {
        this.fShopId = fShopId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getPublishTotal() {
        return publishTotal;
    }

    public void setPublishTotal(long publishTotal) {
        this.publishTotal = publishTotal;
    }

    public int getTakedCount() {
        return takedCount;
    }

    public void setTakedCount(int takedCount) {
        this.takedCount = takedCount;
    }

    public int getTakeLimit() {
        return takeLimit;
    }

    public void setTakeLimit(int takeLimit) {
        this.takeLimit = takeLimit;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public DateTime getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(DateTime publishAt) {
        this.publishAt = publishAt;
    }

    public int getOnlineUsedCount() {
        return onlineUsedCount;
    }

    public void setOnlineUsedCount(int onlineUsedCount) {
        this.onlineUsedCount = onlineUsedCount;
    }

    public int getOfflineUsedCount() {
        return offlineUsedCount;
    }

    public void setOfflineUsedCount(int offlineUsedCount) {
        this.offlineUsedCount = offlineUsedCount;
    }

    public String getCover1Url() {
        return cover1Url;
    }

    public void setCover1Url(String cover1Url) {
        this.cover1Url = cover1Url;
    }

    public String getCover2Url() {
        return cover2Url;
    }

    public void setCover2Url(String cover2Url) {
        this.cover2Url = cover2Url;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout. The protected constructor must read the
        // same types in the same sequence, or every later value is read from the wrong bytes.
        dest.writeLong(this.id);
        // DateTime is written as a Serializable. The constructor casts the value back with
        // (DateTime) at the same position.
        dest.writeSerializable(this.createAt);
        dest.writeSerializable(this.updateAt);
        dest.writeLong(this.merchantId);
        dest.writeString(this.title);
        dest.writeString(this.kind);
        dest.writeDouble(this.value);
        dest.writeDouble(this.moneySill);
        dest.writeInt(this.validKind);
        dest.writeInt(this.validStartAfter);
        dest.writeInt(this.validDay);
        dest.writeSerializable(this.validStart);
        dest.writeSerializable(this.validEnd);
        dest.writeSerializable(this.provideStart);
        dest.writeSerializable(this.provideEnd);
        // Booleans have no direct write call here, so true becomes byte 1 and false becomes byte
        // 0.
        dest.writeByte(this.fShopId ? (byte) 1 : (byte) 0);
        dest.writeString(this.detail);
        dest.writeLong(this.publishTotal);
        dest.writeInt(this.takedCount);
        dest.writeInt(this.takeLimit);
        dest.writeByte(this.published ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.publishAt);
        dest.writeInt(this.onlineUsedCount);
        dest.writeInt(this.offlineUsedCount);
        dest.writeString(this.cover1Url);
        dest.writeString(this.cover2Url);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.weixinUrl);
    }

    /**
     * Mirrors writeToParcel field for field. A value read in the wrong order would shift every
     * following value.
     */
    protected Coupon(Parcel in) {
        this.id = in.readLong();
        this.createAt = (DateTime) in.readSerializable();
        this.updateAt = (DateTime) in.readSerializable();
        this.merchantId = in.readLong();
        this.title = in.readString();
        this.kind = in.readString();
        this.value = in.readDouble();
        this.moneySill = in.readDouble();
        this.validKind = in.readInt();
        this.validStartAfter = in.readInt();
        this.validDay = in.readInt();
        this.validStart = (DateTime) in.readSerializable();
        this.validEnd = (DateTime) in.readSerializable();
        this.provideStart = (DateTime) in.readSerializable();
        this.provideEnd = (DateTime) in.readSerializable();
        // Any nonzero byte reads back as true, which matches the 1/0 encoding used when writing.
        this.fShopId = in.readByte() != 0;
        this.detail = in.readString();
        this.publishTotal = in.readLong();
        this.takedCount = in.readInt();
        this.takeLimit = in.readInt();
        this.published = in.readByte() != 0;
        this.publishAt = (DateTime) in.readSerializable();
        this.onlineUsedCount = in.readInt();
        this.offlineUsedCount = in.readInt();
        this.cover1Url = in.readString();
        this.cover2Url = in.readString();
        this.isDelete = in.readByte() != 0;
        this.weixinUrl = in.readString();
    }

    /**
     * Android uses this to rebuild coupons from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {return new Coupon(source);}

        @Override
        public Coupon[] newArray(int size) {return new Coupon[size];}
    };
}
