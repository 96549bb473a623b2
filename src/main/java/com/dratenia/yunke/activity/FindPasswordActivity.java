/*
 * Verifies a phone number with a code sent to it before moving on to a password reset. Two watched
 * fields gate two buttons: the code button needs an 11-character phone and no running countdown,
 * and submit also needs a non-empty code. Requesting a code calls YKUserApi and, on success,
 * starts a 60-second TimeDown that disables the code button and relabels it with the seconds left.
 * Submitting checks the code, stores the returned user in Session and opens UpdatePasswordActivity
 * with the forget-password type. The timer and both requests are released in onDestroy.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykuser.YKUserApi;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;

import java.text.DecimalFormat;

public class FindPasswordActivity extends HljBaseActivity {

    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_verification_code)
    ClearableEditText etVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created on the first successful code request and reused afterwards; calling start() on the
     * same instance restarts the 60-second count.
     */
    private TimeDown timeDown;
    private HljHttpSubscriber getVerificationCodeSubscriber;
    private HljHttpSubscriber checkVerificationCodeSubscriber;
    /**
     * Pads the remaining seconds to two digits, e.g. 5 becomes "05".
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        decimalFormat = new DecimalFormat("00");

        // An optional "phone" extra pre-fills the field, and the cursor is placed at its end so
        // editing continues from there.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
    }

    @OnTextChanged(R.id.et_phone)
    public void beforePhoneTextChanged(CharSequence s) {
        afterPhoneTextChanged(s);
    }

    /**
     * The code button is only changed while it shows the idle label, so editing the phone during a
     * countdown cannot re-enable it; onFinish checks the length again when the count ends.
     * Example: 11 digits with an empty code leaves the code button enabled and submit disabled.
     */
    @OnTextChanged(R.id.et_phone)
    public void afterPhoneTextChanged(CharSequence s) {
        if (btnGetVerificationCode.getText()
                .equals(getString(R.string.label_get_verification_code))) {
            btnGetVerificationCode.setEnabled(!(null == s || s.length() != 11));
        }
        btnSubmit.setEnabled(!(null == s || s.length() != 11 || etVerificationCode.length() <= 0));
    }

    @OnTextChanged(R.id.et_verification_code)
    public void afterVerificationCodeTextChanged(CharSequence s) {
        btnSubmit.setEnabled(!(null == s || s.length() <= 0 || etPhone.length() != 11));
    }

    @OnClick(R.id.btn_get_verification_code)
    void onGetVerificationCode() {
        // A new request starts only when no earlier one is still subscribed, so repeated taps
        // while one is in flight are ignored.
        if (getVerificationCodeSubscriber == null || getVerificationCodeSubscriber.isUnsubscribed()) {
            getVerificationCodeSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object data) {
                            // The countdown starts only after the server accepted the request, so
                            // a failed send does not lock the button for 60 seconds.
                            if (timeDown == null) {
                                timeDown = new TimeDown(60 * 1000, 1000);
                            }
                            timeDown.start();
                        }
                    })
                    .setProgressDialog(DialogUtil.createProgressDialog(this))
                    .build();
            YKUserApi.getVerificationCodeObb(etPhone.getText()
                    .toString())
                    .subscribe(getVerificationCodeSubscriber);
        }
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        // Same one-request-at-a-time guard as the code request.
        if (checkVerificationCodeSubscriber == null
                || checkVerificationCodeSubscriber.isUnsubscribed()) {
            checkVerificationCodeSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<YKUser>() {
                        @Override
                        public void onNext(YKUser data) {
                            // The returned user becomes the current session user before the next
                            // screen opens; this activity is not finished, so it stays on the back
                            // stack.
                            Session.getInstance()
                                    .setCurrentUser(FindPasswordActivity.this, data);
                            Intent intent = new Intent(FindPasswordActivity.this,
                                    UpdatePasswordActivity.class);
                            intent.putExtra("type", UpdatePasswordActivity.TYPE_FORGET_PASSWORD);
                            startActivity(intent);
                            FindPasswordActivity.this.overridePendingTransition(R.anim
                                            .slide_in_right,
                                    R.anim.activity_anim_default);

                        }
                    })
                    .setProgressDialog(DialogUtil.createProgressDialog(this))
                    .build();
            YKUserApi.checkVerificationCodeObb(etPhone.getText()
                            .toString(),
                    etVerificationCode.getText()
                            .toString())
                    .subscribe(checkVerificationCodeSubscriber);
        }
    }

    /**
     * Shows the remaining seconds on the code button and keeps it disabled until the count ends.
     */
    private class TimeDown extends CountDownTimer {

        public TimeDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerificationCode.setEnabled(false);
            // Example: 7400 ms left gives 7400 / 1000 = 7, formatted as "07" and shown through
            // label_second.
            btnGetVerificationCode.setText(getString(R.string.label_second,
                    decimalFormat.format((int) (millisUntilFinished / 1000))));
        }

        @Override
        public void onFinish() {
            // Re-enabled only if the phone still has 11 characters, the same rule
            // afterPhoneTextChanged applies.
            btnGetVerificationCode.setEnabled(etPhone.length() == 11);
            btnGetVerificationCode.setText(R.string.label_get_verification_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from touching views of a destroyed activity; both
        // requests are then unsubscribed so their listeners do not run afterwards.
        if (timeDown != null) {
            timeDown.cancel();
            timeDown = null;
        }
        CommonUtil.unSubscribeSubs(getVerificationCodeSubscriber, checkVerificationCodeSubscriber);
    }
}
