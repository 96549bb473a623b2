/*
 * Drives ChatActivity and ChatHistoryActivity under Robolectric against the TestApp server, acting
 * through real views and checking the outcome in three places: the adapter's row count and
 * laid-out rows, the message bodies the server records per fan (TestApp.server.conversation), and
 * the YKMessage and YKFans rows in the default Realm. Most tests log in, let SynchronizeActivity
 * finish, wait for the YKSocket connection, then open the chat for one fan id. The YKSocket
 * singleton field is cleared before each test and the socket disconnected after it, so a socket is
 * not carried between tests. Results arrive on other threads, so every check polls through
 * waitFor, and layout gives the window a fixed size so RecyclerView binds rows.
 */
package com.dratenia.yunke;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.activity.CaseSelectListActivity;
import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.ChatHistoryActivity;
import com.dratenia.yunke.activity.CouponSelectListActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.activity.MarketTermSelectActivity;
import com.dratenia.yunke.activity.OffLineChatListSelectActivity;
import com.dratenia.yunke.activity.ShopLocationSelectActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.activity.WorkSelectListActivity;
import com.dratenia.yunke.activity.YKImageChooserActivity;
import com.dratenia.yunke.emoji.EmojiconSpan;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.shop.ShopLocation;
import com.dratenia.yunke.model.term.MarkerTermItem;
import com.dratenia.yunke.model.term.OffLineChat;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.websocket.YKSocket;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chatting with one fan and the fan's chat history, against the stand-in server: fan 20001 (WeChat,
 * online) has 3 messages there, 20002 has 2; 20006 is a subscribed WeChat fan silent for 60 hours.
 */
public class ChatTest extends AppTestCase {

