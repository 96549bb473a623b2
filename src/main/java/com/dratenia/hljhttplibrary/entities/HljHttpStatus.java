package com.dratenia.hljhttplibrary.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Status part of every server answer. retCode 0 means success.
 */
public class HljHttpStatus {

    @SerializedName("retCode")
    private int retCode;
    @SerializedName("msg")
    private String msg;

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }
}
