/*
 * Declares the Retrofit calls of the card host. Each call answers an HljHttpResult envelope, which
 * CardApi unwraps and moves to the main thread. Every method takes its full address through @Url,
 * so the card host can differ from the retrofit's base URL. Reads use query parameters and most
 * writes send form fields; a card edit sends a JSON tree and a music upload sends raw bytes.
 */
package com.dratenia.hljcardlibrary.api;

import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.CardSetupStatus;
import com.dratenia.hljcardlibrary.models.Music;
import com.dratenia.hljcommonlibrary.models.MinProgramShareInfo;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The card host's API; every call takes the full URL from HljCard.getCardUrl.
 */
public interface CardService {
    /**
     * Fetches one card, with its id as a query parameter.
     */
    @GET
    Observable<HljHttpResult<Card>> getCard(@Url String url, @Query("id") long id);

    /**
     * The JSON tree is the whole request body, so every serialized field of the body object
     * reaches the server.
     */
    @POST
    Observable<HljHttpResult<Card>> editCard(@Url String url, @Body JsonElement body);

    /**
     * Takes one form field, "id". CardApi points this call at both the copy address and the delete
     * address.
     */
    @FormUrlEncoded
    @POST
    Observable<HljHttpResult<Card>> postCard(@Url String url, @Field("id") long id);

    @GET
    Observable<HljHttpResult<CardSetupStatus>> getSetupStatus(@Url String url,
                                                             @Query("card_id") long cardId);

    /**
     * The musics come wrapped in HljHttpData, and its data holds the list.
     */
    @GET
    Observable<HljHttpResult<HljHttpData<List<Music>>>> getMusics(@Url String url,
                                                                @Query("card_id") long cardId);

    /**
     * other_state carries all the features as one JSON string in a single form field.
     */
    @FormUrlEncoded
    @POST
    Observable<HljHttpResult<CardSetupStatus>> editSetupStatus(@Url String url,
                                                              @Field("card_id") long cardId,
                                                              @Field("other_state") String state);

    @FormUrlEncoded
    @POST
    Observable<HljHttpResult<Music>> setMusic(@Url String url,
                                             @Field("card_id") long cardId,
                                             @Field("music_id") long musicId);

    /**
     * Not form encoded: the card id and name go in the query, and the audio bytes are the raw
     * body.
     */
    @POST
    Observable<HljHttpResult<Music>> uploadMusic(@Url String url,
                                                @Query("card_id") long cardId,
                                                @Query("name") String name,
                                                @Body RequestBody file);

    @GET
    Observable<HljHttpResult<MinProgramShareInfo>> getShareInfo(@Url String url,
                                                               @Query("card_id") long cardId);

    /**
     * Posts the title and desc next to card_id; the answer is the share info as saved.
     */
    @FormUrlEncoded
    @POST
    Observable<HljHttpResult<MinProgramShareInfo>> editShareInfo(@Url String url,
                                                                @Field("card_id") long cardId,
                                                                @Field("title") String title,
                                                                @Field("desc") String desc);
}
