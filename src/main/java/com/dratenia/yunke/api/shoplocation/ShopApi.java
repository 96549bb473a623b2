/*
 * Fetches the shop location list from the employee endpoint and unwraps it into a plain list. The
 * request runs on the IO scheduler and the result arrives on the Android main thread, so
 * subscribers can update views directly.
 */
package com.dratenia.yunke.api.shoplocation;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.shop.ShopLocation;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopApi {
    public static Observable<List<ShopLocation>> getShopAddress() {
        return HljHttp.getRetrofit()
                .create(ShopService.class)
                .getShopAddress(ShopService.GET_SHOP_ADDRESS)
                .map(new HljHttpResultFunc<List<ShopLocation>>())
                .subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread());


    }
}
