/*
 * Robolectric tests that drive the main screen's message page, the last-message list and the chat
 * socket against a test server held in TestApp.server. Each test logs in and passes through
 * SynchronizeActivity to MainActivity before touching the list or opening chats. The helpers read
 * the list by laying out a fixed 480 by 800 window, and poll with waitFor until the UI, the local
 * Realm store or the server's record matches. Server state is read through openSockets,
 * receivedFrames and conversation, and frames are sent to the app with push. The YKSocket
 * singleton and the RxJava hooks are reset around every test, so no connection or fake clock leaks
 * into the next one.
 */
package com.dratenia.yunke;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.CommonFansSearchActivity;
import com.dratenia.yunke.activity.LoginActivity;
import com.dratenia.yunke.activity.MassMessageListActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.fragment.CallRecordsFragment;
import com.dratenia.yunke.fragment.MessageListFragment;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.websocket.SocketRealmHelper;
import com.dratenia.yunke.websocket.YKSocket;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message page of the main screen (last messages, call log, more menu), the last-message
 * list, and the chat socket against the stand-in server (fan 20001 writes live; 20006 has been
 * silent for 60 hours, so WeChat refuses messages to it).
 */
public class MessageTest extends AppTestCase {

    /**
     * Clears the static INSTANCE field by reflection, so the next YKSocket.getInstance call builds
     * a new socket with no connection or stored state from an earlier test.
     */
    @Before
    public void freshSocket() throws Exception {
        // YKSocket is a process-wide singleton: each test starts with a new one.
        Field instance = YKSocket.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs after each test: getInstance here may create a socket only to disconnect it.
     * RxJavaHooks.reset removes the TestScheduler hook installed by one test; without it, later
     * tests would run computation work on a clock that never moves.
     */
    @After
    public void closeSocket() {
        YKSocket.getInstance()
                .disconnect();
        RxJavaHooks.reset();
    }

    /** Logs in, synchronizes, and opens the main screen on its message page. */
    private static ActivityController<MainActivity> openMessagePage() throws Exception {
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .setup();
        showMessages(controller.get());
        return controller;
    }

    private static MainActivity openMainOnMessages() {
        MainActivity main = start(MainActivity.class, null);
        showMessages(main);
        return main;
    }

    /**
     * Robolectric does no layout on its own, so the decor view is measured and laid out at exactly
     * 480 by 800 after the radio tap; without a size the RecyclerView creates no view holders and
     * row lookups return null.
     */
    private static void showMessages(MainActivity main) {
        click(main.findViewById(R.id.rb_message));
        View root = main.getWindow()
                .getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rc_message);
    }

