/*
 * Wraps an HTTP status in an API exception and keeps its own reference to that status so callers
 * can read it back.
 */
package com.dratenia.yunke.http;

import com.dratenia.hljhttplibrary.entities.HljApiException;
import com.dratenia.hljhttplibrary.entities.HljHttpStatus;

public class YKApiException extends HljApiException {

    HljHttpStatus status;

    public YKApiException(HljHttpStatus status) {
        super(status);
        this.status = status;
    }

    public HljHttpStatus getStatus() {
        return status;
    }
}
