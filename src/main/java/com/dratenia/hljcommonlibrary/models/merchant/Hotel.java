/*
 * Hotel details that Gson fills from a merchant's JSON under the keys price_str, table_num, area
 * and kind. Only getters are offered, and a key missing from the JSON leaves null or 0.
 */
package com.dratenia.hljcommonlibrary.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * The hotel details of a merchant that is a hotel.
 */
public class Hotel {

    @SerializedName("price_str")
    private String priceStr;
    @SerializedName("table_num")
    private int tableNum;
    @SerializedName("area")
    private String area;
    @SerializedName("kind")
    private String kind;

    public String getPriceStr() {
        return priceStr;
    }

    public int getTableNum() {
        return tableNum;
    }

    public String getArea() {
        return area;
    }

    public String getKind() {
        return kind;
    }
}
