/*
 * Declares Realm accessors for an object keyed by a String id that links one YKFans and one
 * YKGroup and also holds two long id fields. The accessors do not derive the long fields from the
 * linked objects or the reverse.
 */
package io.realm;

import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;

public interface YKGroupToFansRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$fGuideFansgroupId();
    public void realmSet$fGuideFansgroupId(long value);
    public long realmGet$fWxfansId();
    public void realmSet$fWxfansId(long value);
    public YKFans realmGet$fans();
    public void realmSet$fans(YKFans value);
    public YKGroup realmGet$group();
    public void realmSet$group(YKGroup value);
}
