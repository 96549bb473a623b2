package com.dratenia.hljhttplibrary.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: {"status": {...}, "data": ...}.
 */
public class HljHttpResult<T> {

    @SerializedName("status")
    private HljHttpStatus status;
    @SerializedName("data")
    private T data;

    public HljHttpStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
