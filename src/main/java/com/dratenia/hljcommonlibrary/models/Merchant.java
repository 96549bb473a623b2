package com.dratenia.hljcommonlibrary.models;

import com.dratenia.hljcommonlibrary.models.merchant.MerchantProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The merchant a work belongs to.
 */
public class Merchant {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("property")
    private MerchantProperty property;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MerchantProperty getProperty() {
        return property;
    }
}
