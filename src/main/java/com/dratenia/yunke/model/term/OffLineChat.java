/*
 * Gson model of an offline greeting template with its id, template id, link, title and text, made
 * Parcelable so it can travel between screens. The id is a boxed Long, so a missing id stays null
 * through both JSON parsing and the parcel.
 */
package com.dratenia.yunke.model.term;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An offline greeting (a template message a fan who is offline can still receive).
 */
public class OffLineChat implements Parcelable {

    @SerializedName("id")
    private Long id;
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;

    public Long getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    protected OffLineChat(Parcel in) {
        // readValue matches writeValue, which records a type tag first, so a null id comes back as
        // null instead of 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        templateId = in.readString();
        url = in.readString();
        title = in.readString();
        detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong because id may be null; writeLong would unbox it
        // and throw.
        dest.writeValue(id);
        dest.writeString(templateId);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OffLineChat> CREATOR = new Creator<OffLineChat>() {
        @Override
        public OffLineChat createFromParcel(Parcel in) {
            return new OffLineChat(in);
        }

        @Override
        public OffLineChat[] newArray(int size) {
            return new OffLineChat[size];
        }
    };
}
