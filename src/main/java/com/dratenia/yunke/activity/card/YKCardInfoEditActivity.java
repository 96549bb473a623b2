/*
 * Adds a phone number field to the top of the card info edit form. For an existing card, it fills
 * the field from getSaasInfo. The typed number is sent in the edit request together with the card
 * and the current user. The prefill subscription is kept so it can be released in onDestroy.
 */
package com.dratenia.yunke.activity.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.views.activities.BaseCardInfoEditActivity;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.YKCommonApi;
import com.dratenia.yunke.model.warppers.YKCardInfo;
import com.dratenia.yunke.model.warppers.YKPostCardBody;
import com.dratenia.yunke.util.Session;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@Route(path = "/card_lib/card_info_edit_activity")
public class YKCardInfoEditActivity extends BaseCardInfoEditActivity {

    private EditText etPhone;
    private Subscription saasInfoSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //手机号
        View phoneView = LayoutInflater.from(this)
                .inflate(R.layout.card_info_phone_layout, infoLayout, false);
        // Index 0 places the phone row above the fields the base class has already added.
        infoLayout.addView(phoneView, 0);
        etPhone = (EditText) phoneView.findViewById(R.id.et_phone);
        // Only saved cards (id above zero) are looked up. For a new card the field starts empty.
        if (card != null && card.getId() > 0) {
            saasInfoSubscription = YKCommonApi.getSaasInfo(card.getId())
                    .subscribe(new Action1<YKCardInfo>() {
                        @Override
                        public void call(YKCardInfo ykCardInfo) {
                            etPhone.setText(ykCardInfo.getPhone());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed lookup is only logged, and the field stays empty for the
                            // user to fill in.
                            throwable.printStackTrace();
                        }
                    });
        }
    }


    @Override
    protected Observable<Card> getEditCardObb() {
        // The phone text is read when the edit is submitted, so it holds whatever is in the field
        // at that moment, prefilled or typed.
        return CardApi.editCard(new YKPostCardBody(card,
                etPhone.getText()
                        .toString(),
                Session.getInstance()
                        .getCurrentUser(this)));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late response from writing into the
        // destroyed screen's field.
        CommonUtil.unSubscribeSubs(saasInfoSubscription);
        super.onDestroy();
    }
}
