/*
 * Retrofit declarations for the login, account and employee endpoints that YKUserApi uses, each
 * returning an Observable of HljHttpResult. Some endpoints name their action in the path, such as
 * get_access_token. The AppEmployee, AppLogin and AppUser paths instead take a requestFunction
 * field or query value to select the action.
 */
package com.dratenia.yunke.api.ykuser;

import com.google.gson.JsonObject;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.ykuser.YKUser;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface YkUserService {

    @FormUrlEncoded
    @POST("saas/index.php/App/AppLogin/get_access_token")
    Observable<HljHttpResult<YKUser>> getAccessToken(@Field("phone") String phone, @Field("password") String password);

    /**
     * The whole form comes from the caller's map, which is how YKUserApi sends its device fields,
     * requestFunction included.
     */
    @FormUrlEncoded
    @POST("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult> uploadDeviceInformation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saas/index.php/App/AppLogin/getVerificationCode")
    Observable<HljHttpResult> getVerificationCode(@Field("phone") String phone);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * path of the base URL. None of the other paths here start with a slash.
     */
    @FormUrlEncoded()
    @POST("/saas/index.php/App/AppLogin")
    Observable<HljHttpResult<YKUser>> checkVerificationCode(@Field("phone") String phone,
                                                            @Field("verificationCode") String verificationCode,
                                                            @Field("requestFunction") String requestFunction);
    @FormUrlEncoded
    @POST("saas/index.php/App/AppUser")
    Observable<HljHttpResult> updatePassword(@Field("new_password") String newPassword,
                                             @Field("requestFunction")String requestFunction);

    @GET("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<YKUser>> getUserInfo(@Query("requestFunction") String function);


    @FormUrlEncoded()
    @POST("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult> updateUserInfo(@Field("avatar") String avatar, @Field("gender") int gender,
                                             @Field("requestFunction") String requestFunction);


    @GET("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<List<YKUser>>> getAdvisers(@Query("requestFunction") String requestFunction);

    /**
     * The payload stays a raw JsonObject, and YKUserApi.getTokenObb reads the token from its
     * uptoken or token key.
     */
    @GET("saas/index.php/App/AppUpload?requestFunction=getImageToken")
    Observable<HljHttpResult<JsonObject>> getToken();
}
