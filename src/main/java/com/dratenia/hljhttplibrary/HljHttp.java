/*
 * Keeps the app-wide HTTP setup in static fields. init stores the application context and the
 * host. getRetrofit builds the client on first use and caches it until setHOST clears it. init or
 * setHOST must run before the first getRetrofit call; otherwise the host is null and building
 * fails.
 */
package com.dratenia.hljhttplibrary;

import android.content.Context;

import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.hljhttplibrary.utils.HljHttpHeadInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app: services return RxJava 1 observables and parse with GsonUtil; every
 * request carries the headers HljHttpHeadInterceptor adds. setHOST rebuilds it for another host.
 */
public class HljHttp {

    private static Context context;
    private static String host;
    private static Retrofit retrofit;

    public static void init(Context context, String host) {
        // The application context is stored so that passing an Activity does not keep that
        // Activity alive through this static field.
        HljHttp.context = context.getApplicationContext();
        // No client is built here; the first getRetrofit call builds it for this host.
        setHOST(host);
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    public static String getHOST() {
        return host;
    }

    /**
     * This method is synchronized together with getRetrofit, so a rebuild never pairs the old
     * client with a half-set host. Services created earlier stay bound to the old instance and
     * keep the old base URL.
     */
    public static synchronized void setHOST(String host) {
        HljHttp.host = host;
        retrofit = null;
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Connects time out after 15 seconds and reads after 30 seconds. Every request also
            // passes through the header interceptor.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HljHttpHeadInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a null host, and a base URL with a path must end in '/', or the
            // build throws.
            retrofit = new Retrofit.Builder().baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGsonInstance()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
