/*
 * Accessor pairs for a long id, a String searchWord and an int searchType.
 */
package io.realm;

public interface SearchHistoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$searchWord();
    public void realmSet$searchWord(String value);
    public int realmGet$searchType();
    public void realmSet$searchType(int value);
}
