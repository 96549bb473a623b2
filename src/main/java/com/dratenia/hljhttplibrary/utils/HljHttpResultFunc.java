package com.dratenia.hljhttplibrary.utils;

import com.dratenia.hljhttplibrary.entities.HljApiException;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;

import rx.functions.Func1;

/**
 * Unwraps the data of a successful answer; a failed status is thrown as HljApiException.
 */
public class HljHttpResultFunc<T> implements Func1<HljHttpResult<T>, T> {

    @Override
    public T call(HljHttpResult<T> result) {
        if (result.getStatus() != null && result.getStatus()
                .getRetCode() != 0) {
            throw new HljApiException(result.getStatus());
        }
        return result.getData();
    }
}
