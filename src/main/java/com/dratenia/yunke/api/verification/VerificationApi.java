/*
 * Wraps the fan-card endpoint: verifying a scanned code, fetching one card record and listing
 * records. Each call builds the service from the shared Retrofit client, subscribes on IO and
 * delivers on the main thread.
 */
package com.dratenia.yunke.api.verification;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.coupon.CouponRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerificationApi {
    /**
     * Unlike the other calls, the result envelope is not unwrapped here. Callers receive the
     * HljHttpResult and must check its status themselves. The scanned string is sent as the id
     * field.
     */
    public static Observable<HljHttpResult<String>> scanVerification(String request) {
        return HljHttp.getRetrofit()
                .create(VerificationService.class)
                .scanVerification(VerificationService.PUT_VERIFICATECARD, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CouponRecord> getCouponDetail(String id) {

        return HljHttp.getRetrofit()
                .create(VerificationService.class)
                .getCouponDetail(VerificationService.GET_CARDDETAIL, id)
                .map(new HljHttpResultFunc<CouponRecord>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * kind is sent as kind and time as check_used_at, and the envelope is unwrapped into a list.
     */
    public static Observable<List<CouponRecord>> getCouponRecordList(String kind, String time) {
        return HljHttp.getRetrofit()
                .create(VerificationService.class)
                .getCouponRecordList(VerificationService.GET_CARDLIST, kind, time)
                .map(new HljHttpResultFunc<List<CouponRecord>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
