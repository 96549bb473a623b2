package com.dratenia.yunke.http;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;

import rx.functions.Func1;

/**
 * Unwraps the data of a successful answer; a failed status is thrown as YKApiException, so that
 * callers can read its status (login expired, ...).
 */
public class YKHttpResultFunc<T> implements Func1<HljHttpResult<T>, T> {

    @Override
    public T call(HljHttpResult<T> result) {
        if (result.getStatus() != null && result.getStatus()
                .getRetCode() != 0) {
            throw new YKApiException(result.getStatus());
        }
        return result.getData();
    }
}
