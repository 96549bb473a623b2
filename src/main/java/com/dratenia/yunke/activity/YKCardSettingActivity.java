/*
 * Customizes the shared card settings screen: it hides the withdrawal section, loads the card's
 * setup status and music list together, and on back hands settings to the caller. initLoad fetches
 * both at once and merges them into one ResultZip, and its success callback fills the inherited
 * cardSetupStatus and music views. onBackPressed packs the two checkbox states and the card's
 * closed flag into the result intent. It relies on base-class state such as initSubscriber,
 * cardId, card and the layout views.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.CardSetupStatus;
import com.dratenia.hljcardlibrary.models.Music;
import com.dratenia.hljcardlibrary.views.activities.BaseCardSettingActivity;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResultZip;
import com.dratenia.hljhttplibrary.entities.HljRZField;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;

@Route(path = "/card_lib/card_setting_activity")
public class YKCardSettingActivity extends BaseCardSettingActivity {
    @Override
    protected void initCashView() {
        // The withdrawal info row is hidden on this screen, so its click handler below is never
        // reached from it.
        withdrawInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void initLoad() {
        // A new load starts only when no request is in flight and cardId is non-zero. For example,
        // a second call while the first request is still subscribed does nothing.
        if ((initSubscriber == null || initSubscriber.isUnsubscribed()) && cardId != 0) {
            initSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<ResultZip>() {
                        @Override
                        public void onNext(ResultZip resultZip) {
                            // The settings layout is made visible on both success and error, so
                            // the screen never stays hidden after a load.
                            settingLayout.setVisibility(View.VISIBLE);
                            // Null results are allowed through because of setDataNullable(true). A
                            // null result leaves the previous cardSetupStatus and music info
                            // untouched.
                            if (resultZip != null) {
                                cardSetupStatus = resultZip.cardSet;
                                refreshMusicInfo(resultZip.musics);
                                refreshCardSetupStatus();
                            }
                        }
                    })
                    .setOnErrorListener(new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Object o) {
                            settingLayout.setVisibility(View.VISIBLE);
                        }
                    })
                    .setDataNullable(true)
                    .setProgressBar(progressBar)
                    .build();

            Observable cObservable = CardApi.getCardSetupStatusObb(cardId);
            Observable<HljHttpData<List<Music>>> mObservable = CardApi.getCardMusic(cardId);
            // zip emits a single ResultZip only after both requests have emitted. If either
            // request fails, onError runs and neither result is applied.
            Observable observable = Observable.zip(
                    cObservable,
                    mObservable,
                    new Func2<CardSetupStatus, HljHttpData<List<Music>>, ResultZip>() {
                        @Override
                        public ResultZip call(
                                CardSetupStatus cardSet, HljHttpData<List<Music>> listHljHttpData) {
                            ResultZip resultZip = new ResultZip();
                            resultZip.cardSet = cardSet;
                            // If the music wrapper is null, musics stays null and refreshMusicInfo
                            // receives null.
                            if (listHljHttpData != null) {
                                resultZip.musics = listHljHttpData.getData();
                            }
                            return resultZip;
                        }
                    });
            observable.subscribe(initSubscriber);
        }
    }

    @Override
    public void onWithdrawInfoClicked() {

    }

    /**
     * Holds the paired results of the two requests for the subscriber above.
     */
    private class ResultZip extends HljHttpResultZip {
        @HljRZField
        CardSetupStatus cardSet;
        @HljRZField
        List<Music> musics;
    }

    @Override
    public void onBackPressed() {
        // The result JSON carries chat_state from cbBarrage and chat_entry from cbWish, e.g.
        // {"chat_state":true,"chat_entry":false}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("chat_state", cbBarrage.isChecked());
        jsonObject.addProperty("chat_entry", cbWish.isChecked());

        // The launching intent is reused as the result, so its original extras are returned along
        // with the new ones.
        Intent intent = getIntent();
        intent.putExtra("other_state", jsonObject.toString());
        intent.putExtra("is_closed", card.isClosed());
        // setResult must come before super.onBackPressed finishes the activity, or the caller
        // would not receive this data.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

}
