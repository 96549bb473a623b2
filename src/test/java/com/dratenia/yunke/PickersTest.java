/*
 * Robolectric tests that start each picker activity with its extras, drive it by tapping laid-out
 * rows and then read back the intent it finishes with. Most tests log in first, wait for the
 * adapter to reach the row count that the server data yields, and only then read rows. The row
 * helper scrolls to a position and lays out the whole window, so a view holder exists before its
 * views are read. The result helper checks that the activity is finishing with RESULT_OK before it
 * returns the result intent. The nested content provider answers media-store queries, so the image
 * chooser has albums to list.
 */
package com.dratenia.yunke;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearLayout;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.hljimagelibrary.views.activities.PicsPageViewActivity;
import com.dratenia.hljmaplibrary.views.activities.MapActivity;
import com.dratenia.yunke.activity.CaseSelectListActivity;
import com.dratenia.yunke.activity.CouponSelectListActivity;
import com.dratenia.yunke.activity.MarketTermSelectActivity;
import com.dratenia.yunke.activity.OffLineChatListSelectActivity;
import com.dratenia.yunke.activity.ShopLocationSelectActivity;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.activity.WorkSelectListActivity;
import com.dratenia.yunke.activity.YKImageChooserActivity;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.shop.ShopLocation;
import com.dratenia.yunke.model.term.MarkerTermItem;
import com.dratenia.yunke.model.term.OffLineChat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers the chat and mass-message screens open for a result, and the viewers of chat rows. */
public class PickersTest extends AppTestCase {

    @Test
    public void marketTermPicksOneTermOfACategory() throws Exception {
        logIn(PHONE);
        MarketTermSelectActivity a = start(MarketTermSelectActivity.class, new Intent());
        PullToRefreshExpandableListView ptr = a.findViewById(R.id.expand_list);
        ExpandableListView list = ptr.getRefreshableView();
        // The initial load has to finish before the pull-to-refresh starts. Otherwise the count of
        // 4 checked after the refresh would not show that a reload replaces the groups: a reload
        // that appended them would give 8.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        ptr.doPullRefresh();
        waitFor(() -> !ptr.isRefreshing());
        assertEquals(View.VISIBLE, ptr.getVisibility());
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());

