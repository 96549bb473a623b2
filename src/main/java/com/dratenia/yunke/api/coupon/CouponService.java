/*
 * Declares the coupon list endpoint; COUPON_SELECT is the requestFunction value sent with every
 * call, and kind goes along as a separate query.
 */
package com.dratenia.yunke.api.coupon;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.coupon.Coupon;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CouponService {

    String COUPON_SELECT = "get_yx_cardticket";

    @GET("saas/index.php/App/AppYx_patter_lib")
    Observable<HljHttpResult<List<Coupon>>> getCouponList(@Query("requestFunction") String requestFunction,
                                                          @Query("kind") String kind);
}
