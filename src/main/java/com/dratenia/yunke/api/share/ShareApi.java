/*
 * Provides two share-info lookups that call the same endpoint with different requestFunction
 * values. Both are unwrapped by HljHttpResultFunc, and their results are delivered on the main
 * thread after the work runs on io threads.
 */
package com.dratenia.yunke.api.share;

import com.dratenia.hljcommonlibrary.models.ShareInfo;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareApi {
    public static Observable<ShareInfo> getQrcodeShareInfo() {
        return HljHttp.getRetrofit()
                .create(ShareService.class)
                .getQrcodeShareInfo(ShareService.GET_QRCODE_SHARE_WORDS)
                .map(new HljHttpResultFunc<ShareInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This variant also sends cardId, a String rather than a number, in the card_id query
     * parameter.
     */
    public static Observable<ShareInfo> getCardCouponQrcodeShareInfo(String cardId) {
        return HljHttp.getRetrofit()
                .create(ShareService.class)
                .getCardCouponQrcodeShareInfo(ShareService.GET_CARD_COUPONS_QRCODE_SHARE_WORDS,
                        cardId)
                .map(new HljHttpResultFunc<ShareInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
