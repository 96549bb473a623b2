/*
 * Retrofit contract for the employee endpoint: a single form-encoded POST whose requestFunction
 * field selects the server action. The constant holds the shop address action name that ShopApi
 * passes in.
 */
package com.dratenia.yunke.api.shoplocation;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.shop.ShopLocation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ShopService {
    String GET_SHOP_ADDRESS = "get_shopAddress";

    @FormUrlEncoded
    @POST("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<List<ShopLocation>>> getShopAddress(@Field("requestFunction")
                                                                         String requestFunction);
}
