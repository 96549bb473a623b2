/*
 * Declares Realm accessors for a YKMessage object that holds only scalar fields and no links:
 * three long values including primaryKey and id, several String fields, a Date, a boolean and two
 * int fields.
 */
package io.realm;

import java.util.Date;

public interface YKMessageRealmProxyInterface {
    public long realmGet$primaryKey();
    public void realmSet$primaryKey(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    /**
     * id is a field separate from primaryKey, and a realmSet$ call on one leaves the other
     * unchanged.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$messagesIdStr();
    public void realmSet$messagesIdStr(String value);
    public String realmGet$messageString();
    public void realmSet$messageString(String value);
    public Date realmGet$time();
    public void realmSet$time(Date value);
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    /**
     * fromType is an int and fromTypeStr is a String, and each is stored separately, so neither
     * setter updates the other.
     */
    public int realmGet$fromType();
    public void realmSet$fromType(int value);
    public String realmGet$kind();
    public void realmSet$kind(String value);
    public String realmGet$fromTypeStr();
    public void realmSet$fromTypeStr(String value);
}
