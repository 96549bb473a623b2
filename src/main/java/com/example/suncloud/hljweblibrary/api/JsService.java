/*
 * Declares a Retrofit GET call whose JSON body arrives as a Gson JsonObject through an RxJava
 * Observable.
 */
package com.example.suncloud.hljweblibrary.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 获取Js配置信息
 */
public interface JsService {
    @GET("p/wedding/index.php/home/APISetting/GetAppSetting")
    Observable<JsonObject> getJsInfo();
}
