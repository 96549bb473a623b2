/*
 * Retrofit declarations for the fan, fan-group and WeChat-album endpoints. Each returns an RxJava
 * Observable of HljHttpResult, which YKFansApi unwraps and schedules. Reads use GET, most with
 * requestFunction fixed in the query string of the path. Writes send form-encoded bodies with
 * requestFunction among the fields. Several writes share the AppYx_group_fans path and differ only
 * in HTTP method and requestFunction.
 */
package com.dratenia.yunke.api.ykfans;

import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykfans.YKGroupToFans;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface YKFansService {

    @GET("saas/index.php/App/AppYx_wxfans?requestFunction=get_fansList")
    Observable<HljHttpResult<List<YKFans>>> getWxFans();

    /**
     * The fixed count=20 in the path is sent alongside the entries of the caller's QueryMap, so
     * each call asks for 20 fans per page.
     */
    @GET("saas/index.php/App/AppYx_wxfans?requestFunction=get_fansListFromAdmin&count=20")
    Observable<HljHttpResult<HljHttpData<List<YKFans>>>> getFansListFromAdmin(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saas/index.php/App/AppYx_group_fans")
    Observable<HljHttpResult<YKGroup>> newFansGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("saas/index.php/App/AppYx_group_fans")
    Observable<HljHttpResult> modifyFansGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("saas/index.php/App/AppYx_group_fans")
    Observable<HljHttpResult> deleteFansGroup(@Field("requestFunction") String requestFunction, @Field("id") long id);

    @GET("saas/index.php/App/AppYx_group_fans?requestFunction=get_yx_guide_fansgroup")
    Observable<HljHttpResult<List<YKGroup>>> getFansGroup();

    @GET("saas/index.php/App/AppYx_group_fans?requestFunction=get_all_yx_group_fans")
    Observable<HljHttpResult<List<YKGroupToFans>>> getGroupToFans();

    @GET("saas/index.php/App/AppYx_wxfans?requestFunction=get_fansDetail")
    Observable<HljHttpResult<YKFans>> getFansDetail(@Query("id") long id);

    @FormUrlEncoded
    @PUT("saas/index.php/App/AppYx_wxfans")
    Observable<HljHttpResult> modifyFans(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("saas/index.php/App/AppYx_group_fans")
    Observable<HljHttpResult> addOrDelFansGroups(@FieldMap Map<String, String> params);

    /**
     * Every value, requestFunction included, travels as a query parameter, and page and count are
     * sent exactly as given.
     */
    @GET("saas/index.php/App/AppYx_wxalbum_appointment")
    Observable<HljHttpResult<HljHttpData<List<YKFans>>>> getWxAlbumFansList(@Query("requestFunction") String requestFunction,
                                                                            @Query("card_id") long cardId,
                                                                            @Query("page") int page,
                                                                            @Query("count") int count);
}
