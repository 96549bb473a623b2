/*
 * Declares Realm accessors for a YKGroup's long id, its String name and its to-many RealmList of
 * YKFans.
 */
package io.realm;

import com.dratenia.yunke.model.ykfans.YKFans;

public interface YKGroupRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<YKFans> realmGet$fansList();
    public void realmSet$fansList(RealmList<YKFans> value);
}
