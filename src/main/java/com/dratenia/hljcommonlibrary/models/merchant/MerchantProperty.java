package com.dratenia.hljcommonlibrary.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * The business category of a merchant (e.g. wedding planning).
 */
public class MerchantProperty {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
