/*
 * Realm entity for a user group: a primary-key id, a name and the list of YKFans in the group.
 * YxGuideFansgroupId and isDelete are @Ignore, so they exist only on in-memory objects and are
 * lost when the group is read back from Realm.
 */
package com.dratenia.yunke.model.ykfans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * 用户分组MODEl
 */

public class YKGroup extends RealmObject {

    @SerializedName("id")
    @PrimaryKey
    private long id;

    /**
     * Filled by Gson from "Yx_guide_fansgroup_id" but never persisted.
     */
    @Ignore
    @SerializedName("Yx_guide_fansgroup_id")
    private long YxGuideFansgroupId;//临时用于关联group 与fans的关系

    @SerializedName("name")
    private String name;

    private RealmList<YKFans> fansList;

    @Ignore
    private boolean isDelete;//用于是否删除该分组

    /**
     * When the list is null, this returns a new empty list that the group does not hold. Items
     * added to it are not kept unless it is passed to setYkFansList.
     */
    public RealmList<YKFans> getYkFansList() {
        return fansList==null?new RealmList<YKFans>():fansList;
    }

    public void setYkFansList(RealmList<YKFans> ykFansList) {
        this.fansList = ykFansList;
    }


    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getYxGuideFansgroupId() {
        return YxGuideFansgroupId;
    }

    public void setYxGuideFansgroupId(long yxGuideFansgroupId) {
        YxGuideFansgroupId = yxGuideFansgroupId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
