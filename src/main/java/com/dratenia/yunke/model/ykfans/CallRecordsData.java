/*
 * Realm-persisted call summary for one other user, keyed by that user's ID, holding the last call
 * time, the number of calls and a link to that user's YKFans record. It has no logic beyond its
 * accessors.
 */
package com.dratenia.yunke.model.ykfans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 用户通话记录，记录用户ID、通话次数、最后一次通话时间
 */
public class CallRecordsData extends RealmObject {

    /**
     * Primary key, so Realm keeps at most one record per user ID. Repeated calls with the same
     * user should update this record rather than add a new one.
     */
    @PrimaryKey
    private long id;//关联用户ID

    private long callTime;//用户与某个用户最后一次通话时间

    private int callCount;//用户与某个用户通话次数

    private YKFans ykFans;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public YKFans getYkFans() {
        return ykFans;
    }

    public void setYkFans(YKFans ykFans) {
        this.ykFans = ykFans;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }
}
