/*
 * Declares paired getter and setter accessors for a call record's id, call count, call time and
 * linked YKFans object.
 */
package io.realm;

import com.dratenia.yunke.model.ykfans.YKFans;

public interface CallRecordsDataRealmProxyInterface {
    int realmGet$callCount();

    long realmGet$callTime();

    long realmGet$id();

    YKFans realmGet$ykFans();

    void realmSet$callCount(int i);

    void realmSet$callTime(long j);

    void realmSet$id(long j);

    void realmSet$ykFans(YKFans yKFans);
}
