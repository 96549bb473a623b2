/*
 * Retrofit contract for the fan message and upload endpoints used by YKChatApi. The three GET
 * calls fix requestFunction in the path's query string, while the upload and mass-send calls carry
 * it as a part or as a form field.
 */
package com.dratenia.yunke.api.ykchat;

import com.google.gson.JsonElement;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.ykchat.ChatMedia;
import com.dratenia.yunke.model.ykchat.HistoryMessagesData;
import com.dratenia.yunke.model.ykchat.MassMessagesData;
import com.dratenia.yunke.model.ykchat.YKMessage;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface YkChatService {

    /**
     * In this multipart upload, requestFunction and file_type are named text parts. The file part
     * carries its own form name, so its Part annotation names none.
     */
    @Multipart
    @POST("saas/index.php/App/AppUpload")
    Observable<HljHttpResult<ChatMedia>> uploadChatMediaFile(
            @Part("requestFunction") RequestBody requestFunction,
            @Part("file_type") RequestBody fileType,
            @Part MultipartBody.Part file);

    /**
     * lt_id is a boxed Long so that a null cursor is left out of the query.
     */
    @GET("saas/index.php/App/AppYx_fans_msg?requestFunction=get_fansMsg")
    Observable<HljHttpResult<HljHttpData<List<YKMessage>>>> getHistoryMessages(
            @Query("fans_id") long fansId,
            @Query("lt_id") Long lt_id,
            @Query("count") int count);

    /**
     * Every form field, requestFunction included, comes from the map the caller builds.
     */
    @FormUrlEncoded
    @POST("saas/index.php/App/AppYx_fans_msg")
    Observable<HljHttpResult<JsonElement>> sendMassMessage(@FieldMap Map<String, String> params);

    /**
     * lastIndex is boxed for the same reason, so the first page is requested without it.
     */
    @GET("saas/index.php/App/AppYx_fans_msg?requestFunction=get_massMsgLog")
    Observable<HljHttpResult<MassMessagesData>> getMassMessages(
            @Query("lastIndex") Long lastIndex,
            @Query("count") int count);

    @GET("saas/index.php/App/AppYx_fans_msg?requestFunction=get_fansAllMsg")
    Observable<HljHttpResult<HistoryMessagesData>> getAllHistoryMessages(
            @Query("fans_id") long fansId, @Query("lt_id") Long lastIndex, @Query("count") int count);
}
