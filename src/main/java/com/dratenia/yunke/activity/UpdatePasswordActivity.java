/*
 * Takes a new password typed twice, submits it, and then moves on according to the "type" extra.
 * onCreate reads type and showBackIcon and picks the title. Each text-change handler enables
 * submit only when the edited field is 6 to 20 characters long and equals the other field.
 * onSubmit sends the password with a progress dialog. On success it stores login status 3000 on
 * the current user, then goes to login, to the sync screen or back, depending on type.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykuser.YKUserApi;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;

public class UpdatePasswordActivity extends HljBaseActivity {

    /**
     * These are the values of the "type" extra; when the extra is missing, the forget-password
     * flow is assumed.
     */
    public final static int TYPE_FORGET_PASSWORD = 0;
    public final static int TYPE_SET_PASSWORD = 1;
    public final static int TYPE_UPDATE_PASSWORD = 2;
    @BindView(R.id.et_password)
    ClearableEditText etPassword;
    @BindView(R.id.et_confirm_password)
    ClearableEditText etConfirmPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * While a request is running, this subscriber blocks another submit; onDestroy unsubscribes
     * it.
     */
    private HljHttpSubscriber updateSubscriber;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        // Back navigation stays enabled when the extra is absent.
        boolean showBackIcon = getIntent().getBooleanExtra("showBackIcon", true);
        type = getIntent().getIntExtra("type", TYPE_FORGET_PASSWORD);
        if (type == TYPE_FORGET_PASSWORD) {//忘记密码
            setTitle(R.string.title_activity_forget_password2);
        } else {//设置或更新密码
            // The set and update types share this title.
            setTitle(R.string.title_activity_update_password);
        }
        // With showBackIcon false, swipe-back and going back are turned off.
        if (!showBackIcon) {
            setSwipeBackEnable(false);
            setCannotBack(true);
        }
    }

    @OnTextChanged(R.id.et_password)
    void afterPasswordTextChanged(CharSequence s) {
        // Only the edited field's length is checked, but because both fields must also be equal,
        // both lengths fall in range. Example: "abc123" in both fields enables submit; "abc12" in
        // both disables it, being 5 characters.
        btnSubmit.setEnabled(s != null && s.length() >= 6 && s.length() <= 20 &&
                TextUtils.equals(s.toString(), etConfirmPassword.getText()
                        .toString()));
    }

    @OnTextChanged(R.id.et_confirm_password)
    void afterConfirmPasswordTextChanged(CharSequence s) {
        btnSubmit.setEnabled(s != null && s.length() >= 6 && s.length() <= 20 &&
                TextUtils.equals(s.toString(), etPassword.getText()
                        .toString()));
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        // If a request is still subscribed, a further tap does nothing.
        if (updateSubscriber == null || updateSubscriber.isUnsubscribed()) {
            updateSubscriber = HljHttpSubscriber
                    .buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showCustomToast(UpdatePasswordActivity.this,
                                    R.string.msg_update_password_succeed);
                            YKUser user = Session.getInstance()
                                    .getCurrentUser(UpdatePasswordActivity.this);
                            // The user is read from Session, changed and written back, so the
                            // stored copy carries the new status.
                            user.setLoginStatus(3000);
                            Session.getInstance()
                                    .setCurrentUser(UpdatePasswordActivity.this, user);
                            switch (type) {
                                case TYPE_FORGET_PASSWORD:
                                {
                                    Intent intent = new Intent(UpdatePasswordActivity.this,
                                            LoginActivity.class);
                                    // With CLEAR_TOP, a LoginActivity already in the back stack is
                                    // reused and the activities above it are removed.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
                                    finish();
                                    break;
                                }
                                case TYPE_SET_PASSWORD://登录-设置密码
                                    Intent intent = new Intent(UpdatePasswordActivity.this,
                                            SynchronizeActivity.class);
                                    // The sync screen starts as a fresh task with every earlier
                                    // activity cleared.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
                                    finish();
                                    break;
                                case TYPE_UPDATE_PASSWORD://更新密码
                                    // Goes back through the superclass's back handling. A type
                                    // outside the three constants only shows the toast and saves
                                    // the user.
                                    UpdatePasswordActivity.super.onBackPressed();
                                    break;
                            }

                        }
                    })
                    .setProgressDialog(DialogUtil.createProgressDialog(this))
                    .build();
            // Only the first field is sent. Both fields match whenever submit is enabled, because
            // each edit to either field re-checks the condition.
            YKUserApi.updatePasswordObb(etPassword.getText()
                    .toString())
                    .subscribe(updateSubscriber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so a late response does not show a toast or start an activity from a
        // destroyed screen.
        CommonUtil.unSubscribeSubs(updateSubscriber);
    }


}
