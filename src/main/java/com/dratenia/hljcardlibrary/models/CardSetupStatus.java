package com.dratenia.hljcardlibrary.models;

import com.google.gson.annotations.SerializedName;

/**
 * Which guest features a card has on: barrage (chat), wishes, gifts and cash gifts.
 */
public class CardSetupStatus {
    @SerializedName("chat_state")
    private boolean barrage;
    @SerializedName("chat_entry")
    private boolean wish;
    @SerializedName("gift_state")
    private boolean gift;
    @SerializedName("cash_state")
    private boolean cash;

    public boolean isBarrage() {
        return barrage;
    }

    public boolean isWish() {
        return wish;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isCash() {
        return cash;
    }
}
