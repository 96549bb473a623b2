/*
 * Robolectric tests drive the album features end to end, from the main screen's album page through
 * album search, an album's appointments and fans, and the card editor with its send, setting,
 * information and music screens, checking both what the screens show and what lands on the test
 * server. Most tests follow the same path: log in, open the album page through openAlbumPage, open
 * search from it, type words to find an album row, then tap through to the screen under test. The
 * helpers lay views out at a fixed 480 by 800 so that rows exist and can be read or clicked.
 * Results of started screens are handed back by hand with receiveResult, so each screen is started
 * from the intent its caller produced. The main field is shared: openAlbumPage sets it, and a
 * later step of one test reads the album page from it again.
 */
package com.dratenia.yunke;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcardlibrary.views.activities.CardMusicListActivity;
import com.dratenia.hljcardlibrary.views.activities.CardWebActivity;
import com.dratenia.hljcardlibrary.views.activities.MusicListActivity;
import com.dratenia.yunke.activity.AlbumSearchActivity;
import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.activity.WxAlbumFansLisActivity;
import com.dratenia.yunke.activity.YKCardSendActivity;
import com.dratenia.yunke.activity.YKCardSettingActivity;
import com.dratenia.yunke.activity.card.YKCardInfoEditActivity;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.widget.LineChartInViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album page of the main screen, album search, an album's appointments and fans, the card
 * editor and the card screens, against the stand-in server: employee 1001 has albums 801-825 (801
 * brought fans 20001, 20003 and 20101 of employee 1002, and has two appointments; 802 brought four
 * fans, 803 one).
 */
public class AlbumTest extends AppTestCase {

    /**
     * Set by openAlbumPage, and directly by tests that build the main screen themselves; the
     * delete step of cardScreensEditSendSetCopyAndDeleteAlbums reads the album page through it, so
     * openSearch must have run first in that test.
     */
    private MainActivity main;

