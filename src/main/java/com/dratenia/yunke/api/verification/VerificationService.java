/*
 * Retrofit contract for the fan-card endpoint, where the requestFunction value picks the action;
 * the three constants name those actions.
 */
package com.dratenia.yunke.api.verification;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.coupon.CouponRecord;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VerificationService {
    String PUT_VERIFICATECARD = "put_verificateCard";
    String GET_CARDDETAIL="get_cardDetail";
    String GET_CARDLIST="get_cardList";
    /**
     * Verification is a form-encoded POST whose id field carries the scanned code. Its envelope
     * wraps a bare string.
     */
    @FormUrlEncoded
    @POST("saas/index.php/App/AppFansCards")
    Observable<HljHttpResult<String>> scanVerification(@Field("requestFunction") String
                                                               requestFunction, @Field("id")String id);

    @GET("saas/index.php/App/AppFansCards")
    Observable<HljHttpResult<CouponRecord>> getCouponDetail(@Query("requestFunction") String
                                                       requestFunction, @Query("id")String id);

    /**
     * Listing uses query parameters; the caller's time goes out as check_used_at, and Retrofit
     * leaves any null value out of the URL.
     */
    @GET("saas/index.php/App/AppFansCards")
    Observable<HljHttpResult<List<CouponRecord>>> getCouponRecordList(@Query("requestFunction") String
                                                                requestFunction, @Query("kind")String kind,@Query("check_used_at")String
                                                                        check_used_at);
}
