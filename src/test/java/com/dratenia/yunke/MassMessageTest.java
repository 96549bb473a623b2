/*
 * Drives the mass-message screens: the log of sent messages, the recipient picker, and the
 * composer, which sends text, picker results, photos, camera shots and voice. sendOnServer adds
 * entries to the server's log directly and sent reads it back newest first, using GroupsTest.call
 * with the token stored at log-in. The server numbers log entries in send order, with the seed as
 * id 1, so the ids the tests look for follow from how many sends they make. A composer is started
 * with its recipients in the intent, as fansIds, groupId or mass_message; each send ends in a
 * success dialog, which successDialog waits for before the test reads the newest log entries. Row
 * lookups reuse GroupsTest.row with the mass predicate.
 */
package com.dratenia.yunke;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.hljimagelibrary.views.activities.PicsPageViewActivity;
import com.dratenia.yunke.activity.CaseSelectListActivity;
import com.dratenia.yunke.activity.CouponSelectListActivity;
import com.dratenia.yunke.activity.FansMassSelectActivity;
import com.dratenia.yunke.activity.MarketTermSelectActivity;
import com.dratenia.yunke.activity.MassMessageCreateActivity;
import com.dratenia.yunke.activity.MassMessageListActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.activity.WorkSelectListActivity;
import com.dratenia.yunke.activity.YKImageChooserActivity;
import com.dratenia.yunke.fragment.FansMassSelectedFragment;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.term.MarkerTermItem;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static com.dratenia.yunke.GroupsTest.call;
import static com.dratenia.yunke.GroupsTest.clickDialogButton;
import static com.dratenia.yunke.GroupsTest.clickOk;
import static com.dratenia.yunke.GroupsTest.fan;
import static com.dratenia.yunke.GroupsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mass messages: the sent list, picking recipients, and writing and sending one message, against
 * the stand-in server (seed: one text sent to group 503).
 */
public class MassMessageTest extends AppTestCase {

    /**
     * Set from log-in by each test that seeds or reads the server log; the picker test leaves it
     * unset because it never calls the server itself.
     */
    private String token;

    /**
     * fansIds is a comma-separated id list such as "20001,20012", and the single message goes in a
     * one-element JSON array under "messages".
     */
    private JsonObject sendOnServer(String fansIds, JsonObject message) throws Exception {
        JsonArray messages = new JsonArray();
        messages.add(message);
        return call(token, "AppYx_fans_msg", "POST", "requestFunction", "post_sendMassMessage",
                "fans_id", fansIds, "messages", messages.toString()).getAsJsonObject();
    }

    private static JsonObject text(String text) {
        // The message is built and serialised by the app's own model, so the server stores the
        // same JSON that a send from the composer produces.
        YKMessage message = new YKMessage(0);
        message.textContent(text);
        return message.toSendJson();
    }

    /** The server's log, newest first. */
    private JsonArray sent() throws Exception {
        // A count of 100 fetches the whole log in one reply, and index 0 is the latest send.
        return call(token, "AppYx_fans_msg", "GET", "requestFunction", "get_massMsgLog", "count",
                "100").getAsJsonObject()
                .getAsJsonArray("list");
    }

    private static <T> T json(String json, Class<T> type) {
        // Uses the app's Gson instance, so models are built from the same JSON field names the app
        // reads, such as f_guide_fansgroup_id for a MassMessage.
        return GsonUtil.getGsonInstance()
                .fromJson(json, type);
    }

    /**
     * Matches a row in the sent list by its log id.
     */
    private static GroupsTest.Check<MassMessage> mass(final long id) {
        return new GroupsTest.Check<MassMessage>() {
            @Override
            public boolean accepts(MassMessage item) {
                return item.getId() == id;
            }
        };
    }

    private MassMessageCreateActivity create(Intent intent) throws Exception {
        return start(MassMessageCreateActivity.class, intent);
    }

