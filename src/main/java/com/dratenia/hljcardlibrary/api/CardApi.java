package com.dratenia.hljcardlibrary.api;

import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.CardSetupStatus;
import com.dratenia.hljcardlibrary.models.Music;
import com.dratenia.hljcardlibrary.models.wrappers.PostCardBody;
import com.dratenia.hljcommonlibrary.models.MinProgramShareInfo;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Card calls; results arrive on the main thread, a server error as HljApiException.
 */
public class CardApi {
    private static final String CARD = "p/wedding/index.php/Home/APICard/";

    private static CardService service() {
        return HljHttp.getRetrofit()
                .create(CardService.class);
    }

    private static <T> Observable<T> run(Observable<HljHttpResult<T>> observable) {
        return observable.map(new HljHttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Card> getCard(long id) {
        return run(service().getCard(HljCard.getCardUrl(CARD + "info"), id));
    }

    /**
     * Saves the card's couple, time and place; answers the saved card. The body is written as its
     * own class, so the fields of a subclass (an app's extra info) are sent too.
     */
    public static Observable<Card> editCard(PostCardBody body) {
        return run(service().editCard(HljCard.getCardUrl(CARD + "edit"), GsonUtil
                .getGsonInstance()
                .toJsonTree(body)));
    }

    /** A new card with this card's content; answers the copy. */
    public static Observable<Card> copyCard(long id) {
        return run(service().postCard(HljCard.getCardUrl(CARD + "copy"), id));
    }

    /** Deletes the card; answers the deleted card. */
    public static Observable<Card> deleteCard(long id) {
        return run(service().postCard(HljCard.getCardUrl(CARD + "delete"), id));
    }

    public static Observable<CardSetupStatus> getCardSetupStatusObb(long cardId) {
        return run(service().getSetupStatus(HljCard.getCardUrl(CARD + "setup_status"), cardId));
    }

    public static Observable<HljHttpData<List<Music>>> getCardMusic(long cardId) {
        return run(service().getMusics(HljCard.getCardUrl(CARD + "musics"), cardId));
    }

    /** Saves the guest features of a card's setting screen (other_state: a JSON object of them). */
    public static Observable<CardSetupStatus> editSetupStatus(long cardId, String otherState) {
        return run(service().editSetupStatus(HljCard.getCardUrl(CARD + "setup_status"),
                cardId,
                otherState));
    }

    /** Makes one of the card's musics its music; answers it. */
    public static Observable<Music> setCardMusic(long cardId, long musicId) {
        return run(service().setMusic(HljCard.getCardUrl(CARD + "music"), cardId, musicId));
    }

    /** Uploads a piece (a recording or the device's music) as the card's music; answers it. */
    public static Observable<Music> uploadCardMusic(long cardId, String name, byte[] file) {
        return run(service().uploadMusic(HljCard.getCardUrl(CARD + "music_upload"),
                cardId,
                name,
                RequestBody.create(MediaType.parse("audio/*"), file)));
    }

    public static Observable<MinProgramShareInfo> getShareInfo(long cardId) {
        return run(service().getShareInfo(HljCard.getCardUrl(CARD + "share_info"), cardId));
    }

    public static Observable<MinProgramShareInfo> editShareInfo(long cardId, String title,
                                                                String desc) {
        return run(service().editShareInfo(HljCard.getCardUrl(CARD + "share_info"),
                cardId, title, desc));
    }
}
