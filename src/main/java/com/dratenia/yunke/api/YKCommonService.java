/*
 * Declares the Retrofit endpoints behind YKCommonApi, each response wrapped in HljHttpResult.
 */
package com.dratenia.yunke.api;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljupdatelibrary.models.UpdateInfo;
import com.dratenia.yunke.model.warppers.YKCardInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface YKCommonService {

    @GET("saas/index.php/App/AppLogin?requestFunction=get_latestVersion&os=2")
    Observable<HljHttpResult<UpdateInfo>> getUpdateInfo();

    /**
     * Has no path of its own: the caller passes the whole URL, and the card id is sent as the id
     * query parameter.
     */
    @GET
    Observable<HljHttpResult<YKCardInfo>> getSaasInfo(@Url String url, @Query("id") long id);
}