    /** Waits for the success dialog of a send and returns its message. */
    private static String successDialog() throws Exception {
        // Every step checks for null, because the newest dialog may be an earlier one or one
        // without tv_msg; only a showing dialog whose text starts with the success prefix ends the
        // wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                        .isShowing() && ShadowDialog.getLatestDialog()
                        .findViewById(R.id.tv_msg) != null && ((TextView) ShadowDialog
                        .getLatestDialog()
                        .findViewById(R.id.tv_msg)).getText()
                        .toString()
                        .startsWith("群发成功");
            }
        });
        // The full text includes the recipient count, for example the one for two fans, which
        // tests compare.
        return ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_msg)).getText()
                .toString();
    }

    @Test
    public void sentListPagesAndItsActions() throws Exception {
        token = logIn(PHONE).getToken();
        // Twenty texts and then one article give 21 sends; with the seed the log holds ids 1 to
        // 22.
        for (int i = 1; i <= 20; i++) {
            sendOnServer("20001", text("第" + i + "条"));
        }
        YKMessage article = new YKMessage(0);
        article.workContent(json("{\"id\":7,\"title\":\"海边婚礼套餐\",\"commodity_type\":0," +
                "\"actual_price\":9999}", Work.class));
        sendOnServer("20001,20012", article.toSendJson()); // id 22, newest

        // The list's first page shows 20 entries, ids 22 down to 3.
        MassMessageListActivity list = start(MassMessageListActivity.class, null);
        final PullToRefreshVerticalRecyclerView ptr = list.findViewById(R.id.rc_mass_message);
        final RecyclerView rv = ptr.getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter()
                        .getItemCount() == 20;
            }
        });
        // Older ones on pull: ids 2 and the seed's 1 go on top.
        ptr.doPullRefresh();
        // A pull adds the two older entries, 2 and the seed's 1, for 22 in all.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter()
                        .getItemCount() == 22;
            }
        });

        View seed = row(rv, MassMessage.class, mass(1));
        // A message sent to a group names the group; the seed was sent to group 503.
        assertEquals("发送给分组：婚博会客户", ((TextView) seed.findViewById(R.id.tv_send_to)).getText()
                .toString());
        // A long press on the text opens a list dialog, and its first item copies the text to the
        // clipboard.
        seed.findViewById(R.id.tv_text)
                .performLongClick();
        ListView items = ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view);
        items.performItemClick(items.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("婚博会现场签约享受九折优惠", clipboard.getPrimaryClip()
                .getItemAt(0)
                .getText()
                .toString());

        // Sending again passes the old message as a parcel, so the composer gets its group id,
        // here 503.
        click(seed.findViewById(R.id.btn_send_again));
        MassMessage again = waitForStarted(list, MassMessageCreateActivity.class).getParcelableExtra(
                "mass_message");
        assertEquals(503L, (long) again.getGroupId());

        View articleRow = row(rv, MassMessage.class, mass(22));
        // A message sent to fans shows the fan count, two for the article.
        assertEquals("发送给2位客户", ((TextView) articleRow.findViewById(R.id.tv_send_to)).getText()
                .toString());
        // The first child of the article body opens the web page, and its path ends with the
        // article's work id, 7.
        click(((ViewGroup) articleRow.findViewById(R.id.child_item_layout)).getChildAt(0));
        assertTrue(waitForStarted(list, WebActivity.class).getStringExtra("path")
                .endsWith("detail_7"));

        // OK on the list starts a new send by opening the recipient picker.
        clickOk(list);
        waitForStarted(list, FansMassSelectActivity.class);
    }

    @Test
    public void pickRecipientsOnlineWithin48Hours() throws Exception {
        // Only the local store is used, so the token is not kept.
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        final FansMassSelectActivity select = start(FansMassSelectActivity.class, null);
        final FansMassSelectedFragment fragment = (FansMassSelectedFragment) select
                .getSupportFragmentManager()
                .findFragmentByTag("FansMassSelectedFragment");
        // 20001, 20012, 20002, 20008, 20004: subscribed, not deleted, online within 48 h.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The picker lists only these five fans and waits for them to load from Realm.
                return fragment.fansList.size() == 5;
            }
        });
        TextView sure = select.findViewById(R.id.tv_sure);
        assertFalse(sure.isEnabled());
        // The select-all button toggles: the first click picks all five, the second clears them
        // and the label goes back without a count.
        click(select.findViewById(R.id.btn_all_select));
        assertEquals("确定(5)", sure.getText()
                .toString());
        click(select.findViewById(R.id.btn_all_select));
        assertEquals("确定", sure.getText()
                .toString());
        assertFalse(sure.isEnabled());

        EditText search = select.findViewById(R.id.et_search);
        // While a search is active the bottom bar is hidden, and it comes back only when the
        // search is cleared.
        search.setText("Jia");
        final RecyclerView rv = fragment.getRecyclerView()
                .getRefreshableView();
        // One matching fan plus the footer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter()
                        .getItemCount() == 1 + 1;
            }
        });
        assertEquals(View.GONE, select.findViewById(R.id.bottom_view)
                .getVisibility());
        click(row(rv, YKFans.class, fan(20012)).findViewById(R.id.fans_info_layout));
        search.setText("");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.findViewById(R.id.bottom_view)
                        .getVisibility() == View.VISIBLE;
            }
        });
        // The pick made during the search survives clearing it, so with 20001 the label counts
        // two.
        click(row(rv, YKFans.class, fan(20001)).findViewById(R.id.fans_info_layout));
        assertEquals("确定(2)", sure.getText()
                .toString());
        click(sure);
        // The picked ids reach the composer as strings; contains is used because the order of the
        // list is not checked.
        ArrayList<String> ids = waitForStarted(select, MassMessageCreateActivity.class)
                .getStringArrayListExtra("fansIds");
        assertEquals(2, ids.size());
        assertTrue(ids.contains("20012") && ids.contains("20001"));
    }

    @Test
    public void writeTextAndSendToPickedFans() throws Exception {
        token = logIn(PHONE).getToken();
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        Intent intent = new Intent();
        ArrayList<String> ids = new ArrayList<>();
        ids.add("20001");
        ids.add("20012");
        intent.putStringArrayListExtra("fansIds", ids);
        final MassMessageCreateActivity create = create(intent);
        final TextView sendTo = create.findViewById(R.id.tv_send_to);
        // The recipient header is filled after the fans load from Realm, so the test waits for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送给2位客户".equals(sendTo.getText()
                        .toString());
            }
        });
        // The hint lists the recipients' nicknames joined by the ideographic comma, in the order
        // of the ids.
        assertEquals("张三丰、冯嘉明", ((TextView) create.findViewById(R.id.tv_send_hint)).getText()
                .toString());
        ((EditText) create.findViewById(R.id.et_content)).setText("周末婚博会见");
        // The send button appears once the text field has non-blank content.
        View send = create.findViewById(R.id.btn_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        click(send);
        assertEquals("群发成功，共2位客户收到", successDialog());
        // The newest log entry keeps the ids in the order given and the text as its Content.
        JsonObject last = sent().get(0)
                .getAsJsonObject();
        assertEquals("20001,20012", last.get("fans_ids")
                .getAsString());
        assertEquals("周末婚博会见", last.getAsJsonObject("content")
                .get("Content")
                .getAsString());
        // A successful send also leaves a last-message row with id -1 in Realm.
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(realm.where(YKLastMessage.class)
                .equalTo("id", -1L)
                .findFirst());
        realm.close();

        // Confirming the success dialog returns to MainActivity with extras naming the
        // message-list fragment and the mass-message list, and finishes the composer.
        clickDialogButton(R.id.btn_ok);
        Intent main = waitForStarted(create, MainActivity.class);
        assertEquals("MessageListFragment", main.getStringExtra("fragment"));
        assertEquals("MassMessageListActivity", main.getStringExtra("activity"));
        assertTrue(create.isFinishing());
    }

    /** Starts a picker from the "more" menu and puts its result back; returns the started intent. */
    private static Intent pick(Activity activity, int item, Class<?> picker, Intent result)
            throws Exception {
        // The picker only starts here; receiveResult then hands back result as if it had returned
        // RESULT_OK, and the composer sends the picked item at once, without pressing send.
        click(activity.findViewById(item));
        Intent started = waitForStarted(activity, picker);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    @Test
    public void pickersSendTermCouponSetMealAndCaseToAGroup() throws Exception {
        token = logIn(PHONE).getToken();
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        Intent intent = new Intent();
        intent.putExtra("groupId", 501L);
        // Group 501 has three members, so every success dialog in this test counts three.
        MassMessageCreateActivity create = create(intent);
        assertEquals("发送给分组：重点跟进", ((TextView) create.findViewById(R.id.tv_send_to)).getText()
                .toString());

        Intent data = new Intent().putExtra("marker_term_item", json(
                "{\"id\":3,\"detail\":\"欢迎到店咨询\"}", MarkerTermItem.class));
        // A common term is sent as plain text.
        pick(create, R.id.market_term_layout, MarketTermSelectActivity.class, data);
        assertEquals("群发成功，共3位客户收到", successDialog());
        // Each success dialog is dismissed so the next successDialog call can't match the dialog
        // of the previous send.
        ShadowDialog.getLatestDialog()
                .dismiss();

        ArrayList<Coupon> coupons = new ArrayList<>();
        coupons.add(json("{\"id\":8,\"title\":\"满千减百\",\"kind\":\"cash\",\"value\":100}",
                Coupon.class));
        data = new Intent().putParcelableArrayListExtra("coupons", coupons);
        // The coupon picker is opened with a limit of one coupon.
        assertEquals(1, pick(create, R.id.coupon_layout, CouponSelectListActivity.class, data)
                .getIntExtra("limit", 0));
        successDialog();
        ShadowDialog.getLatestDialog()
                .dismiss();

        data = new Intent().putExtra("set_meal", json("{\"id\":7,\"title\":\"海边婚礼套餐\"}", Work
                .class));
        pick(create, R.id.setmeal_layout, WorkSelectListActivity.class, data);
        successDialog();
        ShadowDialog.getLatestDialog()
                .dismiss();

        data = new Intent().putExtra("case", json("{\"id\":9,\"title\":\"草坪婚礼案例\"}", Work.class));
        pick(create, R.id.case_layout, CaseSelectListActivity.class, data);
        successDialog();

        // Newest first, the log holds the case, the set meal, the coupon, and then the term at
        // index 3.
        JsonArray log = sent();
        assertEquals("欢迎到店咨询", log.get(3)
                .getAsJsonObject()
                .getAsJsonObject("content")
                .get("Content")
                .getAsString());
        String[] titles = {"草坪婚礼案例", "海边婚礼套餐", "满千减百"};
        for (int i = 0; i < 3; i++) {
            JsonObject content = log.get(i)
                    .getAsJsonObject()
                    .getAsJsonObject("content");
            // Coupon, set meal and case are each sent as a news message whose first article
            // carries the picked title, all to group 501.
            assertEquals("news", content.get("MsgType")
                    .getAsString());
            assertEquals(titles[i], content.getAsJsonObject("news")
                    .getAsJsonArray("articles")
                    .get(0)
                    .getAsJsonObject()
                    .get("title")
                    .getAsString());
            assertEquals(501, log.get(i)
                    .getAsJsonObject()
                    .get("f_guide_fansgroup_id")
                    .getAsLong());
        }
    }

    @Test
    public void sendingNeedsRecipientsAndContentAndMayBeRefused() throws Exception {
        token = logIn(PHONE).getToken();
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        // The log size before any attempt, so the checks below can prove that nothing was logged.
        int before = sent().size();

        // No recipients: the server refuses.
        MassMessageCreateActivity create = create(new Intent());
        // With an empty intent the composer has no recipients.
        EditText content = create.findViewById(R.id.et_content);
        content.setText("你好");
        click(create.findViewById(R.id.btn_send));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请选择群发对象".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Blank text offers no send button; an empty term sends nothing.
        content.setText("   ");
        // Whitespace-only text counts as empty, so the send button disappears.
        assertEquals(View.GONE, create.findViewById(R.id.btn_send)
                .getVisibility());
        // A term with empty detail is picked, and the unchanged log size shows it sent nothing.
        pick(create, R.id.market_term_layout, MarketTermSelectActivity.class, new Intent().putExtra(
                "marker_term_item", json("{\"id\":4,\"detail\":\"\"}", MarkerTermItem.class)));
        assertEquals(before, sent().size());

        // Only fans offline for more than 48 h: the server refuses the send.
        Intent intent = new Intent();
        // 20006 was last online more than 48 hours ago.
        ArrayList<String> ids = new ArrayList<>();
        ids.add("20006");
        intent.putStringArrayListExtra("fansIds", ids);
        create = create(intent);
        ((EditText) create.findViewById(R.id.et_content)).setText("你好");
        click(create.findViewById(R.id.btn_send));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "没有48小时内互动过的客户，无法群发".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the composer stays open and the log is unchanged.
        assertFalse(create.isFinishing());
        assertEquals(before, sent().size());
    }
    private static void touch(View view, int action) {
        // Down and up must carry times that follow each other on the same clock; idling the main
        // looper runs what the touch posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(File file) throws Exception {
        // 600 zero bytes give each file non-empty content for the app to upload.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[600]);
        }
        return file;
    }

    @Test
    public void photoCameraAndVoiceAreUploadedSentAgainAndListed() throws Exception {
        token = logIn(PHONE).getToken();
        // Granting the permissions up front stops the app from asking for them before it opens the
        // camera, album or recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission
                .RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports 3000 ms, so the recorded voice later shows as three seconds
        // in the list.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        // Sent again from the list: the recipients come with the old message.
        Intent intent = new Intent().putExtra("mass_message", json(
                "{\"f_guide_fansgroup_id\":501,\"guide_fansgroup_name\":\"重点跟进\"}",
                MassMessage.class));
        // Built through a controller rather than start so the test can call saveInstanceState on
        // it later.
        ActivityController<MassMessageCreateActivity> controller = Robolectric.buildActivity(
                MassMessageCreateActivity.class, intent)
                .setup();
        MassMessageCreateActivity create = controller.get();
        ShadowActivity shadow = shadowOf(create);

        click(create.findViewById(R.id.album_layout));
        // The album picker is opened for result with a limit of one photo.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(YKImageChooserActivity.class.getName(), album.intent.getComponent()
                .getClassName());
        assertEquals(1, album.intent.getIntExtra("limit", 0));
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(1, file(new File(create.getCacheDir(), "a.jpg")).getPath()));
        // Returning a picked photo sends it straight away as an image.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("selectedPhotos", photos));
        successDialog();
        ShadowDialog.getLatestDialog()
                .dismiss();

        click(create.findViewById(R.id.photograph_layout));
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bundle state = new Bundle();
        // The saved state holds the path the camera should write to under "currentUrl"; the test
        // writes the file there before reporting RESULT_OK with no data.
        controller.saveInstanceState(state);
        file(new File(state.getString("currentUrl")));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        successDialog();
        ShadowDialog.getLatestDialog()
                .dismiss();

        // The voice button shows the hold-to-speak control; pressing it starts a recording in the
        // cache folder.
        click(create.findViewById(R.id.btn_voice));
        View speak = create.findViewById(R.id.btn_speak);
        touch(speak, MotionEvent.ACTION_DOWN);
        // Exactly one recording file must exist once the press starts; the test fills it so the
        // upload has content.
        File[] recordings = new File(create.getCacheDir(), "voice/1001").listFiles();
        assertEquals(1, recordings.length);
        file(recordings[0]);
        // Advancing the main clock three seconds before release gives the recording its length,
        // and the release sends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(speak, MotionEvent.ACTION_UP);
        successDialog();

        JsonArray log = sent();
        // Newest first: the voice, then the camera image, then the album image, each with a media
        // id that starts with its type and an underscore.
        String[] types = {"voice", "image", "image"};
        for (int i = 0; i < 3; i++) {
            JsonObject content = log.get(i)
                    .getAsJsonObject()
                    .getAsJsonObject("content");
            assertEquals(types[i], content.get("MsgType")
                    .getAsString());
            assertTrue(content.get("media_id")
                    .getAsString()
                    .startsWith(types[i] + "_"));
        }

        MassMessageListActivity list = start(MassMessageListActivity.class, null);
        final RecyclerView rv = ((PullToRefreshVerticalRecyclerView) list.findViewById(R.id
                .rc_mass_message)).getRefreshableView();
        // The voice row looks up its length through the media info, so the test polls until the
        // three-second label appears.
        final View voice = row(rv, MassMessage.class, mass(log.get(0)
                .getAsJsonObject()
                .get("id")
                .getAsLong()));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3″".equals(((TextView) voice.findViewById(R.id.tv_length)).getText()
                        .toString());
            }
        });
        View image = row(rv, MassMessage.class, mass(log.get(1)
                .getAsJsonObject()
                .get("id")
                .getAsLong()));
        // Tapping the image opens the picture viewer, and the first image path points at the
        // uploaded image.
        click(image.findViewById(R.id.iv_image));
        assertTrue(waitForStarted(list, PicsPageViewActivity.class).getStringArrayListExtra("images")
                .get(0)
                .contains("media/image_"));
    }
}
