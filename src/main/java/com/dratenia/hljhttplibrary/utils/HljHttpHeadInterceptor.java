/*
 * Copies a set of headers onto every outgoing OkHttp request before passing it down the chain.
 */
package com.dratenia.hljhttplibrary.utils;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.yunke.util.HljYKHttpHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HljHttpHeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();
        // The header map is built again for each request from the app context, and header()
        // replaces any header of the same name already on the request.
        for (Map.Entry<String, String> header : new HljYKHttpHeader(HljHttp.getContext()).getHeaderMap()
                .entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
