/*
 * Holds one feed entry as a numeric entity type plus its raw JSON, and turns that JSON into a
 * model object the first time it is asked for. Gson fills the two serialized fields.
 * getEntityObject maps type 1 to Merchant and types 2 and 3 to Work, then caches the result.
 * Parceling carries only the type and the JSON text, so after unparceling the object is parsed
 * again on first use.
 */
package com.dratenia.hljhttplibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.models.Merchant;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.utils.GsonUtil;

/**
 * CPM feeds
 * 1.商户 2.套餐 3.案例<br/>
 */

public class CPMFeed implements Parcelable {

    public static final transient int ENTITY_TYPE_MERCHANT = 1;

    public static final transient int ENTITY_TYPE_WORK = 2;

    public static final transient int ENTITY_TYPE_CASE = 3;

    @SerializedName(value = "entity_type")
    private int entityType;

    @SerializedName(value = "entity")
    private JsonElement entityJson;

    /**
     * Cache filled by getEntityObject. It is transient, so Gson skips it, and writeToParcel does
     * not write it either.
     */
    private transient Object entityObject;

    public int getEntityType() {
        return entityType;
    }

    public Object getEntityObject() {
        if (entityObject != null) {
            return entityObject;
        }
        // Any other type leaves the cache null, so every call tries again and returns null.
        switch (entityType) {
            case ENTITY_TYPE_MERCHANT:
                entityObject = GsonUtil.getGsonInstance()
                        .fromJson(entityJson, Merchant.class);
                break;
            case ENTITY_TYPE_WORK:
            case ENTITY_TYPE_CASE:
                entityObject = GsonUtil.getGsonInstance()
                        .fromJson(entityJson, Work.class);
                break;
        }
        return entityObject;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.entityType);
        try {
            // A null element is written as a null string, and a failure here is only logged.
            dest.writeString(entityJson == null ? null : entityJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CPMFeed() {

    }

    protected CPMFeed(Parcel in) {
        this.entityType = in.readInt();
        try {
            // A parse failure is only logged and leaves entityJson unset, so getEntityObject later
            // has nothing to read.
            this.entityJson = new JsonParser().parse(in.readString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<CPMFeed> CREATOR = new Parcelable.Creator<CPMFeed>() {

        @Override
        public CPMFeed createFromParcel(final Parcel source) {

            return new CPMFeed(source);
        }


        @Override
        public CPMFeed[] newArray(final int size) {

            return new CPMFeed[size];
        }
    };
}