    /** Logs in and opens the main screen's album page, loaded. */
    private View openAlbumPage() throws Exception {
        // The album page loads from the server as the logged-in employee, so the login has to come
        // before the main screen starts.
        logIn(PHONE);
        main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_album));
        // The page is found by the fragment's tag rather than by view id, so renaming that tag
        // breaks every test that goes through here.
        final View page = main.getSupportFragmentManager()
                .findFragmentByTag("WxAlbumDataFragment")
                .getView();
        // The wait ends once the first group has more than one child row, which is the point where
        // the first page of lead sources is in; the statistics and chart are read afterwards on
        // the assumption that they are loaded by then.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(page).getExpandableListAdapter()
                        .getChildrenCount(0) > 1;
            }
        });
        return page;
    }

    /**
     * The view with id expand_list is the pull-to-refresh wrapper; its refreshable view is the
     * ExpandableListView that actually holds the adapter.
     */
    private static ExpandableListView list(View root) {
        return ((PullToRefreshExpandableListView) root.findViewById(R.id.expand_list))
                .getRefreshableView();
    }

    /**
     * Searches from the activity's content root, so it finds the list whether it sits directly in
     * the activity or inside a fragment.
     */
    private static ExpandableListView list(Activity activity) {
        return list(activity.findViewById(android.R.id.content));
    }

    /** A child row as the list's adapter makes it. */
    private static View child(ExpandableListView list, int group, int child) {
        // A null convert view makes the adapter inflate a fresh row. That row is not the one on
        // screen, but it carries the same texts and click listeners, so it can be read and clicked
        // without any layout.
        return list.getExpandableListAdapter()
                .getChildView(group, child, false, null, list);
    }

    /**
     * Package-visible and static, so it needs no test instance; it throws a ClassCastException if
     * the id is not a TextView and a NullPointerException if the id is absent under view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText()
                .toString();
    }

    /** Lays the list out and scrolls it to its last row, which lets the pager load the next page. */
    private static void scrollToEnd(View list) {
        // Until the list is measured and laid out it has no size and binds no rows, so neither
        // scrolling nor paging can happen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The RecyclerView case scrolls by adapter position, here the last item; the
        // ExpandableListView case selects by flat list position, which counts group headers as
        // well as children.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter()
                    .getItemCount() - 1);
        } else {
            ((ExpandableListView) list).setSelection(((ExpandableListView) list).getCount() - 1);
        }
        // The scroll requested above only takes effect on the next layout pass; without this
        // second pass the last row is never bound and the next page is never asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Idling runs what the scroll posted on the main looper, including the request for the
        // next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the search field and lets the 150 ms debounce pass. */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // Idling for 200 ms, 50 ms more than the debounce, lets the posted search request run
        // before the method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Checks visibility as well as the count, because the search hides the list when it is
     * cleared. The count is of adapter items, and the search test shows these include a closing
     * row: after paging, position 22 is the last of 23 items and carries the no-more hint.
     */
    private static void waitForCount(final RecyclerView rv, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getVisibility() == View.VISIBLE && rv.getAdapter()
                        .getItemCount() == count;
            }
        });
    }

    /** The album row at an adapter position, laid out. */
    static View albumRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only knows rows that are bound, so the position is
        // scrolled to and laid out first; if the position still has no holder the call returns
        // null and the itemView access throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens album search from the album page, as the user does. */
    private AlbumSearchActivity openSearch() throws Exception {
        View page = openAlbumPage();
        click(page.findViewById(R.id.search_hint_layout));
        // waitForStarted yields the intent the main screen fired at the search screen, and start
        // launches that same intent, so the search runs with whatever extras the main screen put
        // in.
        return start(AlbumSearchActivity.class, waitForStarted(main, AlbumSearchActivity.class));
    }

    @Test
    public void albumPageShowsStatisticsTrendAndPagedLeadSources() throws Exception {
        View page = openAlbumPage();
        // 8 is the 3 + 4 + 1 fans that albums 801, 802 and 803 brought.
        assertEquals("8", text(page, R.id.tv_customer_from_count));
        assertEquals("125", text(page, R.id.tv_visit_count));
        assertEquals("7", text(page, R.id.tv_new_add_count));
        LineChartInViewPager chart = page.findViewById(R.id.line_chart);
        assertEquals(2, chart.getLineData()
                .getDataSetCount());
        // Both lines of the chart hold one entry per day, 30 in all, indexed 0 to 29.
        assertEquals(30, chart.getLineData()
                .getDataSetByIndex(0)
                .getEntryCount());
        // Yesterday 802 had 50 visits: the top is 50 * 1.4, and today (x 29) is highlighted.
        assertEquals(70f, chart.getAxisLeft()
                .getAxisMaximum(0), 0.01f);
        // The highlight sits on x 29, the last of the 30 entries.
        assertEquals(29f, chart.getHighlighted()[0].getX(), 0f);
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_data)
                .getVisibility());

        ExpandableListView list = list(page);
        // The first page of lead sources holds 20 rows even though employee 1001 has 25 albums.
        assertEquals(20, list.getExpandableListAdapter()
                .getChildrenCount(0));
        // Rows are ordered by leads, most first: 802 with four fans comes before 801 with three.
        View first = child(list, 0, 0);
        assertEquals("陈一鸣&赵可欣", text(first, R.id.tv_name));
        assertEquals("4", text(first, R.id.tv_count));
        assertEquals("57.1%", text(first, R.id.tv_percent));
        assertEquals("张三丰&李小雨", text(child(list, 0, 1), R.id.tv_name));
        // Scrolling to the last row loads the second page, which brings group 0 to all 25 albums,
        // 801 to 825.
        scrollToEnd(list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter()
                        .getChildrenCount(0) == 25;
            }
        });
    }

    @Test
    public void searchFindsAlbumsByNameOrPhonePagesAndFollowsCardEvents() throws Exception {
        AlbumSearchActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.recycler_view);
        // A phone number finds the album whose receiving phone it is; the count of 2 is that one
        // album plus the closing row.
        type(search, "13800138001");
        waitForCount(rv, 2);
        assertEquals("张三丰&李小雨", text(albumRow(rv, 0), R.id.tv_name));
        // The count line combines visits with leads; 3 is the three fans 801 brought.
        assertEquals("访问 142 · 客资 3", text(albumRow(rv, 0), R.id.tv_count));

        // A name fragment shared by many albums fills a first page, 21 items, and scrolling to the
        // end adds two more to make 23.
        type(search, "新郎");
        waitForCount(rv, 21);
        assertEquals("新郎04&新娘04", text(albumRow(rv, 0), R.id.tv_name));
        scrollToEnd(rv);
        waitForCount(rv, 23);
        assertEquals(View.VISIBLE, albumRow(rv, 22).findViewById(R.id.no_more_hint)
                .getVisibility());

        // A query with no match shows the empty view instead of rows.
        type(search, "没有这个人");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.empty_view)
                        .getVisibility() == View.VISIBLE;
            }
        });
        // Clearing the field hides the list at once, without any wait, because type already idles
        // past the debounce.
        type(search, "");
        assertEquals(View.GONE, rv.getVisibility());
    }

    /** Opens album 801's appointments and fans from its search row. */
    private WxAlbumFansLisActivity openAlbum801() throws Exception {
        AlbumSearchActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.recycler_view);
        // Searching by the groom's name finds 801, whose row is first.
        type(search, "张三丰");
        waitForCount(rv, 2);
        click(albumRow(rv, 0));
        // The album id travels as the long extra card_id; a default of 0 means it was missing.
        Intent intent = waitForStarted(search, WxAlbumFansLisActivity.class);
        assertEquals(801L, intent.getLongExtra("card_id", 0));
        final WxAlbumFansLisActivity album = start(WxAlbumFansLisActivity.class, intent);
        // Group 1 holds the fans the album brought, so 3 children there means 801's fans are in.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(album).getExpandableListAdapter()
                        .getChildrenCount(1) == 3;
            }
        });
        return album;
    }

    @Test
    public void albumShowsItsAppointmentsAndTheFansItBrought() throws Exception {
        WxAlbumFansLisActivity album = openAlbum801();
        assertEquals("张三丰&李小雨", album.getTitle()
                .toString());
        ExpandableListView list = list(album);
        View header = list.getExpandableListAdapter()
                .getGroupView(0, true, null, list);
        // Group headers put the count in full-width brackets after the label: two appointments and
        // three leads for 801.
        assertEquals("预约（2）", text(header, R.id.tv_customer_count));
        assertEquals("带来的客资（3）", text(list.getExpandableListAdapter()
                .getGroupView(1, true, null, list), R.id.tv_customer_count));
        // The appointment group's children give the bride's name in row 0 and the phone in row 1.
        assertEquals("李小雨", text(child(list, 0, 0), R.id.tv_customer_name));
        assertEquals("13900000002", text(child(list, 0, 1), R.id.tv_customer_phone));
        // Fans newest first: 20001 (2 days ago), 20003, then 20101, handed over to employee 1002.
        assertEquals("张三丰", text(child(list, 1, 0), R.id.tv_title));

        // Tapping the info area of a fan still held by this employee opens the chat with that
        // fan's id.
        click(child(list, 1, 0).findViewById(R.id.fans_info_layout));
        assertEquals(20001L, waitForStarted(album, ChatActivity.class).getLongExtra("fansId", 0));
        // The avatar opens the fan's detail instead, with canModify true because the fan is still
        // this employee's own.
        click(child(list, 1, 1).findViewById(R.id.img_avatar));
        Intent detail = waitForStarted(album, FansDetailActivity.class);
        assertEquals(20003L, detail.getLongExtra("id", 0));
        assertTrue(detail.getBooleanExtra("canModify", false));
        // 20101 belongs to employee 1002 now, so tapping it shows a message dialog and starts
        // nothing, which the null check below confirms.
        click(child(list, 1, 2).findViewById(R.id.fans_info_layout));
        assertEquals("该客资已被移交", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_msg)).getText()
                .toString());
        assertNull(shadowOf(album).getNextStartedActivity());
    }

    /** Opens the card editor from the cover of the album row found by words, its page loaded. */
    private CardWebActivity openEditor(AlbumSearchActivity search, String words) throws Exception {
        RecyclerView rv = search.findViewById(R.id.recycler_view);
        type(search, words);
        waitForCount(rv, 2);
        // The cover image, not the row itself, leads to the card editor; tapping the row opens the
        // fans screen as openAlbum801 does.
        click(albumRow(rv, 0).findViewById(R.id.img_cover));
        final CardWebActivity editor = start(CardWebActivity.class, waitForStarted(search,
                CardWebActivity.class));
        // The editor counts as ready once its WebView has been asked to load a URL.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pageOf(editor) != null;
            }
        });
        return editor;
    }

    private static String pageOf(CardWebActivity editor) {
        // Reads the last URL handed to the WebView's loadUrl through its shadow; it is null until
        // the first load.
        return shadowOf((WebView) editor.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Taps a view of a screen and opens the card screen it routes to. */
    private static <T extends Activity> T openRoute(Activity from, int id, Class<T> screen)
            throws Exception {
        // openRoute works from any screen and also accepts the settings screen as from, which
        // openCard uses to chain two hops.
        click(from.findViewById(id));
        Intent intent = waitForStarted(from, screen);
        // Every card screen reached this way must receive the card as a Parcelable extra named
        // card; the assertion fails fast if a route drops it.
        assertNotNull(intent.getParcelableExtra("card"));
        return start(screen, intent);
    }

    /**
     * Opens a card screen of the album row found by words as the user does: through the card
     * editor's send or setting action, or the setting screen's information row.
     */
    private <T extends Activity> T openCard(AlbumSearchActivity search, String words, int action,
                                            Class<T> screen) throws Exception {
        CardWebActivity editor = openEditor(search, words);
        // The information row lives on the setting screen, not on the editor, so that case takes
        // two hops: editor to settings, then settings to the info editor.
        if (action == R.id.information_layout) {
            return openRoute(openRoute(editor, R.id.setting_layout, YKCardSettingActivity.class),
                    action, screen);
        }
        return openRoute(editor, action, screen);
    }

    private static void waitForText(final View root, final int id, final String text)
            throws Exception {
        // Polls until the text matches exactly, which suits values that arrive from the server
        // after the screen has opened.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    @Test
    public void cardEditorShowsItsPagesAndOpensTheCardScreensByRoute() throws Exception {
        CardWebActivity editor = openEditor(openSearch(), "李小雨");
        // The URL is passed as the failure message, so a wrong page shows up in the test output.
        assertTrue(pageOf(editor), pageOf(editor).endsWith("/card/801/edit"));
        click(editor.findViewById(R.id.add_layout));
        assertTrue(pageOf(editor).endsWith("/card/801/edit/page_create"));
        click(editor.findViewById(R.id.sort_layout));
        assertTrue(pageOf(editor).endsWith("/card/801/edit/page_sort"));
        // Preview: the card as guests see it, without the actions; back returns to editing.
        click(editor.findViewById(R.id.preview_layout));
        // Preview loads the card's public address, which is the edit address without /edit.
        assertTrue(pageOf(editor).endsWith("/card/801"));
        assertEquals(View.GONE, editor.findViewById(R.id.action_layout)
                .getVisibility());
        click(editor.findViewById(R.id.btn_back));
        assertTrue(pageOf(editor).endsWith("/card/801/edit"));
        // The first back only leaves the preview; the editor must stay open.
        assertTrue(!editor.isFinishing());

        // Send and setting open the app's screens of the library's routes, with the card; the
        // setting screen's information row opens the info editor the same way.
        YKCardSendActivity send = openRoute(editor, R.id.send_layout, YKCardSendActivity.class);
        assertEquals(801L, ((Card) send.getIntent()
                .getParcelableExtra("card")).getId());
        YKCardSettingActivity setting = openRoute(editor, R.id.setting_layout,
                YKCardSettingActivity.class);
        YKCardInfoEditActivity edit = openRoute(setting, R.id.information_layout,
                YKCardInfoEditActivity.class);
        assertEquals(801L, ((Card) edit.getIntent()
                .getParcelableExtra("card")).getId());
        // This back comes with the editor showing its edit page, so it closes the editor.
        click(editor.findViewById(R.id.btn_back));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cardScreensEditSendSetCopyAndDeleteAlbums() throws Exception {
        AlbumSearchActivity search = openSearch();
        // The same search screen serves every step of this test, so rv reflects each save, copy
        // and delete done on the card screens.
        final RecyclerView rv = search.findViewById(R.id.recycler_view);
        // Information: the receiving phone is loaded from the card host; saving reloads the search.
        YKCardInfoEditActivity edit = openCard(search, "李小雨", R.id.information_layout,
                YKCardInfoEditActivity.class);
        // The info editor's fields fill in from the card host after it opens, hence the wait
        // before any field is read or changed.
        waitForText(edit.getWindow()
                .getDecorView(), R.id.et_phone, "13800138001");
        assertEquals("张三丰", text(edit.getWindow()
                .getDecorView(), R.id.et_groom));
        ((EditText) edit.findViewById(R.id.et_groom)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13800138999");
        // Saving goes through the shared OK helper of GroupsTest; the search list is expected to
        // reload and show the renamed groom and the new phone.
        GroupsTest.clickOk(edit);
        waitForText(albumRow(rv, 0), R.id.tv_name, "张三&李小雨");
        assertEquals("13800138999", text(albumRow(rv, 0), R.id.tv_phone));

        // Send: no share text saved yet, so it is made from the couple and the merchant.
        final YKCardSendActivity send = openCard(search, "李小雨", R.id.send_layout,
                YKCardSendActivity.class);
        View sendView = send.getWindow()
                .getDecorView();
        // The default title is built from the names saved a few lines up, "张三" rather than "张三丰",
        // so this step depends on the info step running first.
        waitForText(sendView, R.id.et_title, "张三 & 李小雨 的婚礼请帖");
        assertEquals("关注公众号“星河婚礼示例号”，随时查看请帖", text(sendView, R.id.tv_copy_hint));
        // The copy button puts the follow hint on the clipboard exactly as it reads on screen.
        click(send.findViewById(R.id.btn_copy));
        assertEquals("关注公众号“星河婚礼示例号”，随时查看请帖", ((ClipboardManager) send.getSystemService(
                Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0)
                .getText()
                .toString());
        click(send.findViewById(R.id.ll_yk_wx));
        // A one-element array lets the anonymous Callable store the intent it finds; the same
        // condition is reused for the second share below.
        final Intent[] chooser = new Intent[1];
        Callable<Boolean> chosen = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chooser[0] = shadowOf(send).getNextStartedActivity();
                return chooser[0] != null;
            }
        };
        waitFor(chosen);
        // The share goes out wrapped in a chooser, and the real share intent sits in the chooser's
        // EXTRA_INTENT.
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("张三 & 李小雨 的婚礼请帖", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(
                Intent.EXTRA_TEXT)
                .endsWith("card/801"));
        // A photo taken with the camera goes out with the link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(send.findViewById(R.id.rl_pic));
        ((ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        Intent camera = shadowOf(send).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        // The result carries no data: the photo is expected at the EXTRA_OUTPUT address that the
        // screen chose itself.
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        click(send.findViewById(R.id.ll_yk_wx));
        waitFor(chosen);
        // The second share attaches the photo at that same address as its stream.
        assertEquals(photo, ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM));

        // Settings: loaded status and music.
        final YKCardSettingActivity setting = openCard(search, "李小雨", R.id.setting_layout,
                YKCardSettingActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setting.findViewById(R.id.setting_layout)
                        .getVisibility() == View.VISIBLE;
            }
        });
        // The barrage box starts checked, and the card's music name is loaded from the server.
        assertTrue(((CheckBox) setting.findViewById(R.id.cb_barrage)).isChecked());
        assertEquals("今天你要嫁给我", text(setting.findViewById(android.R.id.content),
                R.id.tv_card_music));
        // The withdraw row stays hidden for this card.
        assertEquals(View.GONE, setting.findViewById(R.id.withdraw_info_layout)
                .getVisibility());

        // Copy: the search shows the new album too.
        click(openCard(search, "李小雨", R.id.setting_layout, YKCardSettingActivity.class)
                .findViewById(R.id.btn_copy_card));
        waitForCount(rv, 3);

        // Delete 802, which had the most visits: the album page's refresh lowers the chart.
        YKCardSettingActivity delete = openCard(search, "陈一鸣", R.id.setting_layout,
                YKCardSettingActivity.class);
        click(delete.findViewById(R.id.btn_delete_card));
        GroupsTest.clickDialogButton(R.id.btn_ok);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.empty_view)
                        .getVisibility() == View.VISIBLE;
            }
        });
        // The album page still belongs to the main screen that openSearch opened, reached here
        // through main.
        View page = main.getSupportFragmentManager()
                .findFragmentByTag("WxAlbumDataFragment")
                .getView();
        ((PullToRefreshExpandableListView) page.findViewById(R.id.expand_list)).doPullRefresh();
        // 47 visits remain once 802 is gone. The axis top becomes 42, which is 30 × 1.4, so the
        // highest day left has 30 visits, against 50 with 802.
        waitForText(page, R.id.tv_visit_count, "47");
        assertEquals(42f, ((LineChartInViewPager) page.findViewById(R.id.line_chart)).getAxisLeft()
                .getAxisMaximum(0), 0.01f);
        // With 802 gone, 801 leads the sources list, under the groom's name as renamed earlier in
        // this test.
        assertEquals("张三&李小雨", text(child(list(page), 0, 0), R.id.tv_name));
    }

    @Test
    public void errorsAreShownAndWrongInputIsNotSent() throws Exception {
        // An expired session: the album page tells so.
        logIn(PHONE);
        // An invalid token makes the album request fail, so the page must show the toast and leave
        // its figures empty.
        Session.getInstance()
                .getCurrentUser()
                .setToken("expired");
        main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_album));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // An empty visit count shows that no figures from an earlier load stay on the page after
        // the failure.
        assertEquals("", text(main.findViewById(android.R.id.content), R.id.tv_visit_count));

        // Another employee's album (830) is not served.
        logIn(PHONE);
        // 830 is not one of employee 1001's albums 801 to 825, so the server refuses it and a
        // toast reports it.
        WxAlbumFansLisActivity other = start(WxAlbumFansLisActivity.class, new Intent().putExtra(
                "card_id", 830L));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请帖不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The card screens check their input before sending.
        AlbumSearchActivity search = openSearch();
        YKCardInfoEditActivity edit = openCard(search, "李小雨", R.id.information_layout,
                YKCardInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_bride)).setText(" ");
        GroupsTest.clickOk(edit);
        assertEquals("请填写新郎和新娘的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_bride)).setText("李小雨");
        ((EditText) edit.findViewById(R.id.et_wedding_date)).setText("10月1日");
        // A date not in the yyyy-MM-dd form is refused with its own message, and the screen stays
        // open.
        GroupsTest.clickOk(edit);
        assertEquals("婚礼日期格式应为 2025-10-01", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        YKCardSendActivity send = openCard(search, "李小雨", R.id.send_layout,
                YKCardSendActivity.class);
        // This test renames nothing, so the title comes from the groom's original name.
        waitForText(send.getWindow()
                .getDecorView(), R.id.et_title, "张三丰 & 李小雨 的婚礼请帖");
        ((EditText) send.findViewById(R.id.et_title)).setText("");
        // An empty title blocks the share: only the toast appears and no chooser starts.
        click(send.findViewById(R.id.ll_yk_qq));
        assertEquals("请填写分享标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());

        // The device's music without the permission to read it: told so, and the list closes.
        YKCardSettingActivity setting = openCard(search, "李小雨", R.id.setting_layout,
                YKCardSettingActivity.class);
        CardMusicListActivity musics = openRoute(setting, R.id.card_music_layout,
                CardMusicListActivity.class);
        click(musics.findViewById(R.id.btn_local_music));
        MusicListActivity local = start(MusicListActivity.class, waitForStarted(musics,
                MusicListActivity.class));
        // The permission request does not answer by itself under Robolectric, so the denial is
        // delivered by hand with the request code the screen itself used.
        local.onRequestPermissionsResult(shadowOf(local).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有读取存储的权限，无法列出本地音乐", ShadowToast.getTextOfLatestToast());
        // After the denial the local music list finishes rather than showing an empty list.
        assertTrue(local.isFinishing());
    }

    /** Opens the editor's setting screen and waits for the card's settings to show. */
    private static YKCardSettingActivity openSettings(CardWebActivity editor) throws Exception {
        final YKCardSettingActivity setting = openRoute(editor, R.id.setting_layout,
                YKCardSettingActivity.class);
        // The settings panel stays hidden until the card's settings arrive, so its boxes are read
        // only after it shows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setting.findViewById(R.id.setting_layout)
                        .getVisibility() == View.VISIBLE;
            }
        });
        return setting;
    }

    @Test
    public void cardSettingTogglesAreSavedOnTheCardHost() throws Exception {
        CardWebActivity editor = openEditor(openSearch(), "李小雨");
        YKCardSettingActivity setting = openSettings(editor);
        // Barrage starts checked and wish unchecked, so the two clicks invert both.
        click(setting.findViewById(R.id.cb_barrage));
        click(setting.findViewById(R.id.cb_wish));
        // Back ends the setting screen; its result is then handed to the editor by hand, since
        // nothing routes it there on its own.
        setting.onBackPressed();
        shadowOf(editor).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(),
                shadowOf(setting).getResultIntent());
        // The wait is on the server's state and not the screen's, so it proves the toggles were
        // saved on the card host.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.server.card(801)
                        .getAsJsonObject("setup")
                        .get("chat_entry")
                        .getAsBoolean();
            }
        });
        // chat_state ends false, matching the barrage box now reading unchecked, while chat_entry
        // ends true, matching wish.
        assertTrue(!TestApp.server.card(801)
                .getAsJsonObject("setup")
                .get("chat_state")
                .getAsBoolean());
        // Reopening settings reads the saved values back from the server, not from the boxes just
        // clicked.
        setting = openSettings(editor);
        assertTrue(!((CheckBox) setting.findViewById(R.id.cb_barrage)).isChecked());
        assertTrue(((CheckBox) setting.findViewById(R.id.cb_wish)).isChecked());
    }

    @Test
    public void aPieceChosenOrRecordedInTheMusicListBecomesTheCardsMusic() throws Exception {
        CardWebActivity editor = openEditor(openSearch(), "李小雨");
        final YKCardSettingActivity setting = openSettings(editor);
        // A piece of the card's list.
        final CardMusicListActivity musics = openRoute(setting, R.id.card_music_layout,
                CardMusicListActivity.class);
        final ListView list = musics.findViewById(R.id.list_view);
        // The card's music list shows two pieces once loaded; the adapter is null before the load.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter()
                        .getCount() == 2;
            }
        });
        // Choosing position 1 sets that piece on the server before the list closes; the server
        // check below relies on that order.
        shadowOf(list).performItemClick(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return musics.isFinishing();
            }
        });
        assertEquals("婚礼进行曲", firstMusic(801).get("name")
                .getAsString());
        // Only the result code goes back to the settings screen; it reloads the music name itself
        // and shows the new piece.
        shadowOf(setting).receiveResult(musics.getIntent(), shadowOf(musics).getResultCode(), null);
        waitForText(setting.getWindow()
                .getDecorView(), R.id.tv_card_music, "婚礼进行曲");

        // A recording, asked for the microphone first, is uploaded as the card's music.
        final CardMusicListActivity record = openRoute(setting, R.id.card_music_layout,
                CardMusicListActivity.class);
        click(record.findViewById(R.id.btn_record));
        // The grant is set before the permission result is delivered, so the screen finds the
        // permission held when it goes on to start the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission
                .RECORD_AUDIO);
        record.onRequestPermissionsResult(shadowOf(record).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent recorder = shadowOf(record).getNextStartedActivity();
        // The microphone grant leads straight to the system sound recorder.
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.getAction());
        // A three-byte temporary file stands in as the recording; the upload only needs a readable
        // file at the returned URI.
        File file = File.createTempFile("voice", ".amr");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(record).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri
                .fromFile(file)));
        // The list closes once the upload is done, after which the server's first music is the
        // recording.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return record.isFinishing();
            }
        });
        assertEquals("我的录音", firstMusic(801).get("name")
                .getAsString());
        shadowOf(setting).receiveResult(record.getIntent(), shadowOf(record).getResultCode(), null);
        waitForText(setting.getWindow()
                .getDecorView(), R.id.tv_card_music, "我的录音");
    }

    /** Leaving the main screen while its album page loads shows no error; the page opens again. */
    @Test
    public void leavingTheMainScreenWhileTheAlbumPageLoadsShowsNoError() throws Exception {
        logIn(PHONE);
        // Built by hand instead of with start, so the activity can be paused, stopped and
        // destroyed while the album request is still in flight.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class)
                .setup();
        left.get()
                .findViewById(R.id.rb_album)
                .performClick();
        // The load is left unfinished on purpose; the checks below then expect no error toast from
        // the abandoned request and a normal load on the next main screen.
        left.pause()
                .stop()
                .destroy();
        View page = openAlbumPage();
        // A null latest toast shows that no toast at all appeared, including from the destroyed
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("125", text(page, R.id.tv_visit_count));
    }

    /** An employee without albums sees the no-data chart, whose zoom stays put on refresh. */
    @Test
    public void refreshingTheAlbumPageWithoutDataKeepsTheChartsZoom() throws Exception {
        // This phone belongs to an employee with no albums, so every figure is 0.
        logIn("13800000003");
        main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rb_album));
        View page = main.getSupportFragmentManager()
                .findFragmentByTag("WxAlbumDataFragment")
                .getView();
        // The page is read through the fragment tag as in openAlbumPage, but waits on the visit
        // count, since an empty list never reaches that helper's row count.
        waitForText(page, R.id.tv_visit_count, "0");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_data)
                .getVisibility());
        LineChartInViewPager chart = page.findViewById(R.id.line_chart);
        // 30 days, six of them across the width.
        assertEquals(5f, chart.getViewPortHandler()
                .getScaleX(), 0.01f);
        final PullToRefreshExpandableListView pull = page.findViewById(R.id.expand_list);
        // A refresh redraws the chart, and the zoom must still be 5 once it ends.
        pull.doPullRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        });
        assertEquals(5f, chart.getViewPortHandler()
                .getScaleX(), 0.01f);
    }

    /**
     * Reads card cardId's first music straight from the server's JSON; it throws if the card has
     * no musics array or the array is empty.
     */
    private static JsonObject firstMusic(long cardId) {
        return TestApp.server.card(cardId)
                .getAsJsonArray("musics")
                .get(0)
                .getAsJsonObject();
    }
}
