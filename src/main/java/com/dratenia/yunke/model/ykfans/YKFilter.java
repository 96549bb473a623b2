package com.dratenia.yunke.model.ykfans;

import com.google.gson.annotations.SerializedName;

/**
 * A named choice from the server: a term category (id, name), or a fan status / customer kind of
 * the user (type, name).
 */
public class YKFilter {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
