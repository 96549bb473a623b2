/*
 * Drives the log-in, synchronize, password and settings screens under Robolectric against the stub
 * server in TestApp.server, checking which screen each one starts next and what ends up in shared
 * preferences, the Session and the Realm store. Tests build on AppTestCase helpers such as logIn,
 * start, click, waitFor and waitForStarted, the last of which yields the started Intent. Several
 * tests read the server's records back to check what the app sent.
 */
package com.dratenia.yunke;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratenia.yunke.activity.FindPasswordActivity;
import com.dratenia.yunke.activity.LoginActivity;
import com.dratenia.yunke.activity.SettingActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.activity.UpdatePasswordActivity;
import com.dratenia.yunke.fragment.ChangeHostFragment;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountFlowTest extends AppTestCase {

    /**
     * The preferences file holding the app's flags and last phone; mode 0 is private.
     */
    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("pref", 0);
    }

    /**
     * With a stored session the form is skipped: synchronize comes first until its flag is set,
     * then main, and for the second account the password screen with no back icon and type 1.
     */
    @Test
    public void storedSessionSkipsTheFormByLoginStatus() throws Exception {
        logIn(PHONE);
        LoginActivity login = start(LoginActivity.class, null);
        waitForStarted(login, SynchronizeActivity.class);
        // The log-in screen closes itself once it hands off.
        assertTrue(login.isFinishing());

        // Marks a finished synchronize, so the next launch goes straight to MainActivity.
        pref().edit()
                .putBoolean("pre_synchronize_success2.0", true)
                .commit();
        waitForStarted(start(LoginActivity.class, null), MainActivity.class);

        logIn("13800000002");
        Intent intent = waitForStarted(start(LoginActivity.class, null), UpdatePasswordActivity.class);
        // Defaults are set opposite to the expected values, so a missing extra fails.
        assertFalse(intent.getBooleanExtra("showBackIcon", true));
        assertEquals(1, intent.getIntExtra("type", -1));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // A client id stored before log-in must reach the server as the device cid.
        pref().edit()
                .putString("clientid", "cid-1")
                .commit();
        LoginActivity login = start(LoginActivity.class, null);
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_password);
        Button button = login.findViewById(R.id.btn_login);
        phone.setText(PHONE);
        // The button enables only once both fields are filled.
        assertFalse(button.isEnabled());
        password.setText(PASSWORD);
        assertTrue(button.isEnabled());
        click(button);

        // Success hands off to synchronize and stores the user with a token.
        waitForStarted(login, SynchronizeActivity.class);
        YKUser user = Session.getInstance()
                .getCurrentUser(login);
        assertEquals("王小明", user.getName());
        assertNotNull(user.getToken());
        assertEquals("cid-1", TestApp.server.employee(PHONE)
                .getAsJsonObject("device")
                .get("cid")
                .getAsString());
        // The phone is remembered for the next form.
        assertEquals(PHONE, pref().getString("last_login_phone", null));

        // The next log-in form offers the phone.
        Session.getInstance()
                .logout(login);
        LoginActivity again = start(LoginActivity.class, null);
        AutoCompleteTextView phoneAgain = again.findViewById(R.id.et_phone);
        assertEquals(PHONE, phoneAgain.getText()
                .toString());
        // The remembered phone is also the first autocomplete suggestion.
        assertEquals(PHONE, phoneAgain.getAdapter()
                .getItem(0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("bad-password");
        click(login.findViewById(R.id.btn_login));
        // The server answers asynchronously, so the test polls until a toast appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The toast carries the server's own message, and no screen is started and no user stored.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Session.getInstance()
                .getCurrentUser(login));
    }

    @Test
    public void synchronizeRefillsTheStoreAndOpensMain() throws Exception {
        logIn(PHONE);
        // Seeds a record the server does not have, to show that synchronize replaces the store
        // rather than merging.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        YKFans stale = new YKFans();
        stale.setId(99999);
        realm.copyToRealmOrUpdate(stale);
        realm.commitTransaction();

        SynchronizeActivity sync = start(SynchronizeActivity.class, null);
        waitForStarted(sync, MainActivity.class);
        // Success sets the flag later launches use to skip synchronize.
        assertTrue(pref().getBoolean("pre_synchronize_success2.0", false));
        assertNull(realm.where(YKFans.class)
                .equalTo("id", 99999L)
                .findFirst());
        // Only the stub server's 12 records remain.
        assertEquals(12, realm.where(YKFans.class)
                .count());
        // Group 501 must come back linked to its members, none marked deleted.
        YKGroup group = realm.where(YKGroup.class)
                .equalTo("id", 501L)
                .findFirst();
        assertNotNull(group);
        assertFalse(group.getYkFansList()
                .isEmpty());
        for (YKFans fans : group.getYkFansList()) {
            assertFalse(fans.isDelete());
        }
        // The Realm instance opened above is closed before the test ends.
        realm.close();
    }

    @Test
    public void synchronizeFailureShowsRetryAndExpiredLoginLogsOut() throws Exception {
        YKUser user = logIn(PHONE);
        // With the server down, synchronize must show its failure view.
        TestApp.server.shutdown();
        SynchronizeActivity sync = start(SynchronizeActivity.class, null);
        final View failed = sync.findViewById(R.id.synchronize_failed_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.getVisibility() == View.VISIBLE;
            }
        });
        // The default is true, so this passes only if the failure stored false.
        assertFalse(pref().getBoolean("pre_synchronize_success2.0", true));

        // An expired token (the server answers retCode 3) logs out to a new task of LoginActivity.
        TestApp.server = new stubserver.StubServer();
        TestApp.server.start();
        // The HTTP library is pointed at the new server's url.
        com.dratenia.hljhttplibrary.HljHttp.setHOST(TestApp.server.url());
        // A token the stub server rejects as expired.
        user.setToken("expired");
        Session.getInstance()
                .setCurrentUser(sync, user);
        click(sync.findViewById(R.id.tv_retry));
        Intent intent = waitForStarted(sync, LoginActivity.class);
        // The new-task flag shows the log-in screen is started outside the current stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(Session.getInstance()
                .getCurrentUser(sync));
    }

    @Test
    public void findPasswordBySmsCodeThenSetANewOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class);
        // A ten-digit phone is passed in, and the code button must stay disabled for it.
        intent.putExtra("phone", "1380000000");
        FindPasswordActivity find = start(FindPasswordActivity.class, intent);
        EditText phone = find.findViewById(R.id.et_phone);
        final Button getCode = find.findViewById(R.id.btn_get_verification_code);
        assertFalse(getCode.isEnabled());
        phone.setText(PHONE);
        assertTrue(getCode.isEnabled());
        click(getCode);
        // After sending, the button label turns into a countdown ending in the seconds character.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.getText()
                        .toString()
                        .endsWith("秒");
            }
        });
        // The button stays disabled while the countdown runs.
        assertFalse(getCode.isEnabled());

        ((EditText) find.findViewById(R.id.et_verification_code)).setText(TestApp.server.smsCode(PHONE));
        click(find.findViewById(R.id.btn_submit));
        Intent update = waitForStarted(find, UpdatePasswordActivity.class);
        // The reset flow opens the password screen with type 0.
        assertEquals(0, update.getIntExtra("type", -1));

        UpdatePasswordActivity activity = start(UpdatePasswordActivity.class, update);
        EditText password = activity.findViewById(R.id.et_password);
        EditText confirm = activity.findViewById(R.id.et_confirm_password);
        Button submit = activity.findViewById(R.id.btn_submit);
        // Five matching characters are refused, a mismatch is refused, and six matching characters
        // enable submit.
        password.setText("12345");
        confirm.setText("12345");
        assertFalse(submit.isEnabled());
        password.setText("654321");
        assertFalse(submit.isEnabled());
        confirm.setText("654321");
        assertTrue(submit.isEnabled());
        click(submit);
        Intent back = waitForStarted(activity, LoginActivity.class);
        // Returns to log-in with CLEAR_TOP, and the server now holds the new password.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("654321", TestApp.server.employee(PHONE)
                .get("password")
                .getAsString());
    }

    @Test
    public void setPasswordAtFirstLogInGoesToSynchronize() throws Exception {
        // Setting a password as the second account goes on to synchronize and leaves the stored
        // user with login status 3000.
        logIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class);
        intent.putExtra("type", UpdatePasswordActivity.TYPE_SET_PASSWORD);
        UpdatePasswordActivity activity = start(UpdatePasswordActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_password)).setText("abcdef");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("abcdef");
        click(activity.findViewById(R.id.btn_submit));
        waitForStarted(activity, SynchronizeActivity.class);
        assertEquals(3000, Session.getInstance()
                .getCurrentUser(activity)
                .getLoginStatus());
    }

    @Test
    public void mainScreenOpensThePagesAndScreensItIsAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Extras name a tab to select and a screen to open on top.
        intent.putExtra("fragment", "MessageListFragment");
        intent.putExtra("activity", "SettingActivity");
        MainActivity main = start(MainActivity.class, intent);
        assertEquals(R.id.rb_message, ((android.widget.RadioGroup) main.findViewById(R.id.rg_tabs)).getCheckedRadioButtonId());
        waitForStarted(main, SettingActivity.class);
    }

    @Test
    public void settingsShowCacheAndVersionClearAndLogOut() throws Exception {
        logIn(PHONE);
        // A 2 MiB file in the image cache must show as 2.0M, then as 0.0M after clearing.
        File cache = new File(RuntimeEnvironment.getApplication()
                .getCacheDir(), "img");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "a.jpg"));
        out.write(new byte[2 * 1024 * 1024]);
        out.close();
        SettingActivity setting = start(SettingActivity.class, null);
        TextView size = setting.findViewById(R.id.tv_cache_size);
        assertEquals("2.0M", size.getText()
                .toString());
        assertEquals("当前版本 1.0", ((TextView) setting.findViewById(R.id.tv_app_version)).getText()
                .toString());
        click(setting.findViewById(R.id.clear_cache_layout));
        assertEquals("0.0M", size.getText()
                .toString());

        click(setting.findViewById(R.id.btn_log_out));
        // Log-out asks for confirmation in a dialog, whose OK button confirms it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(dialog.findViewById(com.dratenia.yunke.R.id.btn_ok));
        Intent intent = waitForStarted(setting, LoginActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(Session.getInstance()
                .getCurrentUser(setting));
    }

    @Test
    public void changedHostsAreSavedAndRestoredAtStartUp() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ChangeHostFragment fragment = new ChangeHostFragment();
        fragment.show(main.getSupportFragmentManager(), "changeHostFragment");
        // Runs pending main-thread work so the dialog fragment has a view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = fragment.getView();
        ((EditText) root.findViewById(R.id.tv_yk_host)).setText("http://127.0.0.1:1/a");
        ((EditText) root.findViewById(R.id.tv_yk_socket_host)).setText("http://127.0.0.1:1/b");
        ((EditText) root.findViewById(R.id.tv_hlj_host)).setText("http://127.0.0.1:1/c");
        click(root.findViewById(R.id.btn_confirm));
        // Entered hosts gain a trailing slash; the first also goes to Constants and the HTTP
        // library, and the third is saved in preferences.
        assertEquals("http://127.0.0.1:1/a/", Constants.HOST);
        assertEquals("http://127.0.0.1:1/a/", com.dratenia.hljhttplibrary.HljHttp.getHOST());
        assertEquals("http://127.0.0.1:1/c/", pref().getString("DRATENIA_HOST", null));

        // Resets the constants, then runs a fresh application onCreate to prove the hosts come
        // back from storage.
        Constants.setHOST("none");
        Constants.setSocketHost("none");
        // The anonymous subclass can call the protected attachBaseContext to give the application
        // the test context before onCreate.
        new YunKeApplication() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication());
            }
        }.onCreate();
        assertEquals("http://127.0.0.1:1/a/", Constants.HOST);
        assertEquals("http://127.0.0.1:1/b/", Constants.SOCKET_HOST);
        // Only checks that the HTTP host was not left at the reset value.
        assertNotEquals("none", com.dratenia.hljhttplibrary.HljHttp.getHOST());
    }
}
