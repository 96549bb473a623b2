/*
 * Holds one coupon record from server JSON. It repeats a coupon's terms and adds a code, a used
 * flag with its check time, two numeric ids, and shop, company and employee names plus a company
 * logo. Gson binds snake_case keys through SerializedName, and fields without the annotation keep
 * their own names. As a Parcelable it writes and reads 22 fields in one fixed order. The boolean
 * travels as a byte and the three DateTime values travel as Serializable objects.
 */
package com.dratenia.yunke.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class CouponRecord implements Parcelable{
    long id;
    /**
     * The field and its accessors are spelled checkUserAt, but Gson fills it from the
     * check_used_at key. Renaming the field leaves the JSON binding unchanged as long as the
     * annotation stays.
     */
    @SerializedName("check_used_at")
    DateTime checkUserAt;
    /**
     * The getter isUsed and the setter setUsed access this field. In the Parcel it is one byte.
     */
    @SerializedName("is_used")
    boolean isUsed;
    /**
     * Both ids are longs, and both parcel methods handle them in the same order: shop id first,
     * then employee id.
     */
    @SerializedName("f_check_shop_id")
    long fCheckShopId;
    @SerializedName("f_check_employee_id")
    long fCheckEmployeeId;
    String title;
    /**
     * Stored as a plain string. Nothing here maps it to CouponKind.
     */
    String kind;
    /**
     * Coupon has no code field. In the Parcel this value sits right after kind.
     */
    String code;
    double value;
    @SerializedName("money_sill")
    double moneySill;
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
    String detail;
    @SerializedName("cover1_url")
    String cover1Url;
    @SerializedName("cover2_url")
    String cover2Url;
    /**
     * The names and the logo are plain strings taken straight from JSON. Parcel.writeString
     * accepts null, so a missing value comes back as null after parcelling.
     */
    @SerializedName("shop_name")
    String shopName;
    @SerializedName("company_name")
    String companyName;
    @SerializedName("company_logo")
    String companyLogo;
    @SerializedName("employee_name")
    String employeeName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DateTime getCheckUserAt() {
        return checkUserAt;
    }

    public void setCheckUserAt(DateTime checkUserAt) {
        this.checkUserAt = checkUserAt;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public long getfCheckShopId() {
        return fCheckShopId;
    }

    public void setfCheckShopId(long fCheckShopId) {
        this.fCheckShopId = fCheckShopId;
    }

    public long getfCheckEmployeeId() {
        return fCheckEmployeeId;
    }

    public void setfCheckEmployeeId(long fCheckEmployeeId) {
        this.fCheckEmployeeId = fCheckEmployeeId;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout. The protected constructor below must read the same
        // types in the same order, so any added field belongs at the same position in both
        // methods.
        dest.writeLong(this.id);
        // The check time is written as a Serializable and cast back to DateTime on read.
        dest.writeSerializable(this.checkUserAt);
        // The used flag is encoded as byte 1 for true and 0 for false.
        dest.writeByte(this.isUsed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.fCheckShopId);
        dest.writeLong(this.fCheckEmployeeId);
        dest.writeString(this.title);
        dest.writeString(this.kind);
        dest.writeString(this.code);
        dest.writeDouble(this.value);
        dest.writeDouble(this.moneySill);
        dest.writeInt(this.validKind);
        dest.writeInt(this.validStartAfter);
        dest.writeInt(this.validDay);
        dest.writeSerializable(this.validStart);
        dest.writeSerializable(this.validEnd);
        dest.writeString(this.detail);
        dest.writeString(this.cover1Url);
        dest.writeString(this.cover2Url);
        dest.writeString(this.shopName);
        dest.writeString(this.companyName);
        dest.writeString(this.companyLogo);
        dest.writeString(this.employeeName);
    }

    /**
     * A no-argument constructor lets Gson create the record before it fills the fields from JSON.
     */
    public CouponRecord() {
    }

    /**
     * Reads the 22 values in the exact order writeToParcel wrote them. A mismatch in order or type
     * would corrupt every later field.
     */
    protected CouponRecord(Parcel in) {
        this.id = in.readLong();
        this.checkUserAt = (DateTime) in.readSerializable();
        // Any nonzero byte reads back as true, matching the 1/0 write.
        this.isUsed = in.readByte() != 0;
        this.fCheckShopId = in.readLong();
        this.fCheckEmployeeId = in.readLong();
        this.title = in.readString();
        this.kind = in.readString();
        this.code = in.readString();
        this.value = in.readDouble();
        this.moneySill = in.readDouble();
        this.validKind = in.readInt();
        this.validStartAfter = in.readInt();
        this.validDay = in.readInt();
        // The validity start and end come back through readSerializable and are cast to DateTime,
        // in the order they were written.
        this.validStart = (DateTime) in.readSerializable();
        this.validEnd = (DateTime) in.readSerializable();
        this.detail = in.readString();
        this.cover1Url = in.readString();
        this.cover2Url = in.readString();
        this.shopName = in.readString();
        this.companyName = in.readString();
        this.companyLogo = in.readString();
        this.employeeName = in.readString();
    }

    /**
     * Android calls this to rebuild records from a Parcel and to allocate arrays of them.
     */
    public static final Creator<CouponRecord> CREATOR = new Creator<CouponRecord>() {
        @Override
        public CouponRecord createFromParcel(Parcel source) {return new CouponRecord(source);}

        @Override
        public CouponRecord[] newArray(int size) {return new CouponRecord[size];}
    };
}
