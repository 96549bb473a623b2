/*
 * Gson model of a named group of terms and its list of items; data stays null when the JSON has no
 * data key.
 */
package com.dratenia.yunke.model.term;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of marketing terms (e.g. "开场白") with its items.
 */
public class MarkerTerm {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("data")
    private List<MarkerTermItem> data;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MarkerTermItem> getData() {
        return data;
    }
}
