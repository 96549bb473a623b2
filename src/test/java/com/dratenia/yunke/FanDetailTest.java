/*
 * Tests for the fan detail screen: editing a fan's fields and groups, calling from the screen and
 * from the message tab's call log, booking a store visit, and the paths where input is refused or
 * the fan is missing. Most tests enter through openDetail. It logs in, lets the sync screen fill
 * the Realm store, opens FansDetailActivity and waits until its refresh subscription has ended.
 * Rows are addressed by their position under fans_info_view. Each edit is checked in up to three
 * places: the row text, the fan record fetched from TestApp.server over OkHttp, and the YKFans
 * object in Realm. Waits use Callables that waitFor polls until they return true.
 */
package com.dratenia.yunke;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.yunke.activity.ChatHistoryActivity;
import com.dratenia.yunke.activity.CommonEditActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.activity.FansGroupModifyActivity;
import com.dratenia.yunke.activity.ReserveStoreActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.fragment.CallRecordsFragment;
import com.dratenia.yunke.model.ykfans.CallRecordsData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.widget.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fan's details and edits, calling a fan and the call log, booking a store visit.
 */
public class FanDetailTest extends AppTestCase {

    /**
     * A fan known to the server and the store, with a phone number.
     */
    private static final long FAN = 20001;
    /**
     * A stored fan without a phone number.
     */
    private static final long NO_PHONE_FAN = 20002;
    /**
     * An id that neither the store nor the server has.
     */
    private static final long UNKNOWN_FAN = 29999;

    // ---- jobs ----

    @Test
    public void detailsShowTheFanAndEditsReachServerAndStore() throws Exception {
        // Row positions used here: 0 name, 1 phone, 2 groups, 3 customer kind, 5 follow state, 6
        // wedding date, 12 chat history.
        final FansDetailActivity detail = openDetail(FAN, true);
        assertEquals("张三丰", row(detail, 0));
        assertEquals("13800138001", row(detail, 1));
        assertEquals("重点跟进", row(detail, 2));
        assertEquals("朋友介绍", row(detail, 3));
        assertEquals("跟进中", row(detail, 5));
        assertEquals("2025-10-01", row(detail, 6));

        // name through the edit screen
        click(rowView(detail, 0));
        // The name row opens the common edit screen, prefilled with the current name.
        Intent edit = waitForStarted(detail, CommonEditActivity.class);
        CommonEditActivity editor = start(CommonEditActivity.class, edit);
        EditText editView = editor.findViewById(R.id.edit_view);
        assertEquals("张三丰", editView.getText()
                .toString());
        editView.setText("张三");
        click(editor.findViewById(R.id.root_item));
        // Saving finishes the editor and hands back the new name under the "result" extra. The
        // server already holds the new name when serverFan reads it.
        waitFor(finishing(editor));
        assertEquals("张三", shadowOf(editor).getResultIntent()
                .getStringExtra("result"));
        assertEquals("张三", serverFan(FAN).get("name")
                .getAsString());

        // customer kind and follow state through the bottom lists
        click(rowView(detail, 3));
        // The second entry of the customer kind list ends up as kind code "2" on the server.
        pickFromList(1);
        waitFor(rowIs(detail, 3, "婚博会"));
        click(rowView(detail, 5));
        // The fourth follow state entry is stored as the "deal" status.
        pickFromList(3);
        waitFor(rowIs(detail, 5, "已成交"));

        // wedding date through the date picker
        click(rowView(detail, 6));
        // The picker dialog is captured before the date is set. The date callback is driven
        // directly and then confirmed through the dialog's button.
        Dialog picker = ShadowDialog.getLatestDialog();
        // A month argument of 5 shows as 05 in the row, so this callback takes months counted from
        // 1.
        detail.onPickerDate(2027, 5, 20);
        click(picker.findViewById(R.id.confirm));
        waitFor(rowIs(detail, 6, "2027-05-20"));

        assertEquals("张三", row(detail, 0));
        JsonObject fan = serverFan(FAN);
        assertEquals("2", fan.get("f_customer_kind")
                .getAsString());
        assertEquals("deal", fan.get("status")
                .getAsString());
        // The server keeps the wedding day as a full timestamp at midnight.
        assertEquals("2027-05-20 00:00:00", fan.get("wedding_day")
                .getAsString());
        // Realm holds the same edits, with the kind stored by name and the state by its code.
        YKFans local = Realm.getDefaultInstance()
                .where(YKFans.class)
                .equalTo("id", FAN)
                .findFirst();
        assertEquals("张三", local.getName());
        assertEquals("婚博会", local.getfCustomerKindName());
        assertEquals("deal", local.getStatus());

        click(rowView(detail, 12));
        // The chat history row passes the fan's id as the "fansId" extra.
        assertEquals(FAN, waitForStarted(detail, ChatHistoryActivity.class).getLongExtra("fansId", 0));
    }

