/*
 * Retrofit declarations for the store-address read and the fan appointment write that StoreApi
 * uses.
 */
package com.dratenia.yunke.api.ykstore;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.shop.ReserveStore;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface StoreService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. The same holds for putReserveStore.
     */
    @GET("/saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<List<ReserveStore>>> getAppEmployeeList(@Query("requestFunction") String requestFunction);

    @FormUrlEncoded
    @POST("/saas/index.php/App/AppYx_wxfans")
    Observable<HljHttpResult> putReserveStore(@Field("requestFunction") String requestFunction,@Field("id") String id, @Field("appointment_date")
    String appointmentDate, @Field("f_merchant_id_appointment") String f_merchant_id_appointment);
}
