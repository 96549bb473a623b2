package com.dratenia.hljcardlibrary.models;

/**
 * Posted on the RxBus when a card changes; object is the card (a Long card id for a new thumb).
 */
public class CardRxEvent {
    public enum RxEventType {
        CARD_THUMB_UPDATE, CARD_INFO_EDIT, CREATE_CARD, CARD_COPY, CARD_CLOSE_CHANGE, CARD_DELETE
    }

    private final RxEventType type;
    private final Object object;

    public CardRxEvent(RxEventType type, Object object) {
        this.type = type;
        this.object = object;
    }

    public RxEventType getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
