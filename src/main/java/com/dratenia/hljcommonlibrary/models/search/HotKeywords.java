/*
 * Gson model of hot search keywords in four lists, read from the JSON keys "service", "wedding",
 * "note" and "community"; the "wedding" list is exposed as product keywords. Getters hand back the
 * stored lists, which stay null when a key is absent.
 */
package com.dratenia.hljcommonlibrary.models.search;

import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.interfaces.HljRZData;

import java.util.List;

public class HotKeywords implements HljRZData{

    @SerializedName("service")
    private List<Keyword> serviceKeywords;
    @SerializedName("wedding")
    private List<Keyword> productKeywords;
    @SerializedName("note")
    private List<Keyword> noteKeywords;
    @SerializedName("community")
    private List<Keyword> communityKeywords;

    public List<Keyword> getServiceKeywords() {
        return serviceKeywords;
    }

    public List<Keyword> getProductKeywords() {
        return productKeywords;
    }

    public List<Keyword> getNoteKeywords() {
        return noteKeywords;
    }

    public List<Keyword> getCommunityKeywords() {
        return communityKeywords;
    }

    @Override
    public boolean isEmpty() {
        // True only when every one of the four lists is null or empty, so one keyword in any list
        // makes the data non-empty.
        return (serviceKeywords == null || serviceKeywords.isEmpty()) && (
                productKeywords == null || productKeywords.isEmpty()) && (communityKeywords == null || communityKeywords.isEmpty()) && (
                noteKeywords == null || noteKeywords.isEmpty());
    }
}