    /**
     * Clears YKSocket's static INSTANCE field, so this test does not start with the socket object
     * an earlier test disconnected or whose connectTime it rewrote by reflection.
     */
    @Before
    public void freshSocket() throws Exception {
        // getDeclaredField plus setAccessible lets the write through whatever access modifier the
        // field has; the field is static, so set takes null as its target.
        Field instance = YKSocket.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void closeSocket() {
        YKSocket.getInstance()
                .disconnect();
    }

    /** Logs in and synchronizes, with the socket open, then opens the chat as the fans page does. */
    private static ChatActivity openChat(long fansId) throws Exception {
        // Only the activity is returned; a test that also needs saveInstanceState calls
        // chatController directly.
        return chatController(fansId).get();
    }

    /**
     * Builds the chat the way a user reaches it; callers must not have logged in or synchronized
     * already, since every step here runs again.
     */
    private static ActivityController<ChatActivity> chatController(long fansId) throws Exception {
        // Logging in first puts the user into the Session before any screen starts.
        logIn(PHONE);
        // SynchronizeActivity is started and the test waits until it launches MainActivity, the
        // point the test treats as synchronization being done; that launch is only inspected, not
        // run.
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        // MainActivity is then started itself, and its instance serves as the context of the
        // chat's intent.
        Activity main = start(MainActivity.class, null);
        // Sending in the chat tests relies on a live socket, so the chat is opened only once
        // isConnected reports true.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return YKSocket.getInstance()
                        .isConnected();
            }
        });
        // setup() takes the activity through create, start and resume; fansId is put as a long,
        // matching the long parameter.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(main, ChatActivity.class).putExtra("fansId", fansId))
                .setup();
        // Without a measured window the RecyclerView has no size and binds no rows, so row lookups
        // would find nothing.
        layout(chat.get());
        return chat;
    }

    /**
     * Measures and lays out the whole window at exactly 480 by 800 pixels; it has to run again
     * after each scroll, which is why row() calls it.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow()
                .getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * The id names the pull-to-refresh wrapper; getRefreshableView hands back the RecyclerView
     * inside it, whose adapter holds the rows.
     */
    private static RecyclerView list(Activity activity, int id) {
        return ((PullToRefreshVerticalRecyclerView) activity
                .findViewById(id)).getRefreshableView();
    }

    /**
     * Matches only on equality, so a list that jumps past the count never satisfies the wait and
     * the test fails with "timed out" after 30 seconds.
     */
    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter()
                        .getItemCount() == count;
            }
        });
    }

    /** The laid-out row at this position. */
    private static View row(Activity activity, RecyclerView list, int position) {
        // scrollToPosition only asks for the scroll; the layout pass after it is what binds the
        // row, and without it findViewHolderForAdapterPosition gives null and itemView throws.
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of a TextView below the given view, for a row or the whole decor view alike.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText()
                .toString();
    }

    /** The body of the newest message the server keeps for the fan, once it has this type. */
    private static JsonObject waitForSent(final long fansId, final String type) throws Exception {
        // A one-element array lets the anonymous Callable hand the body it found back out. Only
        // the newest server entry is looked at: if the fan's conversation is empty, get(-1) throws
        // and the test fails at once instead of waiting. The wait ends as soon as the newest entry
        // has the type, so an earlier message of the same type can satisfy it.
        final JsonObject[] body = new JsonObject[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<JsonObject> messages = TestApp.server.conversation(fansId);
                body[0] = messages.get(messages.size() - 1)
                        .getAsJsonObject("message");
                return type.equals(body[0].get("MsgType")
                        .getAsString());
            }
        });
        return body[0];
    }

    /**
     * Sorted by primaryKey, so get(0) is the earliest message kept locally for the fan and the
     * last one the newest.
     */
    private static List<YKMessage> stored(long fansId) {
        return Realm.getDefaultInstance()
                .where(YKMessage.class)
                .equalTo("userId", fansId)
                .findAllSorted("primaryKey");
    }

    /**
     * Writes a zero-filled file of the given byte size in the app's cache folder; only the size
     * matters to the tests.
     */
    private static File file(String name, int size) throws Exception {
        return file(new File(RuntimeEnvironment.getApplication()
                .getCacheDir(), name), size);
    }

    /**
     * FileOutputStream truncates an existing file, so this also overwrites a file the app already
     * created, such as a recording.
     */
    private static File file(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Uses the app's own Gson instance, so the JSON field names match the ones the app reads into
     * these models.
     */
    private static <T> T gson(String json, Class<T> type) {
        return GsonUtil.getGsonInstance()
                .fromJson(json, type);
    }

    /**
     * With the 3 seeded messages plus 21 added ones the fan has 24: the first page shows the
     * newest 20 (the 4th seeded message through "第21条"), and one pull adds the 4 older ones.
     */
    @Test
    public void historyPagesOlderAndEmojiTextIsSent() throws Exception {
        // fanSays adds each message on the server side, before the chat opens.
        for (int i = 1; i <= 21; i++) {
            TestApp.server.fanSays(20001, "第" + i + "条");
        }
        ChatActivity chat = openChat(20001);
        // The toolbar shows the fan's name, and the subtitle shows where the fan came from.
        assertEquals("张三丰", text(chat.getWindow()
                .getDecorView(), R.id.tv_toolbar_title));
        assertEquals("来源：顾问获取", text(chat.getWindow()
                .getDecorView(), R.id.tv_toolbar_sub_title));

        // Nothing stored yet: the newest 20 come from the server, oldest first.
        RecyclerView list = list(chat, R.id.rc_chat);
        waitForCount(list, 20);
        assertEquals("第21条", text(row(chat, list, 19), R.id.tv_text));
        // A pull brings the 4 older ones in front.
        ((PullToRefreshVerticalRecyclerView) chat.findViewById(
                R.id.rc_chat)).doPullRefresh();
        waitForCount(list, 24);
        assertEquals("你好，想咨询一下草坪婚礼", text(row(chat, list, 0), R.id.tv_text));

        // Text and a face from the emoji menu (delete takes the whole face); send empties it.
        EditText input = chat.findViewById(R.id.et_content);
        input.setText("好的");
        // The cursor goes to the end of the two characters, so the faces are inserted after them.
        input.setSelection(2);
        click(chat.findViewById(R.id.btn_face));
        GridView faces = chat.findViewById(R.id.grid_emoji);
        // Grid items 0 and 1 each insert one face, written as two UTF-16 characters and marked
        // with its own EmojiconSpan, which the span count below checks.
        faces.performItemClick(null, 0, 0);
        faces.performItemClick(null, 1, 1);
        assertEquals("好的\uD83D\uDE0A\uD83D\uDE0D", input.getText()
                .toString());
        assertEquals(2, input.getText()
                .getSpans(0, input.length(), EmojiconSpan.class).length);
        // The grid's last item acts as delete: it removes the whole last face, both characters and
        // its span, not one character.
        faces.performItemClick(null, faces.getAdapter()
                .getCount() - 1, 0);
        assertEquals("好的\uD83D\uDE0A", input.getText()
                .toString());
        // The send button shows once the input holds text.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send)
                .getVisibility());
        click(chat.findViewById(R.id.btn_send));
        assertEquals("", input.getText()
                .toString());
        // The server receives the face as plain characters inside Content.
        assertEquals("好的\uD83D\uDE0A", waitForSent(20001, "text").get("Content")
                .getAsString());
        // 24 earlier rows plus the sent one.
        waitForCount(list, 25);
        // The test counts status 0 as the settled, sent state; the resend test sees 2 on a failed
        // message.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<YKMessage> messages = stored(20001);
                return messages.get(messages.size() - 1)
                        .getStatus() == 0;
            }
        });
        View sent = row(chat, list, 24);
        // The face occupies characters 2 and 3; getSpans returns spans that overlap the range 0 to
        // 3, so it finds exactly that one.
        assertTrue(((Spanned) ((TextView) sent.findViewById(R.id.tv_text)).getText()).getSpans(0,
                3,
                EmojiconSpan.class).length == 1);
        // The error mark stays hidden on a message that was sent.
        assertEquals(View.GONE, sent.findViewById(R.id.iv_err)
                .getVisibility());
    }

    @Test
    public void photosCameraAndVoiceAreUploadedThenSent() throws Exception {
        // Without these grants the app's permission checks for recording, camera and storage would
        // fail.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission
                .RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every voice file plays for 3 s on this device.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay; the app
                // reads the voice length from the player, which is why the row later shows 3.
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        // The controller is kept because saveInstanceState is needed later to find the camera's
        // target file.
        ActivityController<ChatActivity> controller = chatController(20002);
        ChatActivity chat = controller.get();
        ShadowActivity shadow = shadowOf(chat);

        // Album: up to 9 photos, each uploaded and sent as its own message.
        click(chat.findViewById(R.id.btn_add));
        click(chat.findViewById(R.id.album_layout));
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(YKImageChooserActivity.class.getName(), album.intent.getComponent()
                .getClassName());
        // The chooser is asked for at most 9 photos.
        assertEquals(9, album.intent.getIntExtra("limit", 0));
        // Two photos, with ids 1 and 2, backed by files of 300 and 400 bytes.
        ArrayList<Photo> photos = new ArrayList<>(Arrays.asList(new Photo(1,
                file("a.jpg", 300).getPath()), new Photo(2, file("b.jpg", 400).getPath())));
        // receiveResult delivers the chooser's answer to the chat activity's onActivityResult, as
        // if the user had picked these two.
        shadow.receiveResult(album.intent,
                Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedPhotos", photos));
        // The image body refers to the uploaded file by media_id, not by local path.
        JsonObject image = waitForSent(20002, "image");
        assertTrue(image.get("media_id")
                .getAsString()
                .startsWith("image_"));
        // 2 messages the fan had plus the 2 photos; waiting for 4 makes sure the second photo was
        // sent too.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.server.conversation(20002)
                        .size() == 4;
            }
        });

        // Camera: the photo it writes to the given file is sent.
        click(chat.findViewById(R.id.photograph_layout));
        // The camera is started through the system image-capture action.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The path the chat handed the camera is read from its saved state under "currentUrl";
        // writing 500 bytes there plays the camera's part, and the result carries no data because
        // the activity reads the file.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        file(new File(state.getString("currentUrl")), 500);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        // One more entry, 5 in all, before checking that the newest is an image.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.server.conversation(20002)
                        .size() == 5;
            }
        });
        waitForSent(20002, "image");

        // Voice: held 3 s and released, the recording is sent; too short or slid away, it is not.
        click(chat.findViewById(R.id.btn_voice));
        View speak = chat.findViewById(R.id.btn_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        // Pressing starts a recording: the record view appears and exactly one file is created
        // under the fan's voice folder in the cache.
        touch(speak, MotionEvent.ACTION_DOWN, 0);
        View record = chat.findViewById(R.id.record_view);
        assertEquals(View.VISIBLE, record.getVisibility());
        File[] recordings = new File(chat.getCacheDir(), "voice/20002").listFiles();
        assertEquals(1, recordings.length);
        try (FileOutputStream out = new FileOutputStream(recordings[0])) {
            out.write(new byte[800]); // what the microphone gave
        }
        // The main looper's clock is moved 3 seconds forward, so the press counts as long enough
        // when released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(speak, MotionEvent.ACTION_UP, 0);
        assertEquals(View.GONE, record.getVisibility());
        assertTrue(waitForSent(20002, "voice").get("media_id")
                .getAsString()
                .startsWith("voice_"));
        // Rows: the 1 earlier message, 2 photos, the camera photo and the voice message make 5.
        RecyclerView list = list(chat, R.id.rc_chat);
        // (the one message before is with this employee: the other is with the fan's former one)
        waitForCount(list, 5);
        // The 3000 ms duration given by the media info provider shows as 3 with a seconds mark.
        assertEquals("3″", text(row(chat, list, 4), R.id.tv_length));

        // Released at once, the recording is refused with a toast and nothing is sent.
        touch(speak, MotionEvent.ACTION_DOWN, 0);
        touch(speak, MotionEvent.ACTION_UP, 0);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        // After 2 seconds the finger moves 400 pixels above the view's top: the hint switches to
        // the cancel text, and releasing there drops the recording.
        touch(speak, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(speak, MotionEvent.ACTION_MOVE, -400);
        assertEquals("松开手指，取消发送", text(record, R.id.tv_record_hint));
        touch(speak, MotionEvent.ACTION_UP, -400);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 6 entries (4 before the camera, the camera photo, the voice message): neither the
        // short nor the cancelled recording reached the server.
        assertEquals(6, TestApp.server.conversation(20002)
                .size());
        // After the too-short and the cancelled recordings, exactly one file remains in the fan's
        // voice folder.
        assertEquals(1, new File(chat.getCacheDir(), "voice/20002").listFiles().length);
    }

    /**
     * MotionEvent.obtain takes down time, event time, action, x, y and meta state; x is fixed at
     * 10, y is relative to the view, so -400 lies above it. The main looper is run after each
     * event so the app's handlers take effect before the next check.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fan message whose stored image cannot be fetched must show the WeChat picture instead when
     * opened.
     */
    @Test
    public void fansImageThatFailsToLoadFallsBackToTheWeChatPicture() throws Exception {
        ChatActivity chat = openChat(20001);
        RecyclerView list = list(chat, R.id.rc_chat);
        // Row count before the pushed message arrives.
        int count = list.getAdapter()
                .getItemCount();
        // The first server entry of the fan serves as template, so the pushed message carries the
        // same other fields; it gets a new id and send_from 1.
        JsonObject said = TestApp.server.conversation(20001)
                .get(0);
        said.addProperty("id", 99001);
        said.addProperty("send_from", 1);
        JsonObject image = new JsonObject();
        image.addProperty("MsgType", "image");
        // qiNiu_url points at a path the server does not serve, so loading it fails; PicUrl points
        // at a second path on the same server.
        image.addProperty("qiNiu_url", TestApp.server.url() + "media/missing");
        final String wxPath = TestApp.server.url() + "media/wx";
        image.addProperty("PicUrl", wxPath);
        said.add("message", image);
        // The socket frame is a JSON array of the event name "new_message" and its payload,
        // addressed by the employee's token, as if the fan had just sent the image.
        TestApp.server.push(TestApp.server.employee(PHONE)
                .get("token")
                .getAsString(), "[\"new_message\",{\"from\":\"fans\",\"messages\":[" + said + "]}]");
        waitForCount(list, count + 1);
        final View row = row(chat, list, count);
        final ShadowActivity shadow = shadowOf(chat);
        // Each tap starts the image viewer with the URL the row currently uses, so
        // getNextStartedActivity must not be null; the wait repeats until that URL is the WeChat
        // one, which holds only after the first load has failed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(row.findViewById(R.id.iv_image));
                return wxPath.equals(shadow.getNextStartedActivity()
                        .getStringArrayListExtra("images")
                        .get(0));
            }
        });
    }

    /**
     * Each row of the table is one picker: the view to tap, the screen it starts, its request
     * code, the extra its answer comes in, the chosen value, and the MsgType the server should
     * then keep.
     */
    @Test
    public void eachPickerIsStartedAndItsChoiceSent() throws Exception {
        ChatActivity chat = openChat(20001);
        ShadowActivity shadow = shadowOf(chat);
        click(chat.findViewById(R.id.btn_add));
        // A set meal is a Work parsed with the app's Gson, like the other choices.
        Work setMeal = gson("{\"id\":71,\"title\":\"草坪婚礼套餐\",\"actual_price\":9999}", Work.class);
        Object[][] pickers = {
                {R.id.market_term_layout, MarketTermSelectActivity.class, 3, "marker_term_item",
                        gson("{\"id\":1,\"detail\":\"本周预订送婚车\"}", MarkerTermItem.class), "text"},
                {R.id.coupon_layout, CouponSelectListActivity.class, 4, "coupons",
                        new ArrayList<>(Arrays.asList(gson("{\"id\":5,\"title\":\"满万减千\"}",
                                Coupon.class))), "news"},
                {R.id.setmeal_layout, WorkSelectListActivity.class, 5, "set_meal", setMeal, "news"},
                {R.id.case_layout, CaseSelectListActivity.class, 6, "case",
                        gson("{\"id\":72,\"title\":\"海边婚礼实拍\"}", Work.class), "news"},
                {R.id.location_layout, ShopLocationSelectActivity.class, 7, "location",
                        gson("{\"id\":8,\"shop_name\":\"西湖店\",\"address\":\"杭州西湖\","
                                + "\"latitude\":30.25,\"longitude\":120.15}", ShopLocation.class),
                        "news"},
                {R.id.offline_call_layout, OffLineChatListSelectActivity.class, 8, "off_line_chat",
                        gson("{\"id\":3,\"title\":\"好久不见\",\"detail\":\"最近在忙什么\"}",
                                OffLineChat.class), "greeting"}};
        // Article titles for the pickers that send news; null where the body carries no articles
        // to check (the term text and the greeting).
        String[] titles = {null, "满万减千", "草坪婚礼套餐", "海边婚礼实拍", "西湖店", null};
        for (int i = 0; i < pickers.length; i++) {
            Object[] picker = pickers[i];
            click(chat.findViewById((Integer) picker[0]));
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(((Class<?>) picker[1]).getName(), started.intent.getComponent()
                    .getClassName());
            assertEquals(picker[2], started.requestCode);
            Intent result = new Intent();
            // The coupon picker answers with a list of parcelables, the others with a single
            // parcelable.
            if (picker[4] instanceof ArrayList) {
                result.putParcelableArrayListExtra((String) picker[3], (ArrayList<Coupon>) picker[4]);
            } else {
                result.putExtra((String) picker[3], (android.os.Parcelable) picker[4]);
            }
            shadow.receiveResult(started.intent, Activity.RESULT_OK, result);
            // The fan starts with 3 entries and each picker adds one, so after picker i there are
            // 4 + i; the first picker waits for 4.
            final int count = 4 + i;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return TestApp.server.conversation(20001)
                            .size() == count;
                }
            });
            // The newest server entry must have the picker's MsgType.
            JsonObject body = waitForSent(20001, (String) picker[5]);
            if (titles[i] != null) {
                assertEquals(titles[i], body.getAsJsonObject("news")
                        .getAsJsonArray("articles")
                        .get(0)
                        .getAsJsonObject()
                        .get("title")
                        .getAsString());
            }
        }
        // Entry 3 is the first message sent here, the market term, whose detail goes out as plain
        // text Content.
        assertEquals("本周预订送婚车", TestApp.server.conversation(20001)
                .get(3)
                .getAsJsonObject("message")
                .get("Content")
                .getAsString());
        // The coupon shows as an article row, the greeting as its card.
        RecyclerView list = list(chat, R.id.rc_chat);
        // 3 earlier rows plus the 6 picked ones; row 4 is the coupon (row 3 is the term) and row 8
        // the greeting card.
        waitForCount(list, 9);
        assertEquals("满万减千", text(row(chat, list, 4), R.id.tv_title));
        assertEquals("最近在忙什么", text(row(chat, list, 8), R.id.tv_detail));
    }

    @Test
    public void failedMessageIsResentTextCopiedFanMarkedAndOpened() throws Exception {
        ChatActivity chat = openChat(20001);
        RecyclerView list = list(chat, R.id.rc_chat);
        // The chat shows the fan's 3 messages before anything is sent.
        waitForCount(list, 3);

        // The socket dropped a moment ago (no new try for 10 s): the message is kept, failed.
        YKSocket.getInstance()
                .disconnect();
        // The socket's connectTime is written directly, so it reads as having connected just now.
        Field connectTime = YKSocket.class.getDeclaredField("connectTime");
        connectTime.setAccessible(true);
        connectTime.setLong(YKSocket.getInstance(), System.currentTimeMillis());
        ((EditText) chat.findViewById(R.id.et_content)).setText("在吗");
        click(chat.findViewById(R.id.btn_send));
        // The message is still added to the list, 4 rows, even though it could not be sent.
        waitForCount(list, 4);
        View failed = row(chat, list, 3);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.iv_err)
                .getVisibility());
        // Only the message typed here is in the local store, so it is get(0); status 2 marks it
        // failed, and the error mark shows on its row.
        assertEquals(2, stored(20001).get(0)
                .getStatus());
        // Connected again, a tap on the mark sends it.
        connectTime.setLong(YKSocket.getInstance(), 0);
        // connect is called with the chat activity as context, after connectTime was set back to
        // 0.
        YKSocket.getInstance()
                .connect(chat);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return YKSocket.getInstance()
                        .isConnected();
            }
        });
        // Tapping the error mark resends the same message.
        click(failed.findViewById(R.id.iv_err));
        assertEquals("在吗", waitForSent(20001, "text").get("Content")
                .getAsString());
        // The resend updates the one stored record to status 0 rather than adding a second, and
        // the list keeps 4 rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<YKMessage> messages = stored(20001);
                return messages.size() == 1 && messages.get(0)
                        .getStatus() == 0;
            }
        });
        waitForCount(list, 4);

        // A long press on a text offers copy.
        row(chat, list, 0).findViewById(R.id.tv_text)
                .performLongClick();
        // The long press opens a dialog whose first item copies the text to the clipboard and
        // shows a toast.
        Dialog copy = ShadowDialog.getLatestDialog();
        ListView items = copy.findViewById(R.id.list_view);
        items.performItemClick(null, 0, 0);
        assertEquals("你好，想咨询一下草坪婚礼", ((ClipboardManager) chat.getSystemService(Context
                .CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0)
                .getText()
                .toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The follow state, server first, then the local fan.
        click(chat.findViewById(R.id.btn_mark));
        // The follow-state menu offers 5 states; item 3 is expected to store "deal" on the local
        // fan.
        ListView states = ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view);
        assertEquals(5, states.getAdapter()
                .getCount());
        states.performItemClick(null, 3, 3);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Realm realm = Realm.getDefaultInstance();
                return "deal".equals(realm.where(YKFans.class)
                        .equalTo("id", 20001L)
                        .findFirst()
                        .getStatus());
            }
        });

        // The fan's details, editable.
        click(chat.findViewById(R.id.btn_fans));
        // The details screen gets the fan's id, and canModify is true for a fan the local store
        // holds and who is not deleted.
        Intent details = waitForStarted(chat, FansDetailActivity.class);
        assertEquals(20001, details.getLongExtra("id", 0));
        assertTrue(details.getBooleanExtra("canModify", false));
    }

    /**
     * Fan 20007 is held locally with status "giveup": the server refuses a new state, so the toast
     * shows and the local status stays unchanged.
     */
    @Test
    public void deletedFanCannotBeMarked() throws Exception {
        ChatActivity chat = openChat(20007);
        click(chat.findViewById(R.id.btn_mark));
        ListView states = ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view);
        states.performItemClick(null, 1, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该客户已删除，不能修改".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("giveup", Realm.getDefaultInstance()
                .where(YKFans.class)
                .equalTo("id", 20007L)
                .findFirst()
                .getStatus());
        click(chat.findViewById(R.id.btn_fans));
        // The details of this fan open read-only.
        assertFalse(waitForStarted(chat, FansDetailActivity.class).getBooleanExtra("canModify",
                true));
    }

    /**
     * A second tap on the mark button while the menu shows must not open a second dialog: the
     * latest dialog is still the first one and it is still showing.
     */
    @Test
    public void markMenuOpensOnceAndFanWithoutLocalRecordOpensReadOnly() throws Exception {
        ChatActivity chat = openChat(20001);
        click(chat.findViewById(R.id.btn_mark));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(chat.findViewById(R.id.btn_mark));
        assertTrue(menu.isShowing());
        assertSame(menu, ShadowDialog.getLatestDialog());

        // A fan the local store does not hold: the details open, not editable.
        ChatActivity unknown = Robolectric.buildActivity(ChatActivity.class,
                new Intent(chat, ChatActivity.class).putExtra("fansId", 99999L))
                .setup()
                .get();
        // Fan 99999 is not in the local store; the details screen still opens, with canModify
        // false.
        click(unknown.findViewById(R.id.btn_fans));
        Intent details = waitForStarted(unknown, FansDetailActivity.class);
        assertEquals(99999, details.getLongExtra("id", 0));
        assertFalse(details.getBooleanExtra("canModify", true));
    }

    /**
     * A recording the finger had already slid away from must be dropped, not sent, when the time
     * limit ends it.
     */
    @Test
    public void recordingSlidToCancelIsDroppedAtTheTimeLimit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission
                .RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every recording plays for 60000 ms here.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        ChatActivity chat = openChat(20002);
        RecyclerView list = list(chat, R.id.rc_chat);
        // Before recording, the chat shows this fan's one earlier message.
        waitForCount(list, 1);
        click(chat.findViewById(R.id.btn_voice));
        View speak = chat.findViewById(R.id.btn_speak);
        touch(speak, MotionEvent.ACTION_DOWN, 0);
        // The press creates one file; 800 bytes are written into it in place of microphone data.
        File recording = new File(chat.getCacheDir(), "voice/20002").listFiles()[0];
        file(recording, 800);
        touch(speak, MotionEvent.ACTION_MOVE, -400);
        View record = chat.findViewById(R.id.record_view);
        assertEquals("松开手指，取消发送", text(record, R.id.tv_record_hint));
        // The 60 s limit passes with the finger still up there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        touch(speak, MotionEvent.ACTION_UP, -400);
        assertEquals(View.GONE, record.getVisibility());
        // Nothing was stored locally, the file was deleted, the list is unchanged and the server
        // still holds its 2 entries.
        assertEquals(0, stored(20002).size());
        assertFalse(recording.exists());
        assertEquals(1, list.getAdapter()
                .getItemCount());
        assertEquals(2, TestApp.server.conversation(20002)
                .size());
    }

    @Test
    public void silentWeChatFanIsOfferedAGreeting() throws Exception {
        // Opening the chat of fan 20006 shows a prompt at once whose confirm button offers to send
        // a greeting.
        ChatActivity chat = openChat(20006);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发送问候", text(prompt.getWindow()
                .getDecorView(), R.id.btn_ok));
        click(prompt.findViewById(R.id.btn_ok));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(OffLineChatListSelectActivity.class.getName(), picker.intent.getComponent()
                .getClassName());
        // Request code 8 is the same one the greeting picker has in the picker table.
        assertEquals(8, picker.requestCode);

        // A text is refused; its notice row opens the greeting picker again, and a greeting goes.
        ((EditText) chat.findViewById(R.id.et_content)).setText("在吗");
        click(chat.findViewById(R.id.btn_send));
        RecyclerView list = list(chat, R.id.rc_chat);
        // The refused text is not sent; a local message of kind "tracker" is stored instead and
        // shown as a notice row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<YKMessage> messages = stored(20006);
                return !messages.isEmpty() && "tracker".equals(messages.get(0)
                        .getKind());
            }
        });
        waitForCount(list, 1);
        View notice = row(chat, list, 0);
        assertTrue(text(notice, R.id.tv_detail).contains("点击发送离线问候"));
        // Tapping the notice opens the greeting picker again, with the same request code.
        click(notice);
        picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(8, picker.requestCode);
        shadowOf(chat).receiveResult(picker.intent,
                Activity.RESULT_OK,
                new Intent().putExtra("off_line_chat",
                        gson("{\"id\":3,\"title\":\"好久不见\",\"detail\":\"最近在忙什么\"}",
                                OffLineChat.class)));
        // The greeting's title is what the server receives.
        assertEquals("好久不见", waitForSent(20006, "greeting").get("title")
                .getAsString());
    }

    @Test
    public void historyShowsTheWholeConversationTwentyAPage() throws Exception {
        // The same 24 messages as in the chat test; history pages the same way, 20 per page.
        for (int i = 1; i <= 21; i++) {
            TestApp.server.fanSays(20001, "第" + i + "条");
        }
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        // Started directly with the fan's id, not through the chat screen.
        ChatHistoryActivity history = start(ChatHistoryActivity.class, new Intent().putExtra(
                "fansId",
                20001L));
        // The activity's title is the fan's name.
        assertEquals("张三丰", history.getTitle()
                .toString());
        RecyclerView list = list(history, R.id.rc_history);
        waitForCount(list, 20);
        // The window is laid out so the first rows are bound before reading them.
        layout(history);
        // The first page runs from "第2条" to "第21条", the newest 20 of 24.
        assertEquals("第2条", text(row(history, list, 0), R.id.tv_text));
        assertEquals("第21条", text(row(history, list, 19), R.id.tv_text));
        PullToRefreshVerticalRecyclerView pull = history
                .findViewById(R.id.rc_history);
        pull.doPullRefresh();
        waitForCount(list, 24);
        assertEquals("你好，想咨询一下草坪婚礼", text(row(history, list, 0), R.id.tv_text));
        // The first message is reached: a further pull adds nothing.
        pull.doPullRefresh();
        // With no older messages left, the refresh ends without new rows; the wait ends when the
        // wrapper stops refreshing, then the count must still be 24.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((PullToRefreshVerticalRecyclerView)
                        history.findViewById(R.id.rc_history)).isRefreshing();
            }
        });
        assertEquals(24, list.getAdapter()
                .getItemCount());
    }

    /**
     * Without synchronization the history is requested for a fan of another employee; the server's
     * error text shows as a toast.
     */
    @Test
    public void historyOfAnotherEmployeesFanShowsTheError() throws Exception {
        logIn(PHONE);
        ChatHistoryActivity history = start(ChatHistoryActivity.class, new Intent().putExtra(
                "fansId",
                99999L));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "客户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // With no fan data, the title falls back to the id as text.
        assertEquals("99999", history.getTitle()
                .toString());
        // The empty view shows, while the list view is still part of the screen.
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_view)
                .getVisibility());
        assertNotNull(history.findViewById(R.id.rc_history));
    }
}
