/*
 * Wraps the album appointment endpoint: a paged appointment list for one card, a paged fan list
 * and summary counts. The paged calls fix the page size at 20 and return the HljHttpData wrapper,
 * so callers keep the paging data next to the list. Every result is unwrapped from the envelope
 * and delivered on the main thread.
 */
package com.dratenia.yunke.api.wxalbum;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.wxalbum.WxAlbumAppointment;
import com.dratenia.yunke.model.wxalbum.WxAlbumData;
import com.dratenia.yunke.model.wxalbum.WxAlbumFans;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxAlbumApi {

    /**
     * The card id and the caller's page number are passed through unchanged, while the page size
     * is fixed at 20 rather than taken from the caller.
     */
    public static Observable<HljHttpData<List<WxAlbumAppointment>>> getAppointmentList(
            long cardId, int page) {
        return HljHttp.getRetrofit()
                .create(WxAlbumService.class)
                .getAppointmentList("get_appointment_list", cardId, page, 20)
                .map(new HljHttpResultFunc<HljHttpData<List<WxAlbumAppointment>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same paging scheme, 20 per page, but with no card filter. The action string it sends keeps
     * the server's spelling.
     */
    public static Observable<HljHttpData<List<WxAlbumFans>>> getAlbumFansData(
            int page) {
        return HljHttp.getRetrofit()
                .create(WxAlbumService.class)
                .getAlbumFansData("get_yxablum_fsans_data", page, 20)
                .map(new HljHttpResultFunc<HljHttpData<List<WxAlbumFans>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments: the action name alone selects the summary counts, which come back as one
     * WxAlbumData object rather than a list.
     */
    public static Observable<WxAlbumData> getAlbumCountData() {
        return HljHttp.getRetrofit()
                .create(WxAlbumService.class)
                .getAlbumCountData("get_yxablum_count_data")
                .map(new HljHttpResultFunc<WxAlbumData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
