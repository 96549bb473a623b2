/*
 * Holds an album record that Gson builds from JSON, with snake_case keys bound to fields through
 * SerializedName, and carries it between Android components as a Parcelable. The stored counts are
 * longs, but their getters return display strings that are shortened above ten thousand.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel holds no field names. DateTime values travel as Serializable objects and the theme
 * travels as a nested Parcelable.
 */
package com.dratenia.yunke.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcardlibrary.models.Theme;

import java.util.Locale;

import org.joda.time.DateTime;

public class Album implements Parcelable {

    private long id;
    @SerializedName("recv_phone")
    private String recvPhone;
    @SerializedName("groom_name")
    private String groomName;
    @SerializedName("bride_name")
    private String brideName;
    private DateTime time;
    @SerializedName("total_uv")
    private long totalUv;
    @SerializedName("total_fans")
    private long totalFans;
    @SerializedName("created_at")
    private DateTime createdAt;
    @SerializedName("updated_at")
    private DateTime updatedAt;
    @SerializedName("user_id")
    private long userId;
    private Theme theme;
    @SerializedName("preview_only_link")
    private String previewOnlyLink;

    /**
     * Below 10000 the raw number is returned. Otherwise it is divided by 10000 and shown with one
     * decimal and the 万 suffix, so 12345 becomes "1.2万". The decimal separator follows the default
     * locale.
     */
    public String getTotalUv() {
        return totalUv < 10000 ? String.valueOf(totalUv) : String.format(Locale.getDefault(),
                "%.1f万",
                totalUv / 10000.0);
    }

    /**
     * Joins groom and bride names with an ampersand. A null name appears in the result as the text
     * null.
     */
    public String getName() {
        return groomName + "&" + brideName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecvPhone() {
        return recvPhone;
    }

    public void setRecvPhone(String recvPhone) {
        this.recvPhone = recvPhone;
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

    public void setTotalUv(long totalUv) {
        this.totalUv = totalUv;
    }

    /**
     * Applies the same shortening as getTotalUv to the fan count, so 25000 becomes "2.5万".
     */
    public String getTotalFans() {
        return totalFans < 10000 ? String.valueOf(totalFans) : String.format(Locale.getDefault(),
                "%.1f万",
                totalFans / 10000.0);
    }

    public void setTotalFans(long totalFans) {
        this.totalFans = totalFans;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(DateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public long getUserId() {
        return userId;
    }

    public String getPreviewOnlyLink() {
        return previewOnlyLink;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.recvPhone);
        dest.writeString(this.groomName);
        dest.writeString(this.brideName);
        // Each DateTime is written as a Serializable, and the Parcel constructor casts it back to
        // DateTime at the same position.
        dest.writeSerializable(this.time);
        dest.writeLong(this.totalUv);
        dest.writeLong(this.totalFans);
        dest.writeSerializable(this.createdAt);
        dest.writeSerializable(this.updatedAt);
        // Theme is nested as a Parcelable, so the reading side must pass Theme's class loader, as
        // the constructor does.
        dest.writeParcelable(this.theme, flags);
        dest.writeLong(this.userId);
        dest.writeString(this.previewOnlyLink);
    }

    public Album() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field has to be added at
     * the same position in both methods, or every later value is read from the wrong bytes.
     */
    protected Album(Parcel in) {
        this.id = in.readLong();
        this.recvPhone = in.readString();
        this.groomName = in.readString();
        this.brideName = in.readString();
        this.time = (DateTime) in.readSerializable();
        this.totalUv = in.readLong();
        this.totalFans = in.readLong();
        this.createdAt = (DateTime) in.readSerializable();
        this.updatedAt = (DateTime) in.readSerializable();
        this.theme = in.readParcelable(Theme.class.getClassLoader());
        this.userId = in.readLong();
        this.previewOnlyLink = in.readString();
    }

    /**
     * Android calls this to rebuild albums from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
