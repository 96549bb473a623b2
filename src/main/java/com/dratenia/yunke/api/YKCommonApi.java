/*
 * Wraps two YKCommonService calls as Rx Observables that run their network work on the io
 * scheduler and deliver results on the Android main thread. Each call builds its service from the
 * shared HljHttp Retrofit instance.
 */
package com.dratenia.yunke.api;

import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.hljupdatelibrary.models.UpdateInfo;
import com.dratenia.yunke.model.warppers.YKCardInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YKCommonApi {

    public static Observable<UpdateInfo> getUpdateInfo() {
        return HljHttp.getRetrofit()
                .create(YKCommonService.class)
                .getUpdateInfo()
                .map(new Func1<HljHttpResult<UpdateInfo>, UpdateInfo>() {
                    @Override
                    public UpdateInfo call(HljHttpResult<UpdateInfo> updateInfoHljHttpResult) {
                        // Unwraps the payload by hand with getData, whereas getSaasInfo uses
                        // HljHttpResultFunc.
                        return updateInfoHljHttpResult.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<YKCardInfo> getSaasInfo(long cardId) {
        return HljHttp.getRetrofit()
                .create(YKCommonService.class)
                .getSaasInfo(HljCard.getCardUrl("p/wedding/index.php/Home/APICardSaasInfo/edit"),
                        cardId)
                .map(new HljHttpResultFunc<YKCardInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
