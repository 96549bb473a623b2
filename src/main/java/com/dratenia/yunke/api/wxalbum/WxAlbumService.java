/*
 * Retrofit contract for the album appointment endpoint. All three calls are GETs to the same path,
 * and the requestFunction query value selects the action; the paging calls add page and count. The
 * action names are not held in constants here; WxAlbumApi passes them as literals.
 */
package com.dratenia.yunke.api.wxalbum;

import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.wxalbum.WxAlbumAppointment;
import com.dratenia.yunke.model.wxalbum.WxAlbumData;
import com.dratenia.yunke.model.wxalbum.WxAlbumFans;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WxAlbumService {
    /**
     * card_id is a primitive long, so it is always sent. The response nests the list inside
     * HljHttpData so the paging fields are kept.
     */
    @GET("saas/index.php/App/AppYx_wxalbum_appointment")

    Observable<HljHttpResult<HljHttpData<List<WxAlbumAppointment>>>> getAppointmentList(@Query
                                                                                                 ("requestFunction")String requestFunction,@Query("card_id")long card_id,
                                                                                         @Query("page")
                                                                                                 int
                                                                                                 page, @Query
                                                                                                 ("count")int count);
    /**
     * Same paging parameters as the appointment list, but without card_id.
     */
    @GET("saas/index.php/App/AppYx_wxalbum_appointment")
    Observable<HljHttpResult<HljHttpData<List<WxAlbumFans>>>> getAlbumFansData(@Query
                                                                                          ("requestFunction")String requestFunction, @Query("page")
                                                                                          int
                                                                                          page, @Query
                                                                                          ("count")int count);
    /**
     * Returns a single object inside the envelope, with no paging wrapper.
     */
    @GET("saas/index.php/App/AppYx_wxalbum_appointment")
    Observable<HljHttpResult<WxAlbumData>> getAlbumCountData(@Query
                                                                       ("requestFunction")String
                                                                       requestFunction);
}
