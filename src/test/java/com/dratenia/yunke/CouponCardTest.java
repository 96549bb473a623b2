/*
 * Tests for the user's QR card, the coupon share card and coupon write-off, each run against the
 * test app with a logged-in account. Each test starts a screen, waits for its asynchronous loads
 * with waitFor, then acts through clicks and Robolectric shadows. It checks what the screen
 * started, toasted or showed. Permission prompts go through grant, which confirms the request code
 * the screen used and feeds back a granted result. Saved pictures are checked on the shadow
 * external storage that mountStorage mounts before every test. Intents passed between screens go
 * through parcel, so extras arrive as another screen would get them.
 */
package com.dratenia.yunke;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.hljsharelibrary.utils.ShareUtil;
import com.dratenia.yunke.activity.AddCouponShareActivity;
import com.dratenia.yunke.activity.CodeCardActivity;
import com.dratenia.yunke.activity.CouponActivity;
import com.dratenia.yunke.activity.CouponSelectListActivity;
import com.dratenia.yunke.activity.InputVerificationActivity;
import com.dratenia.yunke.activity.VerificationRecordDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.HljVerificationCaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.yunke.model.coupon.Coupon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR card, the coupon share card, sharing to WeChat and the write-off of coupons. */
public class CouponCardTest extends AppTestCase {

    /**
     * Both permissions are granted together whenever a screen asks for storage before sharing or
     * saving a picture.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** From the user page: the card with the guide picture and QR; share it to WeChat, save it. */
    @Before
    public void mountStorage() {
        // Runs before every test so that saving a picture has mounted external storage to write
        // to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void qrCardIsSharedToWeChatAndSaved() throws Exception {
        logIn(PHONE);
        // Registers a WeChat share screen in the shadow package manager, so the card's share
        // resolves to that component instead of a chooser.
        installWeChat();
        CodeCardActivity card = start(CodeCardActivity.class, new Intent());
        ImageView bg = card.findViewById(R.id.img_bg);
        ImageView code = card.findViewById(R.id.img_code);
        // Both pictures load asynchronously; the name and merchant texts are read only after the
        // two images have drawables.
        waitFor(() -> bg.getDrawable() != null && code.getDrawable() != null);
        assertEquals("王小明", text(card, R.id.tv_name));
        assertEquals("所属商家：星河婚礼策划（示例）", text(card, R.id.tv_category));

        // The share button asks for storage with request code 3 before the dialog opens;
        // grantAndShow checks that code and returns the dialog.
        Dialog dialog = grantAndShow(card, card.findViewById(R.id.tv_immediately_share), 3);
        EditText title = dialog.findViewById(R.id.edit_title);
        assertEquals("王小明的微信名片", title.getText().toString());
        title.setText("加我微信");
        click(dialog.findViewById(R.id.layout_wechat));
        // Sharing started an explicit intent aimed at the registered WeChat component, and the
        // edited title leads the shared text.
        Intent sent = shadowOf(card).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", ShareUtil.WECHAT_FRIENDS), sent.getComponent());
        String shared = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("加我微信\n我是星河婚礼策划（示例）的婚礼顾问王小明"));
        assertTrue(shared, shared.endsWith("http://m.yunke.example/card/1001"));

        click(dialog.findViewById(R.id.layout_save));
        // After a save the card's bottom bar is expected to be hidden, and a picture file is
        // expected on storage.
        assertEquals(View.GONE, card.findViewById(R.id.layout_bottom).getVisibility());
        assertSaved();

