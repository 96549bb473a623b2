/*
 * Wraps two StoreService calls: one reads a list of ReserveStore entries through the
 * get_shopAddress function, and one posts a fan's appointment date and merchant. Both run on the
 * IO scheduler, deliver on the Android main thread, and have their HljHttpResult envelope
 * unwrapped by HljHttpResultFunc.
 */
package com.dratenia.yunke.api.ykstore;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.shop.ReserveStore;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreApi {

    public static Observable<List<ReserveStore>> getAppEmployeeList() {
        return HljHttp.getRetrofit()
                .create(StoreService.class)
                .getAppEmployeeList("get_shopAddress")
                .map(new HljHttpResultFunc<List<ReserveStore>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 给粉丝打上预约标签
     */
    public static Observable putReserveStore(String id, String appointment_date, String f_merchant_id_appointment) {
        // All three values go out as form fields with requestFunction fixed to put_fans, and the
        // emitted result is untyped.
        return HljHttp.getRetrofit()
                .create(StoreService.class)
                .putReserveStore("put_fans",id, appointment_date, f_merchant_id_appointment)
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
