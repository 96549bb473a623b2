package com.dratenia.hljhttplibrary.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HljHttpHeadInteceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
