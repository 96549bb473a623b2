/*
 * Fetches one page of a merchant's works or cases as an RxJava Observable.
 * getMerchantWorksAndCases builds a WorkService proxy from the shared HljHttp Retrofit instance
 * and calls it with an absolute URL. It then maps the response through HljHttpResultFunc and
 * delivers it on the Android main thread.
 */
package com.dratenia.yunke.api.ykwork;

import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.Constants;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkApi {

    public static Observable<HljHttpData<List<Work>>> getMerchantWorksAndCases(long id,
                                                                               String kind,
                                                                               int page) {
        // The call runs on the io scheduler and emits on the main thread, so subscribers may touch
        // views. The sort is null and the page size is fixed at 20.
        return HljHttp.getRetrofit()
                .create(WorkService.class)
                .getMerchantWorksAndCases(Constants.getHljUrl("p/wedding/index.php/home/APISetMeal/list"),
                        id,
                        kind,
                        null,
                        page,
                        20)
                .map(new HljHttpResultFunc<HljHttpData<List<Work>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
