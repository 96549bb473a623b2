/*
 * Holds one page of group messages together with its index, so the whole page can pass between
 * components as a Parcelable. The list is written with writeTypedList and rebuilt with
 * createTypedArrayList, using MassMessage.CREATOR. Each MassMessage therefore goes through its own
 * parcel code, which does not carry its content.
 */
package com.dratenia.yunke.model.ykchat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 群发消息列表数据
 */

public class MassMessagesData implements Parcelable {

    private List<MassMessage> list;
    private long lastIndex;

    public List<MassMessage> getList() {
        return list;
    }

    public long getLastIndex() {
        return lastIndex;
    }

    public static final Creator<MassMessagesData> CREATOR = new Creator<MassMessagesData>() {
        @Override
        public MassMessagesData createFromParcel(Parcel in) {
            return new MassMessagesData(in);
        }

        @Override
        public MassMessagesData[] newArray(int size) {
            return new MassMessagesData[size];
        }
    };

    protected MassMessagesData(Parcel in) {
        // The list is read before the index, matching the write order. A null list comes back as
        // null.
        list = in.createTypedArrayList(MassMessage.CREATOR);
        lastIndex = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeLong(lastIndex);
    }
}