    @Test
    public void groupsOfTheFanAreChangedAndCreated() throws Exception {
        FansDetailActivity detail = openDetail(FAN, true);
        click(rowView(detail, 2));
        Intent intent = waitForStarted(detail, FansGroupModifyActivity.class);
        FansGroupModifyActivity modify = start(FansGroupModifyActivity.class, intent);

        // all groups, newest first: 503 婚博会客户, 502 已成交, 501 重点跟进 (selected)
        ViewGroup all = modify.findViewById(R.id.fl_fans_all_group);
        // Three groups, newest first: the third child is the oldest group, and it is the one the
        // fan already belongs to.
        assertEquals(3, all.getChildCount());
        assertTrue(all.getChildAt(2)
                .isSelected());
        // Tapping the second group adds it. Tapping the third then removes the group the fan had.
        click(all.getChildAt(1));
        click(all.getChildAt(2));
        ViewGroup chosen = modify.findViewById(R.id.fl_fans_group);
        // The last child of the chosen-groups layout is the field for naming a new group.
        EditText newGroup = (EditText) chosen.getChildAt(chosen.getChildCount() - 1);
        newGroup.setText("新娘");
        click(modify.findViewById(R.id.root_item));
        waitFor(finishing(modify));

        // The row lists the new group first, then the kept one. Realm then links the fan to
        // exactly those two groups.
        waitFor(rowIs(detail, 2, "新娘,已成交"));
        assertEquals(2, Realm.getDefaultInstance()
                .where(YKGroup.class)
                .equalTo("fansList.id", FAN)
                .count());
    }

    @Test
    public void callTheFanThenCallAgainFromTheCallLog() throws Exception {
        FansDetailActivity detail = openDetail(FAN, true);
        // No calls are counted before the test dials.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_call_count)).getText()
                .toString());
        click(detail.findViewById(R.id.ll_call_up));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("13800138001",
                ((TextView) confirm.findViewById(R.id.tv_msg)).getText()
                        .toString());
        // Confirming the number asks for CALL_PHONE, and the call starts only when the result
        // comes back.
        click(confirm.findViewById(R.id.btn_ok));

        // the permission is asked through the dispatcher, then the call goes out
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set on the application shadow, then the screen's own result callback is
        // driven with the request code it used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138001", call.getDataString());
        // The call count rises to 1 once the call intent is out.
        waitFor(textIs(detail.findViewById(R.id.tv_call_count), "1"));

        // the call log on the message page
        Intent main = new Intent().putExtra("fragment", "MessageFragment");
        MainActivity mainActivity = start(MainActivity.class, main);
        // Waits until the call log lists exactly one row, the fan just called.
        View item = callLog(mainActivity, 1).getChildAt(0);
        assertEquals("张三丰", ((TextView) item.findViewById(R.id.tv_title)).getText()
                .toString());
        click(item.findViewById(R.id.btn_call));
        Intent dial = shadowOf(mainActivity).getNextStartedActivity();
        // Calling from the log starts ACTION_DIAL, which needs no permission, and still adds to
        // the fan's call record.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(2, callRecord(FAN).getCallCount());

