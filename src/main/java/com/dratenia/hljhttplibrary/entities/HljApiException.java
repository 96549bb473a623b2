package com.dratenia.hljhttplibrary.entities;

/**
 * A server answer whose status is not success.
 */
public class HljApiException extends RuntimeException {

    private HljHttpStatus status;

    public HljApiException(HljHttpStatus status) {
        super(status == null ? null : status.getMsg());
        this.status = status;
    }

    public HljHttpStatus getStatus() {
        return status;
    }
}
