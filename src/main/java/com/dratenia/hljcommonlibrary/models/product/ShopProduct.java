package com.dratenia.hljcommonlibrary.models.product;

import com.google.gson.annotations.SerializedName;

/**
 * A product of the shop.
 */
public class ShopProduct {

    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
