/*
 * Holds a parsed card list response: a has_old flag and the card list, which Gson fills into the
 * private fields and the getters expose.
 */
package com.dratenia.hljcardlibrary.models.wrappers;

import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcardlibrary.models.Card;

import java.util.List;

public class CardListData {

    @SerializedName("has_old")
    private boolean hasOld;
    @SerializedName("list")
    private List<Card> cards;

    public boolean isHasOld() {
        return hasOld;
    }

    public List<Card> getCards() {
        return cards;
    }
}
