/*
 * Realm entity recording that one user belongs to one group. It carries the server's user ID and
 * group ID, plus group and fans links that same-package code can set directly. Only the ID fields
 * have accessors in this class.
 */
package com.dratenia.yunke.model.ykfans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 用户与分组的关系
 */

public class YKGroupToFans extends RealmObject {

    /**
     * String primary key assigned by the caller. Nothing in this class derives it from the two
     * IDs, so callers must keep it unique per pair.
     */
    @PrimaryKey
    private String id;

    @SerializedName("f_wxfans_id")
    private long fWxfansId;
    @SerializedName("f_guide_fansgroup_id")
    private long fGuideFansgroupId;

    YKGroup group;
    YKFans fans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getfWxfansId() {
        return fWxfansId;
    }

    public void setfWxfansId(long fWxfansId) {
        this.fWxfansId = fWxfansId;
    }

    public long getfGuideFansgroupId() {
        return fGuideFansgroupId;
    }

    public void setfGuideFansgroupId(long fGuideFansgroupId) {
        this.fGuideFansgroupId = fGuideFansgroupId;
    }

}
