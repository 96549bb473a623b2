/*
 * Declares the Retrofit GET endpoint that WorkApi calls for a merchant's works and case lists.
 * Retrofit turns each annotated parameter into a query-string pair on the caller-supplied URL and
 * returns the wrapped result as an Observable.
 */
package com.dratenia.yunke.api.ykwork;

import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface WorkService {
    //商家作品列表/案例列表
    @GET
    Observable<HljHttpResult<HljHttpData<List<Work>>>> getMerchantWorksAndCases(@Url String url,
                                                                                 @Query("id") long workId,
                                                                                 @Query(
                                                                                         "kind") String tab,
                                                                                 @Query(
                                                                                         "sort") String sort,
                                                                                 @Query(
                                                                                         "page") int page,
                                                                                 @Query(
                                                                                         "per_page") int perPage);
}
