package com.dratenia.hljcardlibrary.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.CardRxEvent;
import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.rxbus.RxBusSubscriber;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;

import rx.Subscription;

/**
 * The card editor (extra "card_id"): the card's editor page on the card host in a WebView, with
 * actions to add and sort pages, preview the card as guests see it, and open the card's setting
 * and send screens by their routes. What the setting screen hands back is saved on the card host.
 */
public class CardWebActivity extends HljBaseNoBarActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.setting_layout)
    LinearLayout settingLayout;
    @BindView(R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(R.id.preview_layout)
    LinearLayout previewLayout;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.action_layout)
    RelativeLayout actionLayout;

    protected Card card;
    private long cardId;
    private static final int SETTING = 1;
    private HljHttpSubscriber loadSubscriber;
    private HljHttpSubscriber saveSubscriber;
    private Subscription rxBusSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_web___card);
        ButterKnife.bind(this);
        setDefaultStatusBarPadding();
        cardId = getIntent().getLongExtra("card_id", 0);
        webView.getSettings()
                .setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        registerRxBusEvent();
        loadSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progress)
                .setOnNextListener(new SubscriberOnNextListener<Card>() {
                    @Override
                    public void onNext(Card result) {
                        card = result;
                        webView.loadUrl(editorUrl(""));
                    }
                })
                .build();
        CardApi.getCard(cardId)
                .subscribe(loadSubscriber);
    }

    /** The URL of the card's editor page, or of one of its actions ("/page_create"...). */
    private String editorUrl(String action) {
        return HljCard.getCardUrl("card/" + cardId + "/edit" + action);
    }

    void onCreatePage() {
        webView.loadUrl(editorUrl("/page_create"));
    }

    void onPageSort() {
        webView.loadUrl(editorUrl("/page_sort"));
    }

    /** Shows the card as guests see it, without the editor's actions; back returns to editing. */
    void onPreview() {
        actionLayout.setVisibility(View.GONE);
        webView.loadUrl(HljCard.getCardUrl("card/" + cardId));
    }

    void onSetting() {
        open(HljCard.PATH_SETTING, SETTING);
    }

    void onSend() {
        open(HljCard.PATH_SEND, -1);
    }

    /** Opens a card screen by its route, once the card is loaded (for a result if requestCode >= 0). */
    private void open(String path, int requestCode) {
        if (card != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("card", card);
            HljCard.navigation(this, path, extras, requestCode);
        }
    }

    /** The setting screen hands back the guest features ("other_state"); they are saved. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING && resultCode == RESULT_OK && data != null && data
                .getStringExtra("other_state") != null) {
            CommonUtil.unSubscribeSubs(saveSubscriber);
            saveSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .build();
            CardApi.editSetupStatus(cardId, data.getStringExtra("other_state"))
                    .subscribe(saveSubscriber);
        }
    }

    @Override
    public void onBackPressed() {
        if (actionLayout.getVisibility() != View.VISIBLE) {
            actionLayout.setVisibility(View.VISIBLE);
            webView.loadUrl(editorUrl(""));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The card's edited information shows in the page and goes to the card screens; a deleted card
     * closes the editor.
     */
    private void registerRxBusEvent() {
        rxBusSub = RxBus.getDefault()
                .toObservable(CardRxEvent.class)
                .subscribe(new RxBusSubscriber<CardRxEvent>() {
                    @Override
                    protected void onEvent(CardRxEvent event) {
                        if (!(event.getObject() instanceof Card) || ((Card) event.getObject())
                                .getId() != cardId) {
                            return;
                        }
                        if (event.getType() == CardRxEvent.RxEventType.CARD_INFO_EDIT) {
                            card = (Card) event.getObject();
                            webView.reload();
                        } else if (event.getType() == CardRxEvent.RxEventType.CARD_DELETE) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        CommonUtil.unSubscribeSubs(loadSubscriber, saveSubscriber, rxBusSub);
        super.onDestroy();
    }
}
