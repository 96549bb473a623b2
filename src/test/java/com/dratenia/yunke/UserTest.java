/*
 * Tests the user page of the main screen and the screens it opens, against server data that tests
 * change through TestApp.server.employee before or during a run. openUserPage logs in, starts the
 * main activity, switches to the user tab and waits until the expected name shows, so later checks
 * see the profile fetched from the server. Screens started by a tap are caught with waitForStarted
 * and, where the test goes on inside them, started from that intent. Checks read the views, the
 * Session's current user and, for profile edits, the employee stored on the server.
 */
package com.dratenia.yunke;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljsharelibrary.utils.ShareUtil;
import com.dratenia.yunke.activity.AdviserDetailActivity;
import com.dratenia.yunke.activity.AdviserListActivity;
import com.dratenia.yunke.activity.CodeCardActivity;
import com.dratenia.yunke.activity.CouponActivity;
import com.dratenia.yunke.activity.DebugActivity;
import com.dratenia.yunke.activity.HelpImageActivity;
import com.dratenia.yunke.activity.SettingActivity;
import com.dratenia.yunke.activity.ShareAppActivity;
import com.dratenia.yunke.activity.UpdatePasswordActivity;
import com.dratenia.yunke.activity.UserDetailActivity;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.activity.YKImageChooserActivity;
import com.dratenia.yunke.adapter.AdviserListAdapter;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.widget.SideBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestCase {

    /** Logs in, opens the main screen's user page and waits for the profile from the server. */
    private MainActivity openUserPage(String phone, final String name) throws Exception {
        logIn(phone);
        final MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_user));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_name can be null until the user tab's views exist, so the condition checks
                // for null before comparing.
                TextView tvName = main.findViewById(R.id.tv_name);
                return tvName != null && name.equals(tvName.getText()
                        .toString());
            }
        });
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText()
                .toString();
    }

    @Test
    public void userPageShowsTheServersProfileAndOpensTheAccountScreens() throws Exception {
        // The name is changed on the server before logIn, so the page and Session can only show
        // the new name if they take it from the server.
        TestApp.server.employee(PHONE)
                .addProperty("name", "王小明新");
        MainActivity main = openUserPage(PHONE, "王小明新");
        assertEquals("星河婚礼策划（示例）", text(main, R.id.tv_merchant_id_name));
        assertEquals("王小明新", Session.getInstance()
                .getCurrentUser(main)
                .getName());
        assertEquals(View.GONE, main.findViewById(R.id.debug_layout)
                .getVisibility());
        // Each pair maps a row id to the activity its tap starts. The loop taps them in turn on
        // the same main activity.
        Object[][] rows = {{R.id.qr_code_layout, CodeCardActivity.class}, {R.id.adviser_layout,
                AdviserListActivity.class}, {R.id.share_app_layout, ShareAppActivity.class}, {R.id
                .setting_layout, SettingActivity.class}, {R.id.coupon_layout, CouponActivity.class}};
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            waitForStarted(main, (Class<?>) row[1]);
        }
    }

    @Test
    public void profileChangesGenderAndAvatarAndOpensThePassword() throws Exception {
        final MainActivity main = openUserPage(PHONE, "王小明");
        click(main.findViewById(R.id.user_layout));
        // The user row starts the detail screen for a result. Only the low 16 bits are compared,
        // because a request started from a support fragment carries the fragment's index in the
        // upper bits.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserDetailActivity.class.getName(), forResult.intent.getComponent()
                .getClassName());
        assertEquals(1, forResult.requestCode & 0xffff);
        final UserDetailActivity detail = start(UserDetailActivity.class, forResult.intent);
        assertEquals("男", text(detail, R.id.tv_gender));
        assertEquals(PHONE, text(detail, R.id.tv_phone));

        // Gender: 女 from the list.
        click(detail.findViewById(R.id.gender_layout));
        ((ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "女".equals(text(detail, R.id.tv_gender));
            }
        });
        assertEquals(2, TestApp.server.employee(PHONE)
                .get("gender")
                .getAsInt());
        assertEquals(2, Session.getInstance()
                .getCurrentUser(detail)
                .getGender());

        // Avatar: one picture, uploaded and stored as the user's avatar.
        click(detail.findViewById(R.id.avatar_layout));
        Intent chooser = waitForStarted(detail, YKImageChooserActivity.class);
        assertEquals(1, chooser.getIntExtra("limit", 0));
        // A temp file with known bytes is passed back as the chooser's single selected Photo, as
        // if the user had picked it.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), "avatar-bytes".getBytes("UTF-8"));
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("selectedPhotos", new ArrayList<>(Arrays.asList(
                        new Photo(1, picture.getPath())))));
        // The Session avatar turns non-empty only after the upload and the profile update have
        // come back.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String avatar = Session.getInstance()
                        .getCurrentUser(detail)
                        .getAvatar();
                return avatar != null && !avatar.isEmpty();
            }
        });
        String avatar = TestApp.server.employee(PHONE)
                .get("avatar")
                .getAsString();
        assertEquals(avatar, Session.getInstance()
                .getCurrentUser(detail)
                .getAvatar());
        // The gender is still 2 after the avatar change, so the avatar update leaves the earlier
        // change in place.
        assertEquals(2, TestApp.server.employee(PHONE)
                .get("gender")
                .getAsInt());
        // Fetching the avatar URL with a plain OkHttp client checks that the server serves back
        // exactly the uploaded bytes.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(avatar)
                .build())
                .execute()) {
            assertEquals("avatar-bytes", response.body()
                    .string());
        }
        // After a profile change the detail screen sets RESULT_OK, which the main screen acts on
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        click(detail.findViewById(R.id.password_layout));
        // The password row opens UpdatePasswordActivity with type 2.
        assertEquals(2, waitForStarted(detail, UpdatePasswordActivity.class).getIntExtra("type",
                -1));
        // Back on the user page, RESULT_OK redraws it from the Session.
        ((TextView) main.findViewById(R.id.tv_name)).setText("");
        // tv_name is cleared first, so the name seen afterwards can only come from the redraw
        // triggered by this RESULT_OK. The same intent is used so the request code matches.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("王小明", text(main, R.id.tv_name));
    }

    @Test
    public void profileChangeRefusedByTheServerKeepsTheUser() throws Exception {
        logIn(PHONE);
        UserDetailActivity detail = start(UserDetailActivity.class, null);
        // Changing the token on the server after logIn makes the app's next request use a token
        // the server no longer accepts.
        TestApp.server.employee(PHONE)
                .addProperty("token", "logged-in-elsewhere");
        click(detail.findViewById(R.id.gender_layout));
        ((ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused change leaves the server's gender at 1, the label at 男 and the result code
        // not OK.
        assertEquals(1, TestApp.server.employee(PHONE)
                .get("gender")
                .getAsInt());
        assertEquals("男", text(detail, R.id.tv_gender));
        assertNotEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void advisersByLetterWithSideBarSearchAndDetail() throws Exception {
        MainActivity main = openUserPage(PHONE, "王小明");
        click(main.findViewById(R.id.adviser_layout));
        final AdviserListActivity list = start(AdviserListActivity.class, waitForStarted(main,
                AdviserListActivity.class));
        final RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        final AdviserListAdapter adapter = (AdviserListAdapter) recyclerView.getAdapter();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The merchant's five other employees are listed; the logged-in employee is not
                // among them.
                return adapter.getItemCount() == 5;
            }
        });
        // The merchant's other employees in pinyin order, each under its letter.
        String headers = "";
        for (int i = 0; i < 5; i++) {
            // Each header id is a letter's character code, so the five rows spell out their
            // section letters: A, C, L and two under Z.
            headers += (char) adapter.getHeaderId(i);
        }
        assertEquals("ACLZZ", headers);
        assertEquals(View.VISIBLE, list.findViewById(R.id.search_layout)
                .getVisibility());

        // The side bar's Z jumps to 张伟 (a short list, so only part of it is on screen).
        recyclerView.getLayoutParams().height = 150;
        recyclerView.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SideBar sideBar = list.findViewById(R.id.side_bar);
        // A touch 2 pixels above the side bar's bottom lands on its last letter, Z, and scrolls
        // the list to position 3, the first Z row.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock
                .uptimeMillis(), MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() - 2, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        assertEquals(3, layoutManager.findFirstVisibleItemPosition());
        recyclerView.getLayoutParams().height = RecyclerView.LayoutParams.MATCH_PARENT;
        recyclerView.requestLayout();

        // Search by initials, pinyin and name; nothing found shows the hint.
        EditText search = list.findViewById(R.id.et_search);
        // Each query uses a different form: initials, a pinyin prefix, or a Chinese character.
        // Each leaves exactly one row, and the side bar is hidden while a search is active.
        String[][] searches = {{"zw", "张伟"}, {"lixiao", "李晓红"}, {"静", "陈静"}};
        for (String[] s : searches) {
            search.setText(s[0]);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, adapter.getItemCount());
            assertEquals(View.GONE, sideBar.getVisibility());
            assertEquals(s[1], ((TextView) recyclerView.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tv_name)).getText()
                    .toString());
        }
        // The row opens the adviser's details.
        click(recyclerView.findViewHolderForAdapterPosition(0).itemView);
        AdviserDetailActivity detail = start(AdviserDetailActivity.class, waitForStarted(list,
                AdviserDetailActivity.class));
        assertEquals("陈静", text(detail, R.id.tv_name));
        assertEquals("女", text(detail, R.id.tv_gender));
        assertEquals("13800000004", text(detail, R.id.tv_phone));
        assertEquals("销售二部", text(detail, R.id.tv_department_name_title));
        assertEquals("0", text(detail, R.id.tv_fans_sum));

        // A query with no match empties the adapter and shows the hint. Clearing the query brings
        // back all 5 rows and the side bar.
        search.setText("xyz");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty_hint)
                .getVisibility());
        search.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, adapter.getItemCount());
        assertEquals(View.VISIBLE, sideBar.getVisibility());
    }

    @Test
    public void aMerchantWithoutOtherAdvisersShowsTheEmptyView() throws Exception {
        logIn("13800000007");
        AdviserListActivity list = start(AdviserListActivity.class, null);
        final View emptyView = list.findViewById(R.id.empty_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second employee's merchant has no other advisers. The empty view shows, and
                // both the search bar and the list are hidden.
                return emptyView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.findViewById(R.id.search_layout)
                .getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycler_view)
                .getVisibility());
    }

    @Test
    public void shareTheAppToWeChatMomentsOrItsPage() throws Exception {
        MainActivity main = openUserPage(PHONE, "王小明");
        click(main.findViewById(R.id.share_app_layout));
        ShareAppActivity share = start(ShareAppActivity.class, waitForStarted(main,
                ShareAppActivity.class));
        // WeChat is installed: each row goes to its share screen.
        for (String screen : new String[]{ShareUtil.WECHAT_FRIENDS, ShareUtil.WECHAT_MOMENTS}) {
            ComponentName component = new ComponentName(ShareUtil.WECHAT_PACKAGE, screen);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication()
                    .getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(RuntimeEnvironment.getApplication()
                    .getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        int[] rows = {R.id.wechat_layout, R.id.moments_layout};
        String[] screens = {ShareUtil.WECHAT_FRIENDS, ShareUtil.WECHAT_MOMENTS};
        // Each share row starts its own WeChat component, and the shared text contains the app's
        // download link with this package name.
        for (int i = 0; i < rows.length; i++) {
            click(share.findViewById(rows[i]));
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(screens[i], sent.getComponent()
                    .getClassName());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                    .contains("pkgname=com.dratenia.yunke"));
        }
        // The QR code row opens the same download link in WebActivity.
        click(share.findViewById(R.id.qr_code_layout));
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.dratenia.yunke",
                waitForStarted(share, WebActivity.class).getStringExtra("path"));
    }

    @Test
    public void debugExportsTheLocalStoreAndShowsHostsAndSession() throws Exception {
        // logIn returns the user, whose token the debug text is checked against below.
        YKUser user = logIn(PHONE);
        Realm realm = Realm.getDefaultInstance();
        // Writes one YKFans record into the default Realm inside a transaction, and closes the
        // instance so the export opens its own.
        realm.beginTransaction();
        YKFans fans = new YKFans();
        fans.setId(20001);
        fans.setName("张三丰");
        realm.copyToRealmOrUpdate(fans);
        realm.commitTransaction();
        realm.close();

        DebugActivity debug = start(DebugActivity.class, null);
        // The export writes realm_export.json into the app's external files directory. It is a
        // JSON object with one array per model class.
        click(debug.findViewById(R.id.btn_export_realm));
        File file = new File(debug.getExternalFilesDir(null), "realm_export.json");
        JsonObject export = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                "UTF-8"))
                .getAsJsonObject();
        assertEquals("张三丰", export.getAsJsonArray("YKFans")
                .get(0)
                .getAsJsonObject()
                .get("name")
                .getAsString());
        // The YKGroup key is present with an empty array, so classes without records still appear
        // in the export.
        assertEquals(0, export.getAsJsonArray("YKGroup")
                .size());
        assertTrue(text(debug, R.id.tv_debug).contains(file.getAbsolutePath()));

        // The debug button replaces the text with session details, which include the server host
        // and the logged-in token.
        click(debug.findViewById(R.id.btn_debug));
        String info = text(debug, R.id.tv_debug);
        assertTrue(info, info.contains(TestApp.server.url()));
        assertTrue(info, info.contains(user.getToken()));
    }

    @Test
    public void helpSlideshowMovesOnlyByItsButtons() throws Exception {
        HelpImageActivity help = start(HelpImageActivity.class, null);
        android.support.v4.view.ViewPager pager = help.findViewById(R.id.view_pager);
        // The pages are 0 to 4. Each tap on next moves one page, so four taps reach the last page.
        for (int i = 1; i < 5; i++) {
            click(help.findViewById(R.id.btn_next));
            assertEquals(i, pager.getCurrentItem());
        }
        // On the last page the skip button is hidden and next changes its label. Tapping it there
        // finishes the activity.
        assertEquals(View.GONE, help.findViewById(R.id.btn_skip)
                .getVisibility());
        assertEquals("前往制作", text(help, R.id.btn_next));
        click(help.findViewById(R.id.btn_next));
        assertTrue(help.isFinishing());

        HelpImageActivity again = start(HelpImageActivity.class, null);
        // Skip finishes the slideshow from the first page.
        click(again.findViewById(R.id.btn_skip));
        assertTrue(again.isFinishing());
    }
}
