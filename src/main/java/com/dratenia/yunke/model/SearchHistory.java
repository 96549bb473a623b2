/*
 * Stores one search entry in Realm: the searched word and an integer search type, under a long
 * primary key.
 */
package com.dratenia.yunke.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchHistory extends RealmObject{
    @PrimaryKey
    private long id;
    private String searchWord;
    private int searchType;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads stored rows.
     */
    public SearchHistory() {
    }

    public SearchHistory(String searchWord, int searchType) {
        // The primary key is the creation time in milliseconds, so entries created later get
        // larger ids.
        this.id = System.currentTimeMillis();
        this.searchWord = searchWord;
        this.searchType = searchType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
