/*
 * Fetches the coupon list for a given kind through CouponService and unwraps it with
 * HljHttpResultFunc. The work runs on io threads and results arrive on the main thread.
 */
package com.dratenia.yunke.api.coupon;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.coupon.Coupon;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponApi {

    public static Observable<List<Coupon>> getCouponList(String kind) {
        return HljHttp.getRetrofit()
                .create(CouponService.class)
                .getCouponList(CouponService.COUPON_SELECT, kind)
                .map(new HljHttpResultFunc<List<Coupon>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
