/*
 * Lists the getter and setter pairs that Realm routes field access through for a WSChat object:
 * String fields, boolean flags, long and int ids, two Date fields and two links to WSChatAuthor
 * objects. A managed proxy implements each pair against the stored object. A realmSet$ call on a
 * managed object therefore writes to the database and must run inside a write transaction.
 */
package io.realm;

import com.dratenia.hljcommonlibrary.models.realm.WSChatAuthor;

import java.util.Date;

public interface WSChatRealmProxyInterface {
    public String realmGet$channel();
    public void realmSet$channel(String value);
    public String realmGet$kind();
    public void realmSet$kind(String value);
    /**
     * Primitive boolean, long and int fields cannot hold null, so a value never set reads back as
     * false or 0.
     */
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public long realmGet$fromId();
    public void realmSet$fromId(long value);
    public long realmGet$toId();
    public void realmSet$toId(long value);
    public String realmGet$idStr();
    public void realmSet$idStr(String value);
    public long realmGet$sessionId();
    public void realmSet$sessionId(long value);
    public int realmGet$source();
    public void realmSet$source(int value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$productStr();
    public void realmSet$productStr(String value);
    public String realmGet$mediaStr();
    public void realmSet$mediaStr(String value);
    public String realmGet$extStr();
    public void realmSet$extStr(String value);
    public boolean realmGet$isError();
    public void realmSet$isError(boolean value);
    public boolean realmGet$unRead();
    public void realmSet$unRead(boolean value);
    /**
     * speaker and speakerTo are links to WSChatAuthor objects, and setting one to null removes
     * only the link, not the WSChatAuthor object it pointed to.
     */
    public WSChatAuthor realmGet$speaker();
    public void realmSet$speaker(WSChatAuthor value);
    public WSChatAuthor realmGet$speakerTo();
    public void realmSet$speakerTo(WSChatAuthor value);
    public Date realmGet$readTime();
    public void realmSet$readTime(Date value);
}
