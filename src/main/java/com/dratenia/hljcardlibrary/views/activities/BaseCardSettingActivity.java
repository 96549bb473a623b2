/*
 * Shows a card's settings and acts on them: the guest-feature checkboxes, the music row, links to
 * the info-edit and music screens, and copy and delete. onCreate takes the card from the intent,
 * runs the initCashView hook, then loads the setup status and ticks the boxes from it. Other
 * screens open through HljCard.navigation with the card as the "card" extra, so an app can route
 * them to its own screens. Copy and delete share one run path: it posts the server's card as a
 * CardRxEvent, shows a toast and finishes.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.CardRxEvent;
import com.dratenia.hljcardlibrary.models.CardSetupStatus;
import com.dratenia.hljcardlibrary.models.Music;
import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * A card's settings (extra "card"): guest features, music, information, copy and delete. Copy and
 * delete post a CardRxEvent and close the screen.
 */
public class BaseCardSettingActivity extends HljBaseActivity {

    @BindView(R.id.information_layout)
    LinearLayout informationLayout;
    @BindView(R.id.card_music_layout)
    LinearLayout cardMusicLayout;
    @BindView(R.id.cb_barrage)
    protected CheckBox cbBarrage;
    @BindView(R.id.barrage_layout)
    LinearLayout barrageLayout;
    @BindView(R.id.withdraw_info_layout)
    protected LinearLayout withdrawInfoLayout;
    @BindView(R.id.cb_wish)
    protected CheckBox cbWish;
    @BindView(R.id.wish_layout)
    LinearLayout wishLayout;
    @BindView(R.id.cb_gift)
    CheckBox cbGift;
    @BindView(R.id.gift_layout)
    LinearLayout giftLayout;
    @BindView(R.id.cb_cash)
    CheckBox cbCash;
    @BindView(R.id.cash_layout)
    LinearLayout cashLayout;
    @BindView(R.id.tv_withdraw_info)
    TextView tvWithdrawInfo;
    @BindView(R.id.withdraw_layout)
    LinearLayout withdrawLayout;
    @BindView(R.id.btn_copy_card)
    Button btnCopyCard;
    @BindView(R.id.btn_delete_card)
    Button btnDeleteCard;
    @BindView(R.id.img_bind_logo)
    ImageView imgBindLogo;
    @BindView(R.id.tv_card_music)
    TextView tvCardMusic;
    @BindView(R.id.setting_layout)
    protected View settingLayout;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    /**
     * Protected so a subclass can reach the status load. actionSubscriber covers copy and delete,
     * and musicSubscriber covers the music reload.
     */
    protected HljHttpSubscriber initSubscriber;
    private HljHttpSubscriber actionSubscriber;
    private HljHttpSubscriber musicSubscriber;
    /**
     * Request code for the music list. The info-edit screen opens with -1 instead, so it returns
     * no result here.
     */
    private static final int MUSIC = 1;
    /**
     * 0 when the intent has no card; every request then goes out with card id 0.
     */
    protected long cardId;
    protected Card card;
    /**
     * Null until the first status load answers.
     */
    protected CardSetupStatus cardSetupStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_setting___card);
        ButterKnife.bind(this);
        card = getIntent().getParcelableExtra("card");
        cardId = card == null ? 0 : card.getId();
        // The hook runs before the load starts, so a subclass can set up the cash part before any
        // box is ticked.
        initCashView();
        initLoad();
    }

    /** Hook for the cash-gift part (withdraw info); shown as laid out by default. */
    protected void initCashView() {
    }

    /** Loads the setup status and shows it. */
    public void initLoad() {
        // Cancels an earlier load, so calling initLoad again leaves only one request running.
        CommonUtil.unSubscribeSubs(initSubscriber);
        initSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progressBar)
                .setContentView(settingLayout)
                .setOnNextListener(new SubscriberOnNextListener<CardSetupStatus>() {
                    @Override
                    public void onNext(CardSetupStatus status) {
                        cardSetupStatus = status;
                        refreshCardSetupStatus();
                    }
                })
                .build();
        CardApi.getCardSetupStatusObb(cardId)
                .subscribe(initSubscriber);
    }

    /** Shows the card's music: the first one's name, or none. */
    protected void refreshMusicInfo(List<Music> musics) {
        // Only the first music is named. A null or empty list shows the no-music label.
        tvCardMusic.setText(musics == null || musics.isEmpty() ? getString(R.string
                .label_no_music___card) : musics.get(0)
                .getName());
    }

    protected void refreshCardSetupStatus() {
        // Before any status arrives, the boxes keep their laid-out state.
        if (cardSetupStatus != null) {
            cbBarrage.setChecked(cardSetupStatus.isBarrage());
            cbWish.setChecked(cardSetupStatus.isWish());
            cbGift.setChecked(cardSetupStatus.isGift());
            cbCash.setChecked(cardSetupStatus.isCash());
        }
    }

    void onInformationClicked() {
        // -1 is below 0, so HljCard.navigation opens the screen without asking for a result.
        open(HljCard.PATH_INFO_EDIT, -1);
    }

    /** The card's music list; once it has set a piece, the row shows the card's music again. */
    void onCardMusicClicked() {
        open(HljCard.PATH_MUSIC_LIST, MUSIC);
    }

    private void open(String path, int requestCode) {
        Bundle extras = new Bundle();
        // Every opened screen gets the card this screen received, under the "card" key that the
        // card screens read.
        extras.putParcelable("card", card);
        HljCard.navigation(this, path, extras, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the music list triggers a reload; every other result is
        // ignored.
        if (requestCode == MUSIC && resultCode == RESULT_OK) {
            CommonUtil.unSubscribeSubs(musicSubscriber);
            musicSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<Music>>>() {
                        @Override
                        public void onNext(HljHttpData<List<Music>> musics) {
                            // The musics come inside HljHttpData, and its data goes to
                            // refreshMusicInfo.
                            refreshMusicInfo(musics.getData());
                        }
                    })
                    .build();
            CardApi.getCardMusic(cardId)
                    .subscribe(musicSubscriber);
        }
    }

    /** Withdraw info of cash gifts; the library has no screen for it here. */
    public void onWithdrawInfoClicked() {
    }

    void onCopyCard() {
        // Copying runs at once; only delete asks for confirmation first.
        run(CardApi.copyCard(cardId), CardRxEvent.RxEventType.CARD_COPY, R.string
                .msg_card_copied___card);
    }

    void onDeleteCardClicked() {
        // The delete request is started only from the dialog's confirm button. The other button is
        // given no handler here.
        DialogUtil.createDoubleButtonDialog(this,
                getString(R.string.msg_delete_card___card),
                getString(R.string.label_delete___card),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        run(CardApi.deleteCard(cardId),
                                CardRxEvent.RxEventType.CARD_DELETE,
                                R.string.msg_card_deleted___card);
                    }
                },
                null)
                .show();
    }

    /** Runs a card action; its answer is posted as an event of this type, then the screen closes. */
    private void run(
            Observable<Card> action, final CardRxEvent.RxEventType type, final int doneMsg) {
        // Drops a copy or delete that is still running before starting the new one.
        CommonUtil.unSubscribeSubs(actionSubscriber);
        actionSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressDialog(DialogUtil.createProgressDialog(this))
                .setOnNextListener(new SubscriberOnNextListener<Card>() {
                    @Override
                    public void onNext(Card result) {
                        // Listeners get the server's answer: the new copy for CARD_COPY, the
                        // deleted card for CARD_DELETE.
                        RxBus.getDefault()
                                .post(new CardRxEvent(type, result));
                        ToastUtil.showToast(BaseCardSettingActivity.this, null, doneMsg);
                        // The screen finishes only inside onNext, after a successful answer.
                        finish();
                    }
                })
                .build();
        action.subscribe(actionSubscriber);
    }

    @Override
    protected void onDestroy() {
        // Cancels all three requests, so no callback reaches the destroyed screen.
        CommonUtil.unSubscribeSubs(initSubscriber, actionSubscriber, musicSubscriber);
        super.onDestroy();
    }
}