        // Tapping the title opens the category panel. Row 0 is the 全部 entry, and row 2 filters the
        // list down to a single group and closes the panel again.
        click(a.findViewById(R.id.layout_category_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_category_item).getVisibility());
        RecyclerView categories = a.findViewById(R.id.recycler_view_category);
        assertEquals("全部", text(row(a, categories, 0), R.id.text));
        click(row(a, categories, 2));
        assertEquals(View.GONE, a.findViewById(R.id.layout_category_item).getVisibility());
        assertEquals("套餐介绍", text(a.findViewById(android.R.id.content), R.id.tv_category));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // ExpandableListView creates its child views only when laid out, so getChildAt returns
        // nothing useful before this. Child 0 is read as the group row with its title, and child 1
        // as the row below it that carries the check box.
        layout(a);
        assertEquals("草坪婚礼", text(list.getChildAt(0), R.id.tv_title));
        click(list.getChildAt(1).findViewById(R.id.layout_check));
        click(a.findViewById(R.id.tv_confirm));
        // Confirm finishes with the checked term under the extra "marker_term_item". Its id is
        // 201, and its detail text comes along with it.
        MarkerTermItem item = result(a).getParcelableExtra("marker_term_item");
        assertEquals(201, item.getId());
        assertTrue(item.getDetail().startsWith("我们的草坪婚礼套餐"));
    }

    @Test
    public void couponPickerFiltersByKindAndReturnsOne() throws Exception {
        logIn(PHONE);
        // The "limit" extra caps how many coupons can be checked. The confirm label shows checked
        // over limit, so it starts at 确定(0/1).
        CouponSelectListActivity a = start(CouponSelectListActivity.class, new Intent().putExtra("limit", 1));
        RecyclerView list = ptrList(a);
        waitForCount(list, 4);
        // For this employee the activation card stays hidden and the list is shown. Compare the
        // test for the second employee, where the card is visible and the content is gone.
        assertEquals(View.GONE, a.findViewById(R.id.layout_coupon_act_card).getVisibility());
        assertEquals("满5000减500代金券", text(row(a, list, 0), R.id.tv_title));
        assertEquals("确定(0/1)", text(a.findViewById(R.id.layout_content), R.id.tv_confirm));

        click(a.findViewById(R.id.layout_category_title));
        // Category row 3 narrows the four coupons to the two of that kind. The first of these is
        // the one checked below.
        click(row(a, a.findViewById(R.id.recycler_view_category), 3));
        waitForCount(list, 2);
        View gift = row(a, list, 0);
        assertEquals("到店礼：精美伴手礼", text(gift, R.id.tv_title));
        click(gift.findViewById(R.id.layout_check));
        assertEquals("确定(1/1)", text(a.findViewById(R.id.layout_content), R.id.tv_confirm));
        click(a.findViewById(R.id.tv_confirm));
        // Only the checked coupon comes back in the "coupons" list: id 53, out of the filtered
        // two.
        ArrayList<Coupon> coupons = result(a).getParcelableArrayListExtra("coupons");
        assertEquals(1, coupons.size());
        assertEquals(53, coupons.get(0).getId());
    }

    /** As the coupon share screen calls it: up to 3, with its chosen coupons preselected. */
    @Test
    public void couponPickerKeepsThePreselectedCoupons() throws Exception {
        logIn(PHONE);
        ArrayList<Coupon> chosen = new ArrayList<>();
        // Only id and kind are set on this object. What shows that it matches the listed coupon 51
        // is the selected icon on row 0 below.
        chosen.add(GsonUtil.getGsonInstance().fromJson("{\"id\":51,\"kind\":\"cash\"}", Coupon.class));
        CouponSelectListActivity a = start(CouponSelectListActivity.class,
                new Intent().putExtra("limit", 3).putParcelableArrayListExtra("selectedList", chosen));
        RecyclerView list = ptrList(a);
        waitForCount(list, 4);
        ImageView status = row(a, list, 0).findViewById(R.id.img_status);
        // getCreatedFromResId reports which drawable resource the status image was set from, here
        // the selected icon.
        assertEquals(R.mipmap.icon_coupon_selected, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals("确定(1/3)", text(a.findViewById(R.id.layout_content), R.id.tv_confirm));
        // A refresh after the preselection is shown. The next check (2/3 rather than 1/3) then
        // shows that the preselected coupon is still counted after the reload.
        PullToRefreshBase ptr = a.findViewById(R.id.recycler_view);
        ptr.doPullRefresh();
        waitFor(() -> !ptr.isRefreshing());

        click(row(a, list, 1).findViewById(R.id.layout_check));
        assertEquals("确定(2/3)", text(a.findViewById(R.id.layout_content), R.id.tv_confirm));
        click(a.findViewById(R.id.tv_confirm));
        // The preselected coupon comes first in the result and the newly tapped row 1 second,
        // giving ids 51 then 52.
        ArrayList<Coupon> coupons = result(a).getParcelableArrayListExtra("coupons");
        assertEquals(2, coupons.size());
        assertEquals(51, coupons.get(0).getId());
        assertEquals(52, coupons.get(1).getId());
    }

    /** The second employee has no activated coupon card and a wedding merchant without cases. */
    @Test
    public void withoutCardOrCasesThePickersSayWhy() throws Exception {
        // Logs in as the second employee instead of the default PHONE used by the other tests.
        logIn("13800000002");
        Activity coupons = start(CouponSelectListActivity.class, new Intent().putExtra("limit", 1));
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.layout_coupon_act_card).getVisibility());
        // With the card prompt shown, the content layout that holds the list and the confirm
        // button is hidden.
        assertEquals(View.GONE, coupons.findViewById(R.id.layout_content).getVisibility());

        Activity cases = start(CaseSelectListActivity.class, new Intent());
        View empty = cases.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty view shows the label_empty_case string once the case list comes back with no
        // cases.
        assertEquals(cases.getString(R.string.label_empty_case), text(empty, R.id.tv_empty_hint___cm));
    }

    @Test
    public void casePickerReturnsACaseAndOpensItsPage() throws Exception {
        logIn(PHONE);
        CaseSelectListActivity a = start(CaseSelectListActivity.class, new Intent());
        RecyclerView list = ptrList(a);
        waitForCount(list, 4);
        View first = row(a, list, 0);
        assertEquals("西湖边的森系草坪婚礼", text(first, R.id.tv_title));
        assertEquals("星河婚礼策划", text(first, R.id.tv_merchant_name));
        // Tapping the case body does not select it. It opens the case's detail page in
        // WebActivity, and the URL is passed as "path".
        click(first.findViewById(R.id.layout_case));
        assertEquals("http://m.app-host.example/w/example/detail_601",
                waitForStarted(a, WebActivity.class).getStringExtra("path"));

        // Tapping the image area selects the case in row 1. Advancing the main looper clock by 200
        // ms runs the delayed tasks posted by that tap before confirm is tapped.
        click(row(a, list, 1).findViewById(R.id.img_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(a.findViewById(R.id.tv_confirm));
        // The selected case is returned under "case": id 602, with its title.
        Work work = result(a).getParcelableExtra("case");
        assertEquals(602, work.getId());
        assertEquals("复古中式婚礼", work.getTitle());
    }

    @Test
    public void setMealPickerLoadsTheNextPageAndReturnsASetMeal() throws Exception {
        logIn(PHONE);
        WorkSelectListActivity a = start(WorkSelectListActivity.class, new Intent());
        RecyclerView list = ptrList(a);
        // The first page gives 21 adapter items, 20 set meals plus the footer. Scrolling to
        // position 20 reaches the footer and loads the next page, which makes 23: 22 set meals
        // plus the footer at position 22 showing no_more_hint.
        waitForCount(list, 21);
        row(a, list, 20);
        waitForCount(list, 23);
        assertEquals(View.VISIBLE, row(a, list, 22).findViewById(R.id.no_more_hint).getVisibility());
        View last = row(a, list, 21);
        assertEquals("婚礼套餐22号", text(last, R.id.tv_title));
        // Tapping the whole row selects the 22nd set meal at position 21. The 200 ms idle lets its
        // delayed work run before confirm.
        click(last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(a.findViewById(R.id.tv_confirm));
        Work work = result(a).getParcelableExtra("set_meal");
        assertEquals(722, work.getId());
        // The actual price is compared with a delta of 0, so it must be exactly 27999.
        assertEquals(27999, work.getActualPrice(), 0);
    }

    @Test
    public void shopPickerReturnsTheTappedShop() throws Exception {
        logIn(PHONE);
        Activity a = start(ShopLocationSelectActivity.class, new Intent());
        // This picker uses a plain RecyclerView, not the pull-to-refresh wrapper, so ptrList does
        // not apply here.
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitForCount(list, 2);
        // Tapping a shop finishes at once with its location under "location", without a confirm
        // step. Row 1 is the second of the two shops.
        click(row(a, list, 1));
        ShopLocation shop = result(a).getParcelableExtra("location");
        assertEquals("星河婚礼 滨江店", shop.getShopName());
        assertEquals("杭州市滨江区江南大道588号", shop.getAddress());
        assertEquals(30.2084, shop.getLatitude(), 1e-6);
        assertEquals(120.2119, shop.getLongitude(), 1e-6);
    }

    /** A failed load shows the network error; a tap on it loads again. */
    @Test
    public void greetingPickerRetriesAfterAnErrorAndReturnsAGreeting() throws Exception {
        // The activity is started before logIn, so the first load is refused. The result is the
        // expired-login toast and the visible empty view.
        Activity a = start(OffLineChatListSelectActivity.class, new Intent());
        View empty = a.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        logIn(PHONE);
        // After logging in, tapping the empty view loads the list again. Two greetings then appear
        // and the empty view is hidden.
        click(empty);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitForCount(list, 2);
        assertEquals(View.GONE, empty.getVisibility());
        // Tapping row 0 finishes at once with that greeting under "off_line_chat", id 1.
        click(row(a, list, 0));
        OffLineChat greeting = result(a).getParcelableExtra("off_line_chat");
        assertEquals(1L, (long) greeting.getId());
        assertEquals("婚礼筹备提醒", greeting.getTitle());
        assertEquals("TPL-FOLLOW-01", greeting.getTemplateId());
    }

    /** Device pictures in two albums, as the media store lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * The column order matches each entry in ROWS, so indexOf of a projected column gives the
         * position of its value in a row.
         */
        private static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        /**
         * The rows hold three pictures: ids 3, 2 and 1 in that order, two in bucket 10 and one in
         * bucket 20. The selection order follows this array.
         */
        private static final Object[][] ROWS = {{3L, "/sdcard/WeiXin/c.jpg", 20L, "WeiXin"},
                {2L, "/sdcard/DCIM/b.jpg", 10L, "Camera"}, {1L, "/sdcard/DCIM/a.jpg", 10L, "Camera"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] args, String order) {
            // The cursor has only the requested columns. The projection must be non-null, and
            // every name in it must be one of the four in COLUMNS, since an unknown name gives
            // index -1 and the lookup throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] values : ROWS) {
                Object[] row = new Object[projection.length];
                // Selection, arguments and sort order are ignored, so every query returns all
                // three rows in array order.
                for (int i = 0; i < row.length; i++) row[i] = values[COLUMNS.indexOf(projection[i])];
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true from onCreate lets the provider be used. The write methods change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] args) { return 0; }
    }

    @Test
    public void imageChooserReturnsThePickedPhotoOfAnAlbum() throws Exception {
        // The chooser reads the media store only after this permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering under MediaStore.AUTHORITY sends the chooser's image queries to Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        YKImageChooserActivity a = start(YKImageChooserActivity.class, new Intent().putExtra("limit", 1));
        RecyclerView photos = a.findViewById(R.id.photos_view);
        // The grid shows 4 items for the 3 pictures, so one item comes before the photos. The
        // Camera album below likewise shows 3 items for its 2 pictures.
        waitForCount(photos, 4);
        CheckableLinearLayout title = a.findViewById(R.id.cl_title);
        click(title);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gallery_layout).getVisibility());
        RecyclerView galleries = a.findViewById(R.id.gallery_list);
        assertEquals("全部照片", text(row(a, galleries, 0), R.id.tv_name));
        // Gallery row 0 is 全部照片 and row 2 is the Camera bucket, whose count is 2. Choosing it
        // renames the title and unchecks it, which closes the panel.
        View camera = row(a, galleries, 2);
        assertEquals("2", text(camera, R.id.tv_count));
        click(camera);
        assertEquals("Camera", text(title, R.id.tv_title));
        assertTrue(!title.isChecked());
        waitForCount(photos, 3);

        // In Camera, position 1 is b.jpg and position 2 is a.jpg, following the provider order.
        // With a limit of 1, the second tap is refused with the toast, and b.jpg stays picked.
        click(row(a, photos, 1));
        click(row(a, photos, 2));
        assertEquals("最多只能选择1张照片", ShadowToast.getTextOfLatestToast());
        TextView ok = a.findViewById(R.id.btn_choose_ok);
        assertEquals("完成(1/1)", ok.getText().toString());
        click(ok);
        ArrayList<Photo> picked = result(a).getParcelableArrayListExtra("selectedPhotos");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).getImagePath());
    }

    /** What chat rows open: pictures, a location and a web page. */
    @Test
    public void viewersShowPicturesAPlaceAndAPage() throws Exception {
        // Two image paths are passed under "images". The index label is 1-based: page 0 shows 1/2,
        // and page 1 shows 2/2.
        PicsPageViewActivity pics = start(PicsPageViewActivity.class, new Intent().putStringArrayListExtra(
                "images", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "http://img.example/b.jpg"))));
        assertEquals("1/2", text(pics.findViewById(android.R.id.content), R.id.tv_index));
        ((ViewPager) pics.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", text(pics.findViewById(android.R.id.content), R.id.tv_index));

        MapActivity map = start(MapActivity.class, new Intent().putExtra("address", "杭州市西湖区湖滨路18号")
                .putExtra("latitude", 30.2592)
                .putExtra("longitude", 120.1636));
        assertEquals("杭州市西湖区湖滨路18号", text(map.findViewById(android.R.id.content), R.id.tv_address));
        // The open-map button starts an ACTION_VIEW intent whose geo URI begins with the passed
        // latitude and longitude, followed by a query.
        click(map.findViewById(R.id.btn_open_map));
        Intent geo = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:30.2592,120.1636?q="));

        WebActivity web = start(WebActivity.class, new Intent().putExtra("path", "http://m.wedding.example/case/603"));
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("http://m.wedding.example/case/603", shadowOf(webView).getLastLoadedUrl());
        // The title that the page reports to the chrome client becomes the activity title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "城堡童话主题婚礼");
        assertEquals("城堡童话主题婚礼", web.getTitle().toString());
    }

    // ---- helpers ----

    private static Intent result(Activity a) {
        // The result can be read only after the picker has finished itself with RESULT_OK.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    private static RecyclerView ptrList(Activity a) {
        // The pull-to-refresh pickers wrap their RecyclerView, so this unwraps the inner list
        // whose adapter and rows the tests read.
        return ((PullToRefreshVerticalRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    private static void waitForCount(RecyclerView list, int count) throws Exception {
        // Compares the adapter's item count, which counts data rows and any footer, not the views
        // on screen.
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    private static void layout(Activity a) {
        // Measures the decor view at exactly 480 by 800 and lays it out, so lists create views for
        // the rows that fit.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The laid-out row at an adapter position. */
    private static View row(Activity a, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. So
        // the list is scrolled there and the window laid out first.
        list.scrollToPosition(position);
        layout(a);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // The view with this id under parent must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
