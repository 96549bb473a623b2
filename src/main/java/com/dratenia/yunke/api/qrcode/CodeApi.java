/*
 * Requests the guide picture value as a String through CodeService and unwraps it from
 * HljHttpResult. The work runs on io threads and the result arrives on the main thread.
 */
package com.dratenia.yunke.api.qrcode;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeApi {
    public static Observable<String> getGuidePic() {
        return HljHttp.getRetrofit()
                .create(CodeService.class)
                .getGuidePic(CodeService.GET_GUIDE_PIC)
                .map(new HljHttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
