/*
 * Runs the album search from AlbumService as an Observable and unwraps the HljHttpResult with
 * HljHttpResultFunc. It delivers the paged data on the main thread.
 */
package com.dratenia.yunke.api.album;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.album.Album;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumApi {

    public static Observable<HljHttpData<List<Album>>> searchAlbums(int page, String like) {
        return HljHttp.getRetrofit()
                .create(AlbumService.class)
                .searchAlbums(AlbumService.REQUESTFUNCTION, page, 20, like)
                .map(new HljHttpResultFunc<HljHttpData<List<Album>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
