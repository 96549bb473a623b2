/*
 * Declares the paired realmGet$ and realmSet$ accessors Realm uses to read and write the four
 * stored fields of a WSChatAuthor.
 */
package io.realm;

public interface WSChatAuthorRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$nick();
    public void realmSet$nick(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$remarkName();
    public void realmSet$remarkName(String value);
}
