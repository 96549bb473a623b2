/*
 * Holds one group message: the recipients as id and name strings, the fan group, the creation time
 * and the content. Only part of the object goes into a Parcel. content and isShowTime are not
 * written, so a copy made from a parcel has content null and isShowTime false. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.dratenia.yunke.model.ykchat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MassMessage implements Parcelable {

    private long id;
    @SerializedName("fans_ids")
    private String fansIds;
    @SerializedName("fans_names")
    private String fansNames;
    @SerializedName("f_guide_fansgroup_id")
    private long groupId;
    @SerializedName("guide_fansgroup_name")
    private String groupName;
    @SerializedName("created_at")
    private Date createAt;
    /**
     * Display flag set by code, not read from JSON. It is lost when the object goes through a
     * Parcel.
     */
    private boolean isShowTime;

    private YKMessageContent content;

    /**
     * The primitive field is boxed here, so this Long is never null. A missing JSON id shows up as
     * 0.
     */
    public Long getId() {
        return id;
    }

    public String getFansIds() {
        return fansIds;
    }

    public String getFansNames() {
        return fansNames;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public YKMessageContent getContent() {
        return content;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.fansIds);
        dest.writeString(this.fansNames);
        dest.writeLong(this.groupId);
        dest.writeString(this.groupName);
        // The Date is sent as epoch milliseconds, and -1 marks null. For example, a createAt of
        // null is written as -1, and the constructor turns that back into null.
        dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
    }

    public MassMessage() {
    }

    protected MassMessage(Parcel in) {
        this.id = in.readLong();
        this.fansIds = in.readString();
        this.fansNames = in.readString();
        this.groupId = in.readLong();
        this.groupName = in.readString();
        // This reads back the millisecond value, or the -1 null marker, written last by
        // writeToParcel.
        long tmpCreateAt = in.readLong();
        this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
    }

    public static final Creator<MassMessage> CREATOR = new Creator<MassMessage>() {
        @Override
        public MassMessage createFromParcel(Parcel source) {
            return new MassMessage(source);
        }

        @Override
        public MassMessage[] newArray(int size) {
            return new MassMessage[size];
        }
    };
}
