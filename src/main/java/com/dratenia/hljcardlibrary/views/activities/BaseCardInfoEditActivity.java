/*
 * Lets the user edit a card's couple, wedding date and address, then saves them through the card
 * API. The card comes from the intent and fills the fields in onCreate. On save, the fields are
 * checked and written back into that same Card object. The card is then sent as a PostCardBody
 * through getEditCardObb, which a subclass may override to send more. Only the request's onNext
 * posts the event, sets the result and finishes the screen.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.models.CardRxEvent;
import com.dratenia.hljcardlibrary.models.wrappers.PostCardBody;
import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.MultilineActionEditText;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljmaplibrary.views.activities.MapActivity;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;

/**
 * Edits a card's couple, wedding date and address (extra "card"). Saving posts CARD_INFO_EDIT
 * with the saved card and returns it as the result "card".
 */
public class BaseCardInfoEditActivity extends HljBaseActivity {
    /**
     * Dates are shown and typed as a four-digit year, a two-digit month and a two-digit day,
     * joined by hyphens. Joda formatters are immutable, so one shared instance serves every
     * screen.
     */
    private static final DateTimeFormatter DATE = DateTimeFormat.forPattern("yyyy-MM-dd");

    @BindView(R.id.et_groom)
    EditText etGroom;
    @BindView(R.id.et_bride)
    EditText etBride;
    @BindView(R.id.et_wedding_date)
    EditText etWeddingDate;
    @BindView(R.id.et_wedding_address)
    MultilineActionEditText etWeddingAddress;
    @BindView(R.id.btn_location)
    ImageButton btnLocation;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.tv_location_hint)
    TextView tvLocationHint;
    @BindView(R.id.map_preview_layout)
    RelativeLayout mapPreviewLayout;
    @BindView(R.id.info_layout)
    protected LinearLayout infoLayout;

    /**
     * Null when the intent has no card. The fields then stay empty and saving is refused.
     */
    protected Card card;
    /**
     * Kept so that a repeated save, and onDestroy, can cancel a request that is still running.
     */
    private HljHttpSubscriber saveSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info_edit___card);
        ButterKnife.bind(this);
        setOkText(R.string.label_save___card);
        card = getIntent().getParcelableExtra("card");
        if (card != null) {
            etGroom.setText(card.getGroomName());
            etBride.setText(card.getBrideName());
            // A card without a time shows an empty date field.
            etWeddingDate.setText(card.getTime() == null ? null : DATE.print(card.getTime()));
            etWeddingAddress.setText(card.getPlace());
        }
    }

    /** The map preview shows only while there is an address. */
    void onAddressChange(CharSequence address) {
        mapPreviewLayout.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
    }

    /** Shows the address on the map. */
    void onLocation(View view) {
        // Without a card, the map opens at coordinates 0, 0 with only the typed address.
        startActivity(new Intent(this, MapActivity.class).putExtra("address",
                etWeddingAddress.getText()
                        .toString())
                .putExtra("latitude", card == null ? 0 : card.getLatitude())
                .putExtra("longitude", card == null ? 0 : card.getLongitude()));
    }

    /**
     * Returning false lets the touch go on to the view once the keyboard is hidden.
     */
    boolean onTouch() {
        hideKeyboard(null);
        return false;
    }

    @Override
    public void onOkButtonClick() {
        String groom = etGroom.getText()
                .toString()
                .trim();
        String bride = etBride.getText()
                .toString()
                .trim();
        // The names are trimmed first, so a name of only spaces counts as empty.
        if (card == null || groom.isEmpty() || bride.isEmpty()) {
            ToastUtil.showToast(this, null, R.string.msg_couple_empty___card);
            return;
        }
        // The date is parsed before anything is written to the card, so a date that fails to parse
        // leaves the card untouched. An empty field clears the time.
        try {
            String date = etWeddingDate.getText()
                    .toString()
                    .trim();
            card.setTime(date.isEmpty() ? null : DATE.parseDateTime(date));
        } catch (IllegalArgumentException e) {
            ToastUtil.showToast(this, null, R.string.msg_wedding_date_wrong___card);
            return;
        }
        card.setGroomName(groom);
        card.setBrideName(bride);
        card.setPlace(etWeddingAddress.getText()
                .toString()
                .trim());
        // Drops a save still running from an earlier tap before starting the new one.
        CommonUtil.unSubscribeSubs(saveSubscriber);
        saveSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressDialog(DialogUtil.createProgressDialog(this))
                .setOnNextListener(new SubscriberOnNextListener<Card>() {
                    @Override
                    public void onNext(Card saved) {
                        // The event and the result carry the server's saved card, not the local
                        // one, so listeners see what was stored.
                        RxBus.getDefault()
                                .post(new CardRxEvent(CardRxEvent.RxEventType.CARD_INFO_EDIT,
                                        saved));
                        setResult(RESULT_OK, new Intent().putExtra("card", saved));
                        finish();
                    }
                })
                .build();
        getEditCardObb().subscribe(saveSubscriber);
    }

    /** The save request for card (as filled from the fields). */
    protected Observable<Card> getEditCardObb() {
        return CardApi.editCard(new PostCardBody(card));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops a late onNext from calling setResult or finish on a destroyed
        // screen.
        CommonUtil.unSubscribeSubs(saveSubscriber);
        super.onDestroy();
    }
}
