/*
 * Carries a tracker event's numeric action and its detail text, either parsed from a tracker
 * message or built by YKMessage.resultTracker.
 */
package com.dratenia.yunke.model.ykchat;

import com.google.gson.annotations.SerializedName;

public class YKMessageTracker {

    @SerializedName("detail")
    private String detail;
    @SerializedName("action")
    private int action;

    public YKMessageTracker(int action, String detail) {
        this.action = action;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public int getAction() {
        return action;
    }

    /**
     * Every action except 2, 8, 9, 10 and 14 returns true, including the -1 and -2 from
     * resultTracker.
     */
    public boolean isNeedUpdateFans() {
        switch (action) {
            case 2:
            case 8:
            case 9:
            case 10:
            case 14:
                return false;
            default:
                return true;
        }
    }
}
