/*
 * Lets the user set a card's music in one of three ways: tapping a piece from the card host's
 * list, recording one with a sound recorder app, or picking one from MusicListActivity. onCreate
 * loads the host's list with CardApi.getCardMusic, and a tap sends setCardMusic. A recording or a
 * picked piece comes back through onActivityResult; upload reads it whole into memory and sends it
 * with uploadCardMusic. Every path ends in setMusic, which closes the screen with RESULT_OK once
 * the host answers. The load and set subscriptions are fields so that onDestroy can cancel them.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.Music;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import rx.Observable;

/**
 * The music of a card (extra "card"): a tapped piece, a recording made with the device's sound
 * recorder or a piece of the device's music becomes the card's music on the card host, then the
 * screen closes with RESULT_OK.
 */
@Route(path = HljCard.PATH_MUSIC_LIST)
@RuntimePermissions
public class CardMusicListActivity extends HljBaseActivity {

    /**
     * Request codes that tell onActivityResult which screen answered; they only need to differ
     * from each other.
     */
    private static final int RECORD_AUDIO = 12;
    private static final int LOCAL_MUSIC = 13;

    /**
     * Id sent with every CardApi call; it is 0 when the intent has no "card" extra, and the calls
     * still go out with it.
     */
    private long cardId;
    private HljHttpSubscriber loadSubscriber;
    /**
     * Kept so that a new setMusic call can cancel the previous request, and onDestroy can cancel
     * the last one.
     */
    private HljHttpSubscriber setSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_music_list___card);
        Card card = getIntent().getParcelableExtra("card");
        cardId = card == null ? 0 : card.getId();
        findViewById(R.id.btn_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the generated dispatcher, which checks RECORD_AUDIO, may show
                // onRationaleRecordAudio first, and calls onRecordAudio once the permission is
                // granted.
                CardMusicListActivityPermissionsDispatcher.onRecordAudioWithCheck(
                        CardMusicListActivity.this);
            }
        });
        findViewById(R.id.btn_local_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MusicListActivity answers with the piece's content Uri as data and its title as
                // the "name" extra, handled under LOCAL_MUSIC.
                startActivityForResult(new Intent(CardMusicListActivity.this,
                        MusicListActivity.class), LOCAL_MUSIC);
            }
        });
        loadSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar((ProgressBar) findViewById(R.id.progress_bar))
                .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<Music>>>() {
                    @Override
                    public void onNext(HljHttpData<List<Music>> data) {
                        showMusics(data.getData());
                    }
                })
                .build();
        CardApi.getCardMusic(cardId)
                .subscribe(loadSubscriber);
    }

    /**
     * Names are added in list order, so a row's position indexes the same entry in musics, which
     * the click handler captures.
     */
    private void showMusics(final List<Music> musics) {
        List<String> names = new ArrayList<>();
        for (Music music : musics) {
            names.add(music.getName());
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position picks the piece; for example, row 2 sends
                // musics.get(2).getId() to the host.
                setMusic(CardApi.setCardMusic(cardId, musics.get(position)
                        .getId()));
            }
        });
    }

    /** Uploads the piece at uri under this name as the card's music. */
    private void upload(Uri uri, String name) {
        byte[] file;
        // Try-with-resources closes the stream even when reading fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The whole piece is read into one byte array before sending, so memory use grows with
            // the file's size.
            file = Okio.buffer(Okio.source(in))
                    .readByteArray();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showToast(this, null, R.string.msg_music_unreadable___card);
            return;
        }
        setMusic(CardApi.uploadCardMusic(cardId, name, file));
    }

    private void setMusic(Observable<Music> observable) {
        // Cancels any request still running, so only the latest choice can finish the screen.
        CommonUtil.unSubscribeSubs(setSubscriber);
        setSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressDialog(DialogUtil.createProgressDialog(this))
                .setOnNextListener(new SubscriberOnNextListener<Music>() {
                    @Override
                    public void onNext(Music music) {
                        // The caller learns only that the music changed; no data goes with
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .build();
        observable.subscribe(setSubscriber);
    }

    /**
     * Records a piece with the sound recorder app.
     */
    @NeedsPermission("android.permission.RECORD_AUDIO")
    void onRecordAudio() {
        try {
            // The recorder app is expected to return the recording's Uri as the result data,
            // handled under RECORD_AUDIO.
            startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION),
                    RECORD_AUDIO);
        } catch (ActivityNotFoundException e) {
            // On devices with no app for RECORD_SOUND_ACTION, a toast is shown instead of a crash.
            ToastUtil.showToast(this, null, R.string.msg_no_recorder___card);
        }
    }

    @OnShowRationale("android.permission.RECORD_AUDIO")
    void onRationaleRecordAudio(final PermissionRequest request) {
        showRationale(this, R.string.msg_permission_record_audio___card, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri is ignored, so upload always gets a Uri.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == RECORD_AUDIO) {
            // A recording has no title, so it is named with the fixed recording label.
            upload(data.getData(), getString(R.string.label_recording___card));
        } else if (requestCode == LOCAL_MUSIC) {
            upload(data.getData(), data.getStringExtra("name"));
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which then calls onRecordAudio if the permission was
        // granted.
        CardMusicListActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }

    @Override
    protected void onDestroy() {
        // Cancels the list load and any pending set, so no callback touches the finished activity.
        CommonUtil.unSubscribeSubs(loadSubscriber, setSubscriber);
        super.onDestroy();
    }

    /**
     * Explains why a permission is needed; OK asks the system, cancel gives up.
     */
    static void showRationale(HljBaseActivity activity, int msgId, final PermissionRequest request) {
        // Shared with MusicListActivity; the dialog gets the request so its buttons can go on to
        // the system prompt or cancel.
        DialogUtil.createRationaleDialog(activity, activity.getString(msgId), request)
                .show();
    }
}
