/*
 * Retrofit contract for one phrase-library path. The methods differ only in the requestFunction
 * value and in whether it travels as a GET query or as a form-encoded POST field. The three
 * constants hold the action names the callers pass.
 */
package com.dratenia.yunke.api.term;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.term.MarkerTerm;
import com.dratenia.yunke.model.term.OffLineChat;
import com.dratenia.yunke.model.ykfans.YKFilter;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface TermService {
    String MARKET_TERM = "get_yx_patter_lib";
    String GET_YX_PATTER_CLASS = "get_yx_patter_class";
    String GET_GREETING_WORDS="get_greetingWords";

    @GET("saas/index.php/App/AppYx_patter_lib")
    Observable<HljHttpResult<List<MarkerTerm>>> getMarketTerm(@Query("requestFunction")String
                                                                      requestFunction);
    /**
     * Same path and action as the unfiltered overload plus f_patter_class_id; Java tells them
     * apart by overload, the server by the extra parameter.
     */
    @GET("saas/index.php/App/AppYx_patter_lib")
    Observable<HljHttpResult<List<MarkerTerm>>> getMarketTerm(@Query("requestFunction")String
                                                                      requestFunction,@Query("f_patter_class_id")
                                                                      long f_patter_class_id);

    /**
     * FormUrlEncoded is needed because Retrofit rejects Field parameters on a POST without it.
     */
    @FormUrlEncoded
    @POST("saas/index.php/App/AppYx_patter_lib")
    Observable<HljHttpResult<List<OffLineChat>>> getOffLineChatList(@Field("requestFunction")String
                                                                            requestFunction);
    @FormUrlEncoded
    @POST("saas/index.php/App/AppYx_patter_lib")
    Observable<HljHttpResult<List<YKFilter>>> getMarkTermCategory(@Field("requestFunction")String
                                                                              requestFunction);

}
