/*
 * Defines the labels that YKMessage.getMessageType returns. TEXT, IMAGE, VOICE, LOCATION and
 * GREETING also match raw MsgType values, while ARTICLES, CASE, SET_MEAL and COUPON come only from
 * news payloads.
 */
package com.dratenia.yunke.model.ykchat;

public class YKMessageType {
    public static final String TRANSFERED = "transfered";
    public static final String TRACKER = "tracker";
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String VOICE = "voice";
    public static final String GREETING = "greeting";
    public static final String LOCATION = "location";
    public static final String SET_MEAL = "set_meal";
    public static final String CASE = "case";
    public static final String COUPON = "coupon";
    public static final String ARTICLES = "articles";
    public static final String UNKNOWN = "unknown";
}