        click(item.findViewById(R.id.img_avatar));
        // The avatar opens the fan's details under the "id" extra.
        assertEquals(FAN, waitForStarted(mainActivity, FansDetailActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void bookAStoreVisit() throws Exception {
        FansDetailActivity detail = openDetail(FAN, true);
        click(detail.findViewById(R.id.ll_reserve_store));
        Intent intent = waitForStarted(detail, ReserveStoreActivity.class);
        final ReserveStoreActivity reserve = start(ReserveStoreActivity.class, intent);
        final TextView store = reserve.findViewById(R.id.tv_store);
        click(reserve.findViewById(R.id.rl_store));
        // The tap is repeated on every poll, so the wait ends once a tap has filled the store
        // name. The first store is then picked by default.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(reserve.findViewById(R.id.rl_store));
                return store.getText()
                        .length() > 0;
            }
        });
        assertEquals("星河婚礼 西湖旗舰店", store.getText()
                .toString());
        // One row below the middle selects the next store in the wheel.
        tapRow((WheelView) reserve.findViewById(R.id.wv_store), 1);
        assertEquals("星河婚礼 滨江店", store.getText()
                .toString());

        // tomorrow, 3 PM, 10 minutes past
        click(reserve.findViewById(R.id.rl_reserve_time));
        // Wheel taps: day one row down is tomorrow, and the hour, minute and wheel-time taps
        // together give 15:10.
        tapRow((WheelView) reserve.findViewById(R.id.wv_day), 1);
        tapRow((WheelView) reserve.findViewById(R.id.wv_hour), 2);
        tapRow((WheelView) reserve.findViewById(R.id.wv_minute), 2);
        tapRow((WheelView) reserve.findViewById(R.id.wv_time), 1);
        // Tomorrow is taken as now plus 86400000 ms, formatted in the default time zone.
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                new java.util.Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow + " 15:10",
                ((TextView) reserve.findViewById(R.id.tv_reserve_time)).getText()
                        .toString());
        click(reserve.findViewById(R.id.tv_confirm));
        waitFor(finishing(reserve));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject fan = serverFan(FAN);
        // The server stores the visit time with seconds and the chosen store's merchant id.
        assertEquals(tomorrow + " 15:10:00", fan.get("appointment_date")
                .getAsString());
        assertEquals("7002", fan.get("f_merchant_id_appointment")
                .getAsString());
    }

    // ---- error paths ----

    @Test
    public void emptyNameCannotBeSavedAndLongNameIsCut() throws Exception {
        FansDetailActivity detail = openDetail(FAN, true);
        click(rowView(detail, 0));
        Intent intent = waitForStarted(detail, CommonEditActivity.class);
        CommonEditActivity editor = start(CommonEditActivity.class, intent);
        EditText editView = editor.findViewById(R.id.edit_view);
        View save = editor.findViewById(R.id.root_item);
        editView.setText("");
        // An empty name disables saving, and going back closes the editor without a confirm
        // dialog.
        assertFalse(save.isEnabled());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Restarts the editor with the same intent, so it opens with the stored name again.
        editor = start(CommonEditActivity.class, intent);
        editView = editor.findViewById(R.id.edit_view);
        editView.setText("一二三四五六七八九十一二三四五六七");
        // Seventeen characters are typed but only 15 are kept, and the server gets the cut name.
        assertEquals(15, editView.getText()
                .length());
        click(editor.findViewById(R.id.root_item));
        waitFor(finishing(editor));
        assertEquals("一二三四五六七八九十一二三四五", serverFan(FAN).get("name")
                .getAsString());
        waitFor(rowIs(detail, 0, "一二三四五六七八九十一二三四五"));
    }

    @Test
    public void refusedEditKeepsTheScreenAndTheStore() throws Exception {
        FansDetailActivity detail = openDetail(FAN, true);
        click(rowView(detail, 1));
        CommonEditActivity editor = start(CommonEditActivity.class,
                waitForStarted(detail, CommonEditActivity.class));
        ((EditText) editor.findViewById(R.id.edit_view)).setText("123");
        // "123" is not a valid phone number, so saving only shows a format toast.
        click(editor.findViewById(R.id.root_item));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The editor stays open. Neither the server nor the detail row takes the bad number.
        assertFalse(editor.isFinishing());
        assertEquals("13800138001", serverFan(FAN).get("phone")
                .getAsString());
        assertEquals("13800138001", row(detail, 1));
    }

    @Test
    public void fanWithNoPhoneIsOfferedToAddOne() throws Exception {
        FansDetailActivity detail = openDetail(NO_PHONE_FAN, true);
        click(detail.findViewById(R.id.ll_call_up));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.msg_call_fans_phone_empty),
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText()
                        .toString());
        // Confirming the empty-phone dialog opens the phone editor for this fan rather than
        // placing a call.
        click(dialog.findViewById(R.id.btn_ok));
        Intent edit = waitForStarted(detail, CommonEditActivity.class);
        assertEquals(CommonEditActivity.PHONE_EDIT, edit.getIntExtra("editType", 0));
        assertEquals(NO_PHONE_FAN, edit.getLongExtra("fansId", 0));
        // No call permission is requested on this path.
        assertNull(shadowOf(detail).getLastRequestedPermission());
    }

    @Test
    public void callLogFanWithNoPhoneIsOfferedToAddOne() throws Exception {
        logIn(PHONE);
        // Realm writes must happen inside a transaction. The fan and its call record are stored
        // here directly instead of through sync.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        YKFans fan = new YKFans();
        fan.setId(NO_PHONE_FAN);
        fan.setNickName("小鹿乱撞");
        CallRecordsData record = new CallRecordsData();
        record.setId(NO_PHONE_FAN);
        record.setCallCount(1);
        record.setCallTime(System.currentTimeMillis());
        // copyToRealmOrUpdate returns the managed fan, which the record must link to before it is
        // stored itself.
        record.setYkFans(realm.copyToRealmOrUpdate(fan));
        realm.copyToRealmOrUpdate(record);
        realm.commitTransaction();

        MainActivity main = start(MainActivity.class, new Intent().putExtra("fragment", "MessageFragment"));
        click(callLog(main, 1).getChildAt(0)
                .findViewById(R.id.btn_call));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK on the log's no-phone dialog opens the phone editor for that fan.
        click(dialog.findViewById(R.id.btn_ok));
        Intent edit = waitForStarted(main, CommonEditActivity.class);
        assertEquals(NO_PHONE_FAN, edit.getLongExtra("fansId", 0));
        // No call was placed, so the count stays at the 1 set above.
        assertEquals(1, callRecord(NO_PHONE_FAN).getCallCount());
    }

    @Test
    public void unknownFanIgnoresTapsAndLoggedOutDetailStillShows() throws Exception {
        // a fan neither the store nor the server knows: buttons and rows do nothing
        FansDetailActivity detail = openDetail(UNKNOWN_FAN, true);
        // For an unknown fan none of these taps opens a dialog or a screen.
        click(detail.findViewById(R.id.ll_call_up));
        click(detail.findViewById(R.id.ll_reserve_store));
        click(detail.findViewById(R.id.ll_send_message));
        click(rowView(detail, 0));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // logged out, a stored fan still shows, its follow state by the built-in names
        Session.getInstance()
                .logout(RuntimeEnvironment.getApplication());
        FansDetailActivity loggedOut = start(FansDetailActivity.class,
                new Intent().putExtra("id", FAN));
        waitFor(rowIs(loggedOut, 0, "张三丰"));
        // Without a session the follow state still shows, taken from names built into the app.
        assertEquals("跟进中", row(loggedOut, 5));
        assertEquals("2025-10-01", row(loggedOut, 6));
    }

    // ---- helpers ----

    /** Logs in, fills the local store as the sync screen does and opens the fan's details. */
    private static FansDetailActivity openDetail(long id, boolean canModify) throws Exception {
        // Every test that uses this helper runs as the same account.
        logIn(PHONE);
        // The sync screen fills the local store. Its starting another screen is taken as the sign
        // that syncing has ended.
        final SynchronizeActivity sync = start(SynchronizeActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(sync).getNextStartedActivity() != null;
            }
        });
        // canModify is passed through to the detail screen.
        final FansDetailActivity detail = start(FansDetailActivity.class,
                new Intent().putExtra("id", id)
                        .putExtra("canModify", canModify));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reads the screen's private refreshSubscriber by reflection. The detail is ready
                // once that subscription has unsubscribed, which means its refresh has ended.
                Field field = FansDetailActivity.class.getDeclaredField("refreshSubscriber");
                field.setAccessible(true);
                return ((Subscription) field.get(detail)).isUnsubscribed();
            }
        });
        // Runs the main-thread work posted by the refresh, so the rows hold their texts before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static View rowView(FansDetailActivity detail, int index) {
        // Each info row is a child of fans_info_view. Its first child is the view that takes taps
        // and holds the detail text.
        return ((ViewGroup) ((LinearLayout) detail.findViewById(R.id.fans_info_view)).getChildAt(
                index)).getChildAt(0);
    }

    private static String row(FansDetailActivity detail, int index) {
        // The row's value, not its label, is read from tv_info_detail.
        return ((TextView) rowView(detail, index).findViewById(R.id.tv_info_detail)).getText()
                .toString();
    }

    private static Callable<Boolean> rowIs(final FansDetailActivity detail, final int index,
            final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the row again on each poll, so the result follows asynchronous updates.
                return text.equals(row(detail, index));
            }
        };
    }

    private static Callable<Boolean> textIs(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText()
                        .toString());
            }
        };
    }

    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** Taps a row of the latest bottom list dialog. */
    private static void pickFromList(int position) {
        // Acts on whichever dialog opened last, so the list tap must come right after opening it.
        ListView list = ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view);
        // A null view, with the position used as the id, is enough to fire the list's item
        // listener.
        list.performItemClick(null, position, position);
        // Runs the main-thread work the item click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a wheel rows rows below its middle, as a finger would. */
    private static void tapRow(WheelView wheel, int rows) {
        // Lets a layout pass run first, so the wheel has a real height.
        nextFrame();
        // A row is taken to be a fifth of the wheel's height. With a height of 500 and rows 1, the
        // tap lands at 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and spot make a tap with no drag or fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run the pending frame (layout pass). */
    private static void nextFrame() {
        // Advancing the clock by 20 ms lets any pending frame and layout pass run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The call log page of the message tab, once its list shows rows. */
    private static RecyclerView callLog(final MainActivity main, final int rows) throws Exception {
        // Switches the message tab to its call log page before searching for the list.
        click(main.findViewById(R.id.rb_call_records));
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                nextFrame();
                // The call log fragment is nested one level down, as a child of a page in
                // MainActivity's fragment manager.
                for (Fragment page : main.getSupportFragmentManager()
                        .getFragments()) {
                    for (Fragment child : page.getChildFragmentManager()
                            .getFragments()) {
                        if (child instanceof CallRecordsFragment && child.getView() != null) {
                            list[0] = ((PullToRefreshVerticalRecyclerView) child.getView()
                                    .findViewById(R.id.recycler_view)).getRefreshableView();
                        }
                    }
                }
                // Matches only when the list shows exactly the expected number of rows. It lays
                // out again on each poll through nextFrame.
                return list[0] != null && list[0].getChildCount() == rows;
            }
        });
        return list[0];
    }

    private static CallRecordsData callRecord(long id) {
        CallRecordsData record = Realm.getDefaultInstance()
                .where(CallRecordsData.class)
                .equalTo("id", id)
                .findFirst();
        // Fails here if no call record exists for the id.
        assertNotNull(record);
        return record;
    }

    /** The fan as the stand-in server holds it now. */
    private static JsonObject serverFan(long id) throws Exception {
        // Asks the test server for the fan's detail, authorised with the token of the employee
        // account this test logs in with.
        Request request = new Request.Builder().url(TestApp.server.url()
                + "saas/index.php/App/AppYx_wxfans?requestFunction=get_fansDetail&id=" + id)
                .header("token", TestApp.server.employee(PHONE)
                        .get("token")
                        .getAsString())
                .build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request)
                .execute()) {
            // Returns only the "data" object of the reply.
            return JsonParser.parseString(response.body()
                    .string())
                    .getAsJsonObject()
                    .getAsJsonObject("data");
        }
    }
}
