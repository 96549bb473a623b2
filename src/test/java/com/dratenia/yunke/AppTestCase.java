package com.dratenia.yunke;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real app (YunKeApplication through TestApp) against a fresh stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTestCase {

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    @Before
    public void resetProcessState() throws Exception {
        // ButterKnife re-enables clicks through a post that a previous test's looper dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Session.getInstance()
                .setCurrentUser(null);
    }

    @After
    public void stopServer() throws Exception {
        TestApp.server.shutdown();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for the screen that activity starts next and checks its class. */
    protected static Intent waitForStarted(final Activity activity, Class<?> next) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        assertTrue(started[0].getComponent()
                .getClassName(), started[0].getComponent()
                .getClassName()
                .equals(next.getName()));
        return started[0];
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one click per loop). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent)
                .setup()
                .get();
    }

    /** Logs in on the server as the app does and stores the answer in the Session. */
    protected static YKUser logIn(String phone) throws Exception {
        Request request = new Request.Builder().url(TestApp.server.url() + "saas/index.php/App/AppLogin/get_access_token")
                .post(new FormBody.Builder().add("phone", phone)
                        .add("password", PASSWORD)
                        .build())
                .build();
        try (Response response = new OkHttpClient().newCall(request)
                .execute()) {
            JsonObject json = JsonParser.parseString(response.body()
                    .string())
                    .getAsJsonObject();
            YKUser user = GsonUtil.getGsonInstance()
                    .fromJson(json.get("data"), YKUser.class);
            Session.getInstance()
                    .setCurrentUser(RuntimeEnvironment.getApplication(), user);
            return user;
        }
    }
}
