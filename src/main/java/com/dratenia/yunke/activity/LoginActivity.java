/*
 * Decides at launch whether to send a stored user straight to the next screen or to show a
 * phone-and-password form, and runs login as two chained requests. onCreate either routes by login
 * status or inflates the form, binds views and prefills the phone field. onLogin requests an
 * access token, stores the returned user in Session, then getUserInfo fetches the full user,
 * records the phone and routes again by status. Both requests share one progress dialog, and each
 * subscriber field stops a second request while one is still subscribed. saveLastLoginPhone writes
 * the phone history to the "pref" file and showAutoTextPhone reads it on the next launch.
 */
package com.dratenia.yunke.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.MainActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykuser.YKUserApi;
import com.dratenia.yunke.fragment.ChangeHostFragment;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.widget.ClearableAutoCompleteTextView;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Entry screen. A stored session with a positive YK id and user id, a non-empty private key and
 * token, and a login status of 3000 or 3003 skips the form. Otherwise the form is shown, prefilled
 * from the phones saved by earlier logins.
 */
public class LoginActivity extends HljBaseNoBarActivity {
    /**
     * The phone history shares this preference file with "clientid" and the sync flag.
     */
    private static final String PREF_NAME = "pref";
    /**
     * JSON array of distinct phones whose user-info request succeeded, read back as the
     * autocomplete list.
     */
    private static final String LOGIN_PHONES = "login_phones";
    /**
     * Phone of the latest successful login, used to prefill the phone field.
     */
    private static final String LAST_LOGIN_PHONE = "last_login_phone";
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.et_phone)
    ClearableAutoCompleteTextView etPhone;
    @BindView(R.id.et_password)
    ClearableEditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_switch_server)
    Button btnSwitchServer;

    /**
     * Created on the first login tap and reused for later taps. It is shown for the token step,
     * handed to the user-info subscriber, and dismissed in onDestroy if still showing.
     */
    private Dialog progressDialog;
    /**
     * Kept so a repeated tap is ignored while the token request is subscribed, and so onDestroy
     * can unsubscribe it.
     */
    private HljHttpSubscriber getAccessTokenSubscriber;
    /**
     * Same role as the token subscriber, for the second request.
     */
    private HljHttpSubscriber getUserInfoSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YKUser user = Session.getInstance()
                .getCurrentUser(this);
        // All six checks must pass. In this branch no layout is set and ButterKnife.bind is never
        // called, so every bound view field stays null.
        if (user != null && user.getYKId() > 0 && !TextUtils.isEmpty(user.getPrivateKey())
                && !TextUtils.isEmpty(user.getToken()) && user.getUserId() > 0
                && (user.getLoginStatus() == 3000 || user.getLoginStatus() == 3003)) {
            // Already logged in: route by login status
            switch (user.getLoginStatus()) {
                case 3000:
                    Intent intent;
                    // Status 3000 goes to SynchronizeActivity until "pre_synchronize_success2.0"
                    // is true in the shared file, then straight to MainActivity. The flag is only
                    // read in this file.
                    if (!getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(
                            "pre_synchronize_success2.0", false)) {
                        intent = new Intent(this, SynchronizeActivity.class);
                    } else {
                        intent = new Intent(this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
                    break;
                case 3003:
                    // Status 3003 opens the set-password screen with no back icon. This activity
                    // finishes because it has no layout in this branch and would show nothing if
                    // the user returned to it.
                    Intent updatePasswordIntent = new Intent(this, UpdatePasswordActivity.class);
                    updatePasswordIntent.putExtra("showBackIcon", false);
                    updatePasswordIntent.putExtra("type", UpdatePasswordActivity.TYPE_SET_PASSWORD);
                    startActivity(updatePasswordIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
                    break;
            }
        } else {
            setContentView(R.layout.activity_login);
            setSwipeBackEnable(false);
            ButterKnife.bind(this);
            Point point = CommonUtil.getDeviceSize(this);
            imgLogo.getLayoutParams().width = point.x;
            // The logo spans the device width at an 8:5 ratio: a 1080 px wide screen gives a 1080
            // x 675 logo.
            imgLogo.getLayoutParams().height = Math.round(point.x * 5f / 8f);

            btnSwitchServer.setVisibility(View.GONE);
            // Must run after ButterKnife.bind, because it writes into etPhone.
            showAutoTextPhone();
        }
    }

    @OnTextChanged(R.id.et_phone)
    void afterPhoneTextChanged(CharSequence s) {
        // Login is enabled only while both fields are non-empty. Each watcher tests its own new
        // text against the other field's current length, so the button updates whichever field
        // changes.
        btnLogin.setEnabled(s != null && s.length() > 0 && etPassword.length() > 0);
    }

    @OnTextChanged(R.id.et_password)
    void afterPasswordTextChanged(CharSequence s) {
        btnLogin.setEnabled(s != null && s.length() > 0 && etPhone.length() > 0);
    }

    @OnClick(R.id.btn_login)
    void onLogin() {
        // If a token request is still subscribed, the tap does nothing, so rapid taps send only
        // one request.
        if (getAccessTokenSubscriber == null || getAccessTokenSubscriber.isUnsubscribed()) {
            if (progressDialog == null) {
                progressDialog = DialogUtil.createProgressDialog(this);
            }
            progressDialog.show();
            getAccessTokenSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<YKUser>() {
                        @Override
                        public void onNext(YKUser user) {
                            // The token response becomes the session user before the user-info
                            // request starts.
                            Session.getInstance()
                                    .setCurrentUser(LoginActivity.this, user);
                            // When a non-empty "clientid" is stored, the device upload is
                            // fire-and-forget: its result and errors are ignored and it does not
                            // hold up getUserInfo.
                            String cid = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(
                                    "clientid",
                                    "");
                            if (!TextUtils.isEmpty(cid)) {
                                YKUserApi.uploadDeviceInformationObb(LoginActivity.this, cid)
                                        .subscribe(new Subscriber() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Object o) {

                                            }
                                        });
                            }
                            // Chains to the second request while the progress dialog is still
                            // showing.
                            getUserInfo();

                        }
                    })
                    .setOnErrorListener(new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Object o) {
                            // On a token failure only the dialog is closed; both fields keep their
                            // text, so the user can retry at once.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    })
                    .setDataNullable(true)
                    .build();
            // Phone and password are sent exactly as typed, with no trimming.
            YKUserApi.getAccessTokenObb(etPhone.getText()
                    .toString(), etPassword.getText()
                    .toString())
                    .subscribe(getAccessTokenSubscriber);
        }
    }


    @OnClick(R.id.btn_register)
    void onRegister() {
        // Only shows a single-button dialog with the register tip text.
        DialogUtil.createSingleButtonDialog(this, getString(R.string.msg_register_tip), null, null)
                .show();
    }

    @OnClick(R.id.btn_switch_server)
    void onSwitchServer() {
        DialogFragment dialogFragment = new ChangeHostFragment();
        dialogFragment.show(getSupportFragmentManager(), "changeHostFragment");
    }

    @OnClick(R.id.tv_forget_password)
    void onForgetPassword() {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        // The current phone text, possibly empty, goes to the recovery screen under the "phone"
        // extra.
        intent.putExtra("phone", etPhone.getText()
                .toString());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    private void getUserInfo() {
        // Same guard as onLogin: no second user-info request while one is subscribed.
        if (getUserInfoSubscriber == null || getUserInfoSubscriber.isUnsubscribed()) {
            getUserInfoSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<YKUser>() {
                        @Override
                        public void onNext(YKUser user) {
                            // Runs before routing, so only phones whose user-info request
                            // succeeded enter the history.
                            saveLastLoginPhone(user.getPhone());

                            Session.getInstance()
                                    .setCurrentUser(LoginActivity.this, user);
                            // Unlike onCreate, 3000 here always opens SynchronizeActivity without
                            // checking the sync flag. 3003 omits the showBackIcon extra and does
                            // not finish, so this form stays in the back stack. Any other status
                            // leaves the user on the form.
                            switch (user.getLoginStatus()) {
                                case 3000:
                                    Intent intent = new Intent(
                                            LoginActivity.this,
                                            SynchronizeActivity.class);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(
                                            R.anim.slide_in_right,
                                            R.anim.activity_anim_default);
                                    break;
                                case 3003:
                                    Intent updatePasswordIntent = new Intent(
                                            LoginActivity.this,
                                            UpdatePasswordActivity.class);
                                    updatePasswordIntent.putExtra("type",
                                            UpdatePasswordActivity.TYPE_SET_PASSWORD);
                                    startActivity(updatePasswordIntent);
                                    overridePendingTransition(
                                            R.anim.slide_in_right,
                                            R.anim.activity_anim_default);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setProgressDialog(progressDialog)
                    .build();
            YKUserApi.getUserInfoObb()
                    .subscribe(getUserInfoSubscriber);
        }
    }

    /**
     * Appends the phone to the stored JSON list only if it is absent, so the list keeps
     * first-login order. For example, history ["A","B"] with phone "B" stays ["A","B"], while
     * phone "C" gives ["A","B","C"]; in both cases the last phone becomes the new one.
     */
    private void saveLastLoginPhone(String phone) {
        SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        ArrayList<String> list = new ArrayList<>();
        String savedStr = sp.getString(LOGIN_PHONES, "");
        boolean isExist = false;
        if (!TextUtils.isEmpty(savedStr)) {
            ArrayList<String> savedArray = GsonUtil.getGsonInstance()
                    .fromJson(savedStr, new TypeToken<ArrayList<String>>() {}.getType());
            // Scans the whole list without stopping at a match; any duplicates already stored are
            // carried over unchanged.
            for (String saved : savedArray) {
                if (phone.equals(saved)) {
                    isExist = true;
                }
            }
            list.addAll(savedArray);
        }
        if (!isExist) {
            list.add(phone);
        }
        String jsonStr = new Gson().toJson(list);
        sp.edit()
                .putString(LOGIN_PHONES, jsonStr)
                .apply();
        // A separate apply from the history write, so the two keys are committed as two edits.
        sp.edit()
                .putString(LAST_LOGIN_PHONE, phone)
                .apply();
    }

    private void showAutoTextPhone() {
        SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String savedStr = sp.getString(LOGIN_PHONES, "");
        String phone = sp.getString(LAST_LOGIN_PHONE, "");
        // An empty stored value leaves the field empty with the cursor at 0; otherwise the cursor
        // goes to the end of the phone.
        etPhone.setText(phone);
        etPhone.setSelection(phone.length());
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(savedStr)) {
            ArrayList<String> savedArray = GsonUtil.getGsonInstance()
                    .fromJson(savedStr, new TypeToken<ArrayList<String>>() {}.getType());
            list.addAll(savedArray);
        }
        // The dropdown is attached only when history exists. A threshold of 1 makes suggestions
        // appear after the first character.
        if (!CommonUtil.isCollectionEmpty(list)) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.auto_phone_dropdown_list_item,
                    list);
            etPhone.setAdapter(adapter);
            etPhone.setThreshold(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check is needed because in the routing branch of onCreate the views are never
        // bound, yet onResume still runs. Clearing the password on every resume also disables the
        // login button through the password watcher.
        if (etPassword != null) {
            etPassword.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing both requests stops their callbacks from storing users or starting
        // activities after this screen is gone.
        CommonUtil.unSubscribeSubs(getAccessTokenSubscriber, getUserInfoSubscriber);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
