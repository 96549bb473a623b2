package com.dratenia.hljcommonlibrary.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * The area (district) a merchant's shop is in.
 */
public class ShopArea {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
