/*
 * Takes a verification code typed into a field, or opens a scanner screen, and submits the typed
 * code through VerificationApi.scanVerification. The confirm button is enabled only while the
 * field has text, and only one request runs at a time. A reply with retCode 0 and non-empty data
 * shows a success toast and opens VerificationRecordDetailActivity with that data as its "id".
 * Other replies show the server message or a generic failure text. onDestroy cancels a pending
 * request and hides the keyboard.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.client.android.HljVerificationCaptureActivity;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljhttplibrary.entities.HljHttpStatus;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.verification.VerificationApi;

import rx.Observable;

public class InputVerificationActivity extends HljBaseActivity {
    @BindView(R.id.edit_coupon)
    EditText editCoupon;
    @BindView(R.id.btn_confirm)
    TextView tvConfirm;
    @BindView(R.id.progress_bar)
    View progressBar;
    private HljHttpSubscriber subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verification);
        ButterKnife.bind(this);
        editCoupon.addTextChangedListener(textWatcher);
    }

    /**
     * A field initializer, so the watcher exists before onCreate registers it; it enables confirm
     * for any non-empty text and disables it when the field is cleared.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tvConfirm.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @OnClick(R.id.btn_confirm)
    void onConfirm() {
        // The empty check still matters because the watcher fires only on changes, so before any
        // typing the button keeps whatever state the layout gave it.
        String code = editCoupon.getEditableText()
                .toString();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Taps while a request is pending are ignored, since the running subscriber is still
        // subscribed.
        if (subscriber == null || subscriber.isUnsubscribed()) {
            subscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setProgressBar(progressBar)
                    .setOnNextListener(new SubscriberOnNextListener<HljHttpResult<String>>() {
                        @Override
                        public void onNext(HljHttpResult<String> result) {
                            if (result != null) {
                                HljHttpStatus status = result.getStatus();
                                // When the result carries no status, no toast or navigation
                                // happens.
                                if (status != null) {
                                    // Success needs both retCode 0 and non-empty data, because the
                                    // data is passed on as the record id; a 0 code with empty data
                                    // is reported as a failure.
                                    if (status.getRetCode() == 0 && !TextUtils.isEmpty(result.getData())) {
                                        Toast.makeText(InputVerificationActivity.this,
                                                getString(R.string.label_verification_succeed),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                        Intent intent = new Intent(InputVerificationActivity.this,
                                                VerificationRecordDetailActivity.class);
                                        intent.putExtra("id", result.getData());
                                        startActivity(intent);
                                        InputVerificationActivity.this.overridePendingTransition(
                                                R.anim.slide_in_right,
                                                R.anim.activity_anim_default);
                                    } else {
                                        // Uses the server's message and falls back to the generic
                                        // failure text when it is null.
                                        Toast.makeText(InputVerificationActivity.this,
                                                status.getMsg() == null? getString(R.string.label_verification_failed): status
                                                        .getMsg(),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }

                                }
                            } else {
                                Toast.makeText(InputVerificationActivity.this,
                                        getString(R.string.label_verification_failed),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    })
                    .build();
            Observable<HljHttpResult<String>> observable = VerificationApi.scanVerification(code);
            observable.subscribe(subscriber);
        }
    }

    @OnClick(R.id.img_scan)
    void onScan() {
        // Opened with startActivity, not for a result, so nothing from the scan comes back to this
        // screen.
        Intent intent = new Intent(this, HljVerificationCaptureActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops onNext from showing toasts or starting activities after the
        // screen is gone; the keyboard is hidden before super.onDestroy runs.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        hideKeyboard(null);
        super.onDestroy();
    }
}
