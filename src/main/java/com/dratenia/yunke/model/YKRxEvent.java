package com.dratenia.yunke.model;

/**
 * An app event on the RxBus: the network changed (object: the NetworkInfo), or a selection flow
 * is finished.
 */
public class YKRxEvent {

    private RxEventType type;
    private Object object;

    public YKRxEvent(RxEventType type, Object object) {
        this.type = type;
        this.object = object;
    }

    public RxEventType getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public enum RxEventType {
        NETWORK_CHANGE, FINISH_SELECT
    }
}