    /** The row view at an adapter position (0 is the header), laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone only asks for a new position; the measure and layout that follow bind
        // the holder, so findViewHolderForAdapterPosition finds it instead of returning null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of the rows, in list order, once there are this many. */
    private static List<String> rows(final MainActivity main, final int count) throws Exception {
        // The callable is retried until it returns true, so the list is cleared on every attempt;
        // otherwise names from earlier polls would pile up.
        final List<String> names = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                names.clear();
                RecyclerView list = list(main);
                // Starts at 1 to skip the header at position 0. The wait ends only when the list
                // has exactly count rows, not at least count.
                for (int i = 1; i < list.getAdapter()
                        .getItemCount(); i++) {
                    names.add(text(row(list, i), R.id.tv_name));
                }
                return names.size() == count;
            }
        });
        return names;
    }

    /** The row of the conversation with this id. */
    private static View rowOf(final MainActivity main, final long id) throws Exception {
        // A one-element array lets the anonymous Callable hand its result out, since it can only
        // capture final locals.
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = list(main);
                for (int i = 1; i < list.getAdapter()
                        .getItemCount(); i++) {
                    row(list, i);
                    BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(i);
                    // Matches on the YKLastMessage id, the fan id for fan rows and -1 for the
                    // mass-message entry stored in the pinning test. A row missing from the list
                    // keeps waitFor polling rather than failing at once.
                    if (((YKLastMessage) holder.getItem()).getId() == id) {
                        found[0] = holder.itemView;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    private static void waitForLastMessage(final MainActivity main, final long id, final String text)
            throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // rowOf waits on its own until the row exists; this outer wait then polls until
                // that row's last-message text equals the expected string.
                return text.equals(text(rowOf(main, id), R.id.tv_last_msg));
            }
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText()
                .toString();
    }

    /** Taps the item with this text in the menu dialog shown last. */
    private static void clickMenu(String item) {
        // Asserts the dialog is showing first, so a stale dialog from an earlier step cannot pass.
        // The main looper is idled after the click, so work posted by the item click runs before
        // the caller checks the result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView menu = dialog.findViewById(R.id.list_view);
        for (int i = 0; i < menu.getAdapter()
                .getCount(); i++) {
            if (item.equals(menu.getAdapter()
                    .getItem(i))) {
                menu.performItemClick(menu.getAdapter()
                        .getView(i, null, menu), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no adapter item equals the text, so a renamed menu item fails here
        // with its name rather than later with a vague mismatch.
        throw new AssertionError("no menu item " + item);
    }

    /** A conversation in the local store whose last message was sent at `time`. */
    private static void storeChat(long fansId, String text, Date time) {
        YKMessage message = new YKMessage(fansId);
        message.textContent(text);
        message.setTime(time);
        SocketRealmHelper.updateMessage(message);
    }

    private static void setStick(long id) {
        // findFirst is dereferenced directly, so the conversation must already be stored or this
        // throws a NullPointerException inside an open transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(YKLastMessage.class)
                .equalTo("id", id)
                .findFirst()
                .setStick(true);
        realm.commitTransaction();
        realm.close();
    }

    /** A detached copy of the last message of a conversation. */
    private static YKMessage lastMessage(long fansId) {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the message before realm.close, so the caller can still read
        // status, id and tracker after the instance is closed.
        YKMessage message = realm.copyFromRealm(realm.where(YKLastMessage.class)
                .equalTo("id", fansId)
                .findFirst()
                .getMessage());
        realm.close();
        return message;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        click(chat.findViewById(R.id.btn_send));
    }

    private static void waitForSocket(final String token) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires exactly one open socket on the server for this token, so a duplicate
                // connection from the app keeps the wait from ending.
                return YKSocket.getInstance()
                        .isConnected() && TestApp.server.openSockets(token) == 1;
            }
        });
    }

    private static void waitForSocketCount(final String token, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.server.openSockets(token) == count;
            }
        });
    }

    /** Waits for a frame from the app that starts with this text. */
    private static void waitForFrame(final String start) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String frame : TestApp.server.receivedFrames()) {
                    // Compares only the text after the first space of each frame. A frame with no
                    // space gives indexOf -1, so substring(0) compares the whole frame.
                    if (frame.substring(frame.indexOf(' ') + 1)
                            .startsWith(start)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static JsonObject lastOf(long fansId) {
        List<JsonObject> messages = TestApp.server.conversation(fansId);
        // Throws if the server holds no message for this fan.
        return messages.get(messages.size() - 1);
    }

    private static boolean isRead(long messageId) {
        // Looks only in fan 20001's conversation and gives false when the id is absent, so a lost
        // message reads as unread.
        for (JsonObject m : TestApp.server.conversation(20001)) {
            if (m.get("id")
                    .getAsLong() == messageId) {
                return m.get("is_read")
                        .getAsBoolean();
            }
        }
        return false;
    }

    /** Connectivity changes as the system reports them (the banner samples them every 5 s). */
    private static void setNetwork(TestScheduler clock, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network changes first; the broadcast that follows makes receivers
        // read the new state. The clock then moves 5 s, and each idle lets the receiver and the
        // sampled banner update run on the main thread. This only works when the computation
        // scheduler is hooked to the given clock.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo
                .DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager
                .TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State
                .DISCONNECTED));
        RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagePageHasTheListTheCallLogAndAMoreMenu() throws Exception {
        MainActivity main = openMessagePage().get();
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("MessageFragment");
        ViewPager pager = main.findViewById(R.id.message_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page.getChildFragmentManager()
                .getFragments()
                .get(0) instanceof MessageListFragment);

        click(main.findViewById(R.id.rb_call_records));
        // The call-log page's fragment view only exists once the pager is laid out again after the
        // switch to page 1.
        showMessages(main);
        assertEquals(1, pager.getCurrentItem());
        boolean callLog = false;
        for (Fragment child : page.getChildFragmentManager()
                .getFragments()) {
            callLog |= child instanceof CallRecordsFragment && child.getView() != null;
        }
        assertTrue(callLog);
        // Moving the pager back must re-check the last-message radio button, showing that pager
        // and radio group stay in step both ways.
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_last_message)).isChecked());

        click(main.findViewById(R.id.btn_more));
        clickMenu("群发消息");
        waitForStarted(main, MassMessageListActivity.class);
        click(main.findViewById(R.id.btn_more));
        clickMenu("搜索客户");
        waitForStarted(main, CommonFansSearchActivity.class);
    }

    @Test
    public void lastMessagesPinnedFirstThenNewestWithMenuAndTaps() throws Exception {
        final TestScheduler clock = new TestScheduler();
        // Every computation-scheduler task now runs on this TestScheduler, so timed work such as
        // the network banner advances only when setNetwork calls advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        long now = System.currentTimeMillis();
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        // Ages are 1 h for 20002, 1 min for 20003, 2 h for 20004 (pinned below), and 10 min for
        // the mass entry stored under id -1.
        storeChat(20002, "二号", new Date(now - 3600000));
        storeChat(20003, "三号", new Date(now - 60000));
        storeChat(20004, "四号", new Date(now - 7200000));
        setStick(20004);
        YKMessage mass = new YKMessage(0);
        mass.textContent("群发内容");
        mass.setTime(new Date(now - 600000));
        SocketRealmHelper.updateLastMessage(new YKLastMessage(mass, -1));
        MainActivity main = openMainOnMessages();

        // Pinned first, then newest first; the mass entry has a name of its own.
        assertEquals("[陈一鸣, 刘思雨, 群发消息, 小鹿乱撞]", rows(main, 4).toString());
        assertEquals("群发内容", text(rowOf(main, -1), R.id.tv_last_msg));

        // Long press: pin, unpin, delete.
        rowOf(main, 20002).performLongClick();
        clickMenu("置顶");
        // With 20002 pinned too, the two pinned rows come first and are ordered by time: 20002 at
        // 1 h ahead of 20004 at 2 h.
        assertEquals("[小鹿乱撞, 陈一鸣, 刘思雨, 群发消息]", rows(main, 4).toString());
        rowOf(main, 20004).performLongClick();
        clickMenu("取消置顶");
        rowOf(main, 20003).performLongClick();
        clickMenu("删除");
        // After 20004 is unpinned and 20003 deleted, pinned 20002 leads, then the mass entry at 10
        // min ahead of 20004 at 2 h.
        assertEquals("[小鹿乱撞, 群发消息, 陈一鸣]", rows(main, 3).toString());

        // Taps: a fan's chat, the mass messages, the search row.
        click(rowOf(main, 20002));
        // The chat is told which fan to show through the long extra fansId; 0 here would mean the
        // extra was missing.
        assertEquals(20002, waitForStarted(main, ChatActivity.class).getLongExtra("fansId", 0));
        click(rowOf(main, -1));
        waitForStarted(main, MassMessageListActivity.class);
        // Position 0 is the header row, which holds the search entry.
        click(row(list(main), 0).findViewById(R.id.search_hint_layout));
        waitForStarted(main, CommonFansSearchActivity.class);

        // The offline banner follows the network.
        View banner = main.findViewById(R.id.tv_net_err);
        assertEquals(View.GONE, banner.getVisibility());
        setNetwork(clock, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        setNetwork(clock, true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void fanWritesLiveAndTheChatAnswersThroughTheSocket() throws Exception {
        ActivityController<MainActivity> controller = openMessagePage();
        final MainActivity main = controller.get();
        // The token identifies this user's socket on the server side in every later socket check.
        String token = Session.getInstance()
                .getCurrentUser(main)
                .getToken();
        waitForSocket(token);

        // The fan's message comes live, with its unread count, and is acknowledged.
        long id = TestApp.server.fanSays(20001, "明天下午有空吗");
        waitForLastMessage(main, 20001, "明天下午有空吗");
        View row = rowOf(main, 20001);
        assertEquals("张三丰", text(row, R.id.tv_name));
        assertEquals("1", text(row, R.id.tv_unread_count));
        waitForFrame("[\"got_message\",{\"ids\":[" + id + "]}]");

        // Opening the chat from the row reports the fan's message read; the chat sends over the
        // socket, and the server keeps and acknowledges the message with its id.
        click(row);
        // The intent the row tap started is built into a controller, so this ChatActivity runs its
        // full lifecycle and can be destroyed before the main screen is.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                waitForStarted(main, ChatActivity.class))
                .setup();
        waitForFrame("[\"read_message\",{\"lt_id\":" + id + ",\"fans_id\":20001}]");
        assertTrue(isRead(id));
        assertEquals(View.GONE, rowOf(main, 20001).findViewById(R.id.tv_unread_count)
                .getVisibility());
        send(chat.get(), "有空，下午两点见");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                YKMessage last = lastMessage(20001);
                // Status 0 together with the server's id replacing the local one shows the send
                // went through and the server's reply reached the store.
                return last.getStatus() == 0 && last.getId() == lastOf(20001).get("id")
                        .getAsLong();
            }
        });
        assertEquals("有空，下午两点见", lastOf(20001).getAsJsonObject("message")
                .get("Content")
                .getAsString());
        // The server records who sent the message; 2 is the value it stores for a message from the
        // chat.
        assertEquals(2, lastOf(20001).get("send_from")
                .getAsInt());

        chat.pause()
                .stop()
                .destroy();

        // The server's ping is answered; leaving the main screen closes the socket.
        TestApp.server.push(token, "[\"PING\"]");
        waitForFrame("[\"PONG\"]");
        controller.pause()
                .stop()
                .destroy();
        waitForSocketCount(token, 0);

        // What the fan writes meanwhile comes at the next connection (after the newest stored id).
        TestApp.server.fanSays(20001, "那就这么定了");
        // The YKSocket singleton outlives the destroyed main screen within a test, so its
        // connectTime field is reset by reflection before the main screen opens again.
        Field connectTime = YKSocket.class.getDeclaredField("connectTime");
        connectTime.setAccessible(true);
        connectTime.setLong(YKSocket.getInstance(), 0); // 10 s later
        MainActivity again = openMainOnMessages();
        waitForLastMessage(again, 20001, "那就这么定了");
        // The unread count starts again at 1 for the message written while no socket was open,
        // although the earlier one was reported read.
        assertEquals("1", text(rowOf(again, 20001), R.id.tv_unread_count));
    }

    @Test
    public void unsentAndRefusedMessagesAndServerCloseLogsOut() throws Exception {
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        String token = Session.getInstance()
                .getCurrentUser(RuntimeEnvironment.getApplication())
                .getToken();

        // Without a connection the message stays, failed; sending opens the socket.
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("fansId", 20001L));
        send(chat, "在吗");
        // Status 2 is read from the store right after the tap, before any socket exists; the
        // socket is only awaited afterwards.
        assertEquals(2, lastMessage(20001).getStatus());
        waitForSocket(token);
        assertEquals(3, TestApp.server.conversation(20001)
                .size());

        // 20006 has not written for 60 hours: the server refuses, the message becomes a notice.
        chat = start(ChatActivity.class, new Intent().putExtra("fansId", 20006L));
        send(chat, "好久不见");
        MainActivity main = openMainOnMessages();
        waitForLastMessage(main, 20006, "[动态] 客户超过48小时未互动，无法发送消息");
        // The refused message stays in the store with tracker action -2, and the server keeps
        // nothing for 20006.
        assertEquals(-2, lastMessage(20006).getTracker()
                .getAction());
        assertTrue(TestApp.server.conversation(20006)
                .isEmpty());
        assertEquals(View.VISIBLE, rowOf(main, 20001).findViewById(R.id.iv_status)
                .getVisibility());

        // The server ends the session: the app logs out and goes to the log-in screen, alone.
        TestApp.server.push(token, "[\"close\",{\"retCode\":3,\"msg\":\"账号已在其他设备登录\"}]");
        Intent login = waitForStarted(chat, LoginActivity.class);
        // The mask keeps only the two task flags, so any other flags on the login intent do not
        // affect the check; both must be set so that log-in stands alone in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags()
                & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The logged-out session must no longer hold a user, and the server must show no socket
        // left open for the old token.
        assertNull(Session.getInstance()
                .getCurrentUser(main));
        waitForSocketCount(token, 0);
    }
}
