/*
 * Declares Realm accessors for a YKLastMessage object: a long id, links to one YKMessage and one
 * YKFans, a Date, two int unread counters and a boolean flag.
 */
package io.realm;

import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;

import java.util.Date;

public interface YKLastMessageRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public YKMessage realmGet$message();
    public void realmSet$message(YKMessage value);
    public Date realmGet$time();
    public void realmSet$time(Date value);
    /**
     * The two unread counters are independent int fields, and nothing here keeps them non-negative
     * or tied to the linked message.
     */
    public int realmGet$unreadMessageCount();
    public void realmSet$unreadMessageCount(int value);
    public int realmGet$unreadOtherCount();
    public void realmSet$unreadOtherCount(int value);
    public boolean realmGet$isStick();
    public void realmSet$isStick(boolean value);
    public YKFans realmGet$fans();
    public void realmSet$fans(YKFans value);
}