        click(card.findViewById(R.id.tv_add_coupon_share));
        waitForStarted(card, AddCouponShareActivity.class);
    }

    /** Without an activated coupon card, the coupon share is not opened: a hint says why. */
    @Test
    public void withoutCardTheCouponShareShowsAHint() throws Exception {
        // A second account, which has no activated coupon card, so the coupon share is refused.
        logIn("13800000002");
        CodeCardActivity card = start(CodeCardActivity.class, new Intent());
        click(card.findViewById(R.id.tv_add_coupon_share));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(card.getString(R.string.label_coupon_act_hint1),
                ((TextView) hint.findViewById(R.id.tv_msg)).getText().toString());
        // Null means the screen started nothing after the tap.
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    /**
     * Up to 3 coupons from the picker, the share words for them, shared (no WeChat here), shared
     * again for the coupons left after a delete, and saved.
     */
    @Test
    public void couponShareCardIsSharedAndSaved() throws Exception {
        logIn(PHONE);
        AddCouponShareActivity share = start(AddCouponShareActivity.class, new Intent());
        // Confirm stays disabled until at least one coupon has been added.
        assertFalse(share.findViewById(R.id.tv_confirm).isEnabled());
        click(share.findViewById(R.id.layout_add_coupon));
        Intent pick = waitForStarted(share, CouponSelectListActivity.class);
        // The picker is told how many coupons may still be added; with none chosen yet the limit
        // is the full 3.
        assertEquals(3, pick.getIntExtra("limit", 0));
        // The picker gets the intent through a parcel, so the Coupon class loader is set before
        // its extras are read.
        CouponSelectListActivity picker = start(CouponSelectListActivity.class, parcel(pick));
        RecyclerView list = ((PullToRefreshVerticalRecyclerView) picker.findViewById(R.id.recycler_view)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < 3; i++) {
            // getChildAt only returns rows that a layout pass has attached. The list is therefore
            // measured with unspecified specs and laid out in a 1000x3000 box before each tap.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            click(list.getChildAt(i).findViewById(R.id.layout_check));
        }
        click(picker.findViewById(R.id.tv_confirm));
        // Hands the picker's result back as if the system delivered it, matched to the request
        // that started the picker.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, parcel(shadowOf(picker).getResultIntent()));
        LinearLayout rows = share.findViewById(R.id.layout_content);
        // One row per picked coupon. With the limit of 3 reached, the add entry hides.
        assertEquals(3, rows.getChildCount());
        assertEquals(View.GONE, share.findViewById(R.id.layout_add_coupon).getVisibility());
        // Deleting the third row leaves two, which is below the limit, so adding is offered again.
        click(rows.getChildAt(2).findViewById(R.id.img_delete));
        assertEquals(2, rows.getChildCount());
        assertEquals("全场8.8折券", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.layout_add_coupon).getVisibility());

        Dialog dialog;
        click(share.findViewById(R.id.tv_confirm));
        // The coupon share asks for storage with request code 0, unlike the QR card's 3.
        grant(share, 0, STORAGE);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialog = ShadowDialog.getLatestDialog();
        // Title and introduction are built from the chosen coupons: the count goes in the title
        // and the coupon titles are joined in order.
        assertEquals("王小明送您2张优惠券", ((EditText) dialog.findViewById(R.id.edit_title)).getText().toString());
        assertEquals("满5000减500代金券、全场8.8折券，扫码即可领取",
                ((EditText) dialog.findViewById(R.id.edit_introduce)).getText().toString());

        click(dialog.findViewById(R.id.layout_pengyou));
        // WeChat is not registered in this test, so sharing falls back to a system chooser and
        // shows a toast.
        assertEquals("未安装微信，请选择其他应用分享", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link carries the ids of both remaining coupons, joined by a comma.
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.yunke.example/coupons/1001?card_id=51,52"));

        // One coupon deleted: the next share is for the coupon left.
        click(dialog.findViewById(R.id.img_close));
        // Deleting the second row leaves a single coupon for the next share.
        click(rows.getChildAt(1).findViewById(R.id.img_delete));
        click(share.findViewById(R.id.tv_confirm));
        // Polls the dialog object found earlier, so this passes only if the screen refills that
        // same dialog for the new share.
        waitFor(() -> "王小明送您1张优惠券".equals(((EditText) dialog.findViewById(R.id.edit_title)).getText().toString()));
        click(dialog.findViewById(R.id.layout_pengyou));
        inner = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link now names only the one coupon left.
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).endsWith("/coupons/1001?card_id=51"));

        click(dialog.findViewById(R.id.layout_save));
        assertSaved();
    }

    /** From the user page: type a customer's code; it is written off and its record shows. */
    @Test
    public void typedCodeIsWrittenOffAndItsRecordShown() throws Exception {
        logIn(PHONE);
        // The coupon hub opens both write-off paths: typing a code and scanning one.
        CouponActivity hub = start(CouponActivity.class, new Intent());
        click(hub.findViewById(R.id.img_input_verification));
        InputVerificationActivity input = start(InputVerificationActivity.class,
                waitForStarted(hub, InputVerificationActivity.class));
        View confirm = input.findViewById(R.id.btn_confirm);
        ((EditText) input.findViewById(R.id.edit_coupon)).setText("8001");
        // Confirm is enabled once the code field has text.
        assertTrue(confirm.isEnabled());
        click(confirm);
        // A successful write-off opens the record detail, keyed by the code, and shows a success
        // toast.
        Intent detailIntent = waitForStarted(input, VerificationRecordDetailActivity.class);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("8001", detailIntent.getStringExtra("id"));

        // The same code again: already used.
        click(confirm);
        // Writing off the same code a second time is refused with an already-used toast, and no
        // further screen opens.
        waitFor(() -> "该券已核销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(input).getNextStartedActivity());

        VerificationRecordDetailActivity detail = start(VerificationRecordDetailActivity.class, detailIntent);
        waitFor(() -> text(detail, R.id.tv_coupon).length() > 0);
        assertEquals("星河婚礼策划（示例）", text(detail, R.id.tv_name));
        assertEquals("满5000减500代金券", text(detail, R.id.tv_coupon));
        // A cash coupon shows its threshold and amount with one decimal place each.
        assertEquals("满5000.0元减500.0元", text(detail, R.id.tv_discount));
        assertEquals("2024.01.01-2026.12.31", text(detail, R.id.tv_date));
        assertEquals("核销门店：星河婚礼 西湖旗舰店", text(detail, R.id.tv_shop));
        assertEquals("核销员：王小明", text(detail, R.id.tv_employee));
        // Only the label and the century are checked, since the time is when this run wrote the
        // code off.
        assertTrue(text(detail, R.id.tv_time).startsWith("核销时间：20"));
        ImageView qr = detail.findViewById(R.id.img_qr);
        waitFor(() -> qr.getDrawable() != null);
        // The detail's QR picture is decoded back to text to prove it encodes the written-off
        // code.
        assertEquals("8001", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    /** Scanning (after the camera permission): a bad code lets the scan go on, a good one opens its record. */
    @Test
    public void scannedCodeIsWrittenOff() throws Exception {
        logIn(PHONE);
        CouponActivity hub = start(CouponActivity.class, new Intent());
        click(hub.findViewById(R.id.img_scan_code));
        // The scan screen is opened only after the camera permission, which is asked with request
        // code 4, is granted.
        grant(hub, 4, Manifest.permission.CAMERA);
        HljVerificationCaptureActivity scan = start(HljVerificationCaptureActivity.class,
                waitForStarted(hub, HljVerificationCaptureActivity.class));

        // Feeds a decoded result straight to the capture screen, standing in for the camera. An
        // unknown code only toasts.
        scan.handleDecode(new Result("8101", null, null, BarcodeFormat.QR_CODE), null);
        waitFor(() -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper clock by a second so delayed work queued after the failed code
        // runs before the next decode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scan.handleDecode(new Result("8002", null, null, BarcodeFormat.QR_CODE), null);
        Intent detailIntent = waitForStarted(scan, VerificationRecordDetailActivity.class);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("8002", detailIntent.getStringExtra("id"));
        VerificationRecordDetailActivity detail = start(VerificationRecordDetailActivity.class, detailIntent);
        waitFor(() -> text(detail, R.id.tv_coupon).length() > 0);
        assertEquals("全场8.8折券", text(detail, R.id.tv_coupon));
        // A discount coupon shows its rate instead of amounts.
        assertEquals("8.8折", text(detail, R.id.tv_discount));

        // From the scan screen the user can switch to typing the code.
        click(scan.findViewById(R.id.img_input_verification));
        waitForStarted(scan, InputVerificationActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen asked for these permissions with this request code: the user grants them. */
    private static void grant(Activity a, int requestCode, String... permissions) {
        // Fails unless the screen asked with the expected request code.
        assertEquals(requestCode, shadowOf(a).getLastRequestedPermission().requestCode);
        // Takes the permission request off the started-activity queue, so the next
        // getNextStartedActivity sees the screen the test is waiting for.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a).grantPermissions(permissions);
        // A new int array is all zeros, and zero equals PackageManager.PERMISSION_GRANTED, so
        // every permission is reported as granted.
        int[] granted = new int[permissions.length];
        a.onRequestPermissionsResult(requestCode, permissions, granted);
    }

    /** Taps view; the storage permission is asked with this request code, granted, and the share dialog shows. */
    private static Dialog grantAndShow(Activity a, View view, int requestCode) {
        click(view);
        grant(a, requestCode, STORAGE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertSaved() throws Exception {
        // Waits for either the success toast or the failure toast. String.valueOf turns a missing
        // toast into the text "null", so polling never throws.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("图片已保存到.*|保存失败"));
        // The toast text is the failure message, so a failed save shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));
        // Pictures go to a yunke folder under the public pictures directory. Exactly one non-empty
        // file is expected there per test.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yunke");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    /** WeChat's chat share screen takes text and pictures. */
    /** The text of a QR picture, read with zxing core. */
    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row (the stride is the width), so a 200x200 bitmap gives
        // 40000 ints. zxing then binarizes them and reads the QR text, throwing if none is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The intent as another screen receives it (through a Parcel). */
    private static Intent parcel(Intent intent) {
        Parcel p = Parcel.obtain();
        // Writing moves the parcel's position to its end. It is reset to 0 so the copy reads from
        // the start.
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The parcel is recycled only after the copy is built from it.
        p.recycle();
        // The extras are unmarshalled lazily. They need the app class loader to rebuild Coupon
        // parcelables.
        copy.setExtrasClassLoader(Coupon.class.getClassLoader());
        return copy;
    }

    private static void installWeChat() throws Exception {
        ComponentName friends = new ComponentName("com.tencent.mm", ShareUtil.WECHAT_FRIENDS);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        // The filter accepts both plain text and images for ACTION_SEND.
        filter.addDataType("image/*");
        // Implicit startActivity resolves only activities whose filter has CATEGORY_DEFAULT, so
        // the share would not find this activity without it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Adds the activity first, then attaches the filter to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(friends);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(friends, filter);
    }
}
