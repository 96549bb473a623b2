/*
 * Copies the editable parts of a Card into the body that Gson turns into JSON for a card edit. The
 * serialized names match Card's, so the server gets the same keys it sends.
 */
package com.dratenia.hljcardlibrary.models.wrappers;

import com.dratenia.hljcardlibrary.models.Card;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * The body of a card edit: the card's id, couple, wedding time and place.
 */
public class PostCardBody {
    private long id;
    @SerializedName("groom_name")
    private String groomName;
    @SerializedName("bride_name")
    private String brideName;
    private DateTime time;
    private String place;
    private double latitude;
    private double longitude;

    /**
     * Takes a snapshot, so later changes to the card do not reach this body. The closed flag is
     * not copied.
     */
    public PostCardBody(Card card) {
        id = card.getId();
        groomName = card.getGroomName();
        brideName = card.getBrideName();
        time = card.getTime();
        place = card.getPlace();
        latitude = card.getLatitude();
        longitude = card.getLongitude();
    }
}
