/*
 * Describes the album search endpoint, where the requestFunction query selects the server action
 * and REQUESTFUNCTION is the value AlbumApi sends.
 */
package com.dratenia.yunke.api.album;

import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.yunke.model.album.Album;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AlbumService {

    String REQUESTFUNCTION = "get_employee_yxablum";

    /**
     * This path starts with a slash, so Retrofit resolves it from the base URL's host root instead
     * of appending it to the base path.
     */
    @GET("/saas/index.php/App/AppYx_wxalbum_appointment")
    Observable<HljHttpResult<HljHttpData<List<Album>>>> searchAlbums(@Query("requestFunction") String requestFunction,
                                                                     @Query("page") int page,
                                                                     @Query("count") int count,
                                                                     @Query("like") String like);
}
