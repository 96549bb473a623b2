/*
 * Robolectric tests that drive the fans screens against the local Realm store after a login and a
 * sync: the main fans page, the new-fans list, the fan search with its history, and the filter
 * with its result screen. Most tests call openFansPage first, which fills the shared main field.
 * They then use open to tap a view and capture the intent it starts, and start the next screen
 * with that intent. Rows are read through row, which forces a layout so that view holders exist.
 * Store changes are made directly in Realm transactions, and the tests then wait through waitFor
 * until the screens show them.
 */
package com.dratenia.yunke;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.CommonFansSearchActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.activity.FansGroupListActivity;
import com.dratenia.yunke.activity.FilterActivity;
import com.dratenia.yunke.activity.FilterResultActivity;
import com.dratenia.yunke.activity.NewFansListActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.model.SearchHistory;
import com.dratenia.yunke.model.ykfans.YKFans;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fans page of the main screen, new fans, fan search and the fans filter, on the local store
 * filled by SynchronizeActivity from the stand-in server (fans 20001-20012; 20007 and 20009 are
 * deleted; 20001 and 20002 are new and subscribed).
 */
public class FansTest extends AppTestCase {

    /**
     * Set by openFansPage and used by open to catch the screen a tap starts, so any test that
     * calls open must call openFansPage before it.
     */
    private MainActivity main;

    /** Logs in, synchronizes as the app does, and opens the main screen on its fans page. */
    private View openFansPage() throws Exception {
        logIn(PHONE);
        // The sync screen must hand over to the main screen before the main screen is started by
        // itself; otherwise the store may still be empty.
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        main = start(MainActivity.class, null);
        final View page = main.getSupportFragmentManager()
                .findFragmentByTag("FansFragment")
                .getView();
        // The header always holds position 0, so a count above 1 means at least one fan row has
        // been bound.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter()
                        .getItemCount() > 1;
            }
        });
        return page;
    }

    /** The row at an adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone binds nothing in a Robolectric test. The fixed 480 by 800 measure and
        // layout pass creates the view holders; without it findViewHolderForAdapterPosition
        // returns null and the line below throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText()
                .toString();
    }

    /**
     * Repeats text until the view with this id shows exactly the expected string. It compares the
     * whole text, so a partial or longer text keeps the wait going.
     */
    private static void waitForText(final View view, final int id, final String text)
            throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(view, id));
            }
        });
    }

    /** The header row of the fans page (new fans, groups, the total), laid out. */
    private static View header(View page) {
        return row((RecyclerView) page.findViewById(R.id.recycler_view), 0);
    }

    /** Taps the page's view (header included) with this id and returns the screen it starts. */
    private Intent open(View page, int id, Class<?> next) throws Exception {
        // Lays out the list first, so that header views such as the new-fans entry exist and can
        // be found by id.
        header(page);
        click(page.findViewById(id));
        // The returned intent carries the extras the tapped view put on it, and the tests pass it
        // to start.
        return waitForStarted(main, next);
    }

    private static void setNew(long id, boolean isNew) {
        // A write to Realm must run inside a transaction. findFirst gives null when no fan has
        // this id, and setNew then throws, so the id must be in the store.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(YKFans.class)
                .equalTo("id", id)
                .findFirst()
                .setNew(isNew);
        realm.commitTransaction();
        // Each call opens and closes its own instance, so the screens see the change through their
        // own Realm instances.
        realm.close();
    }

    /** The first view under root that shows this text. */
    private static View withText(View root, String text) {
        // Depth-first search that checks a view before its children and children in index order,
        // so the first match in that order wins. It returns null when nothing matches, and a later
        // click on that null would fail.
        if (root instanceof TextView && text.equals(((TextView) root).getText()
                .toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fansPageListsLiveFansAndOpensTheirScreens() throws Exception {
        View page = openFansPage();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // 12 synced fans minus the 2 deleted ones gives 10 in the count title. The badge of 2
        // counts the new fans 20001 and 20002.
        waitForText(header(page), R.id.tv_fans_count_title, "全部客户（10）");
        assertEquals("2", text(header(page), R.id.tv_news_fans_count));
        // Newest online first: 20005 (3 min ago), then 20001 (20 min ago).
        assertEquals("网页访客5", text(row(list, 1), R.id.tv_title));
        assertEquals("张三丰", text(row(list, 2), R.id.tv_title));

        // The info area of a row opens the chat, and the avatar opens the detail screen.
        click(row(list, 1).findViewById(R.id.fans_info_layout));
        assertEquals(20005L, waitForStarted(main, ChatActivity.class)
                .getLongExtra("fansId", 0));
        click(row(list, 2).findViewById(R.id.img_avatar));
        Intent detail = waitForStarted(main, FansDetailActivity.class);
        assertEquals(20001L, detail.getLongExtra("id", 0));
        // The default of false makes this check fail if the extra is missing.
        assertTrue(detail.getBooleanExtra("canModify", false));
        open(page, R.id.new_fans_layout, NewFansListActivity.class);
        open(page, R.id.fans_group_layout, FansGroupListActivity.class);
        open(page, R.id.search_hint_layout, CommonFansSearchActivity.class);
        open(page, R.id.tv_right_view, FilterActivity.class);

        // 98 more new fans: the page follows the store and the badge caps at "99+".
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Ids 30001 to 30098 inclusive make 98 fans. Each is new and subscribed, and its last
        // online time is now.
        for (long id = 30001; id <= 30098; id++) {
            YKFans fans = new YKFans(id);
            fans.setNew(true);
            fans.setSubscribed(true);
            fans.setLastOnlineAt(new Date());
            // Insert-or-update keys on the id, so rerunning these ids would overwrite rows instead
            // of duplicating them.
            realm.copyToRealmOrUpdate(fans);
        }
        realm.commitTransaction();
        realm.close();
        // 10 listed fans plus 98 gives 108. New fans go from 2 to 100, which is above 99, so the
        // badge shows 99+ in place of the number.
        waitFor(() -> "全部客户（108）".equals(text(header(page), R.id.tv_fans_count_title)));
        assertEquals("99+", text(header(page), R.id.tv_news_fans_count));
    }

    @Test
    public void newFansListShowsTheNewFansUntilTheyAreSeen() throws Exception {
        Intent intent = open(openFansPage(), R.id.new_fans_layout, NewFansListActivity.class);
        // Started by hand from the captured intent, because Robolectric records the start but does
        // not create the screen.
        NewFansListActivity activity = start(NewFansListActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Newest subscription first: 20002 (2024-03-05), then 20001 (2024-03-02).
        assertEquals(2, list.getAdapter()
                .getItemCount());
        assertEquals("小鹿乱撞", text(row(list, 0), R.id.tv_title));
        assertEquals("微信客户 · 来源：系统分配", text(row(list, 0), R.id.tv_subtitle));
        click(row(list, 0).findViewById(R.id.fans_info_layout));
        assertEquals(20002L, waitForStarted(activity, ChatActivity.class).getLongExtra("fansId",
                0));
        click(row(list, 1).findViewById(R.id.img_avatar));
        assertEquals(20001L, waitForStarted(activity, FansDetailActivity.class).getLongExtra("id",
                0));

        // A fan whose chat was opened is no longer new (ChatActivity clears the flag).
        setNew(20002, false);
        // The list updates itself from the store without a reload; dropping the flag on 20002
        // leaves one row.
        waitFor(() -> list.getAdapter()
                .getItemCount() == 1);
        setNew(20001, false);
        // With both flags cleared, the list has no rows and the empty view is shown in their
        // place.
        waitFor(() -> activity.findViewById(R.id.empty_view)
                .getVisibility() == View.VISIBLE);
    }

    /** The end of the highlighted part of a result's title (which starts with it). */
    private static int highlightEnd(View row) {
        // A cast to Spanned is needed to read the spans; it throws if the title was set as plain
        // text.
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tv_title)).getText();
        assertEquals("张三丰", name.toString());
        // Only the first colour span is read. Typing the first character gives an end of 1, and
        // typing two characters gives 2.
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, name.getSpanStart(span));
        return name.getSpanEnd(span);
    }

    @Test
    public void searchHighlightsTheWordAndKeepsTheHistory() throws Exception {
        Intent intent = open(openFansPage(), R.id.search_hint_layout,
                CommonFansSearchActivity.class);
        CommonFansSearchActivity activity = start(CommonFansSearchActivity.class, intent);
        EditText etSearch = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        RecyclerView history = activity.findViewById(R.id.history_view);
        // Before any word is typed, the history list is already visible, even with no rows.
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(0, history.getAdapter()
                .getItemCount());

        // Typed letter by letter: one fan (20001) and the footer, the word so far highlighted.
        etSearch.setText("张");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(2, results.getAdapter()
                .getItemCount());
        assertEquals(1, highlightEnd(row(results, 0)));
        etSearch.setText("张三");
        // No wait is needed before this read, because row lays out the list again and binds the
        // current results.
        assertEquals(2, highlightEnd(row(results, 0)));
        assertEquals("昵称：三丰要结婚", text(row(results, 0), R.id.tv_subtitle));
        click(row(results, 0).findViewById(R.id.fans_info_layout));
        assertEquals(20001L, waitForStarted(activity, ChatActivity.class).getLongExtra("fansId",
                0));

        // The search action stores the word; "可欣" (nickname of 20006) is stored after it.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A short pause between the two searches keeps them from being stored at the same instant.
        // The check below expects the later word in the top row.
        Thread.sleep(5);
        etSearch.setText("可欣");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clearing the field switches back from the results to the history list.
        etSearch.setText("");
        // Three rows means the two stored words plus the clear row at the end.
        waitFor(() -> history.getVisibility() == View.VISIBLE && history.getAdapter()
                .getItemCount() == 3);
        assertEquals("可欣", text(row(history, 0), R.id.tv_history));
        assertEquals("张三", text(row(history, 1), R.id.tv_history));

        // A stored word searches again; the last row clears the history.
        click(row(history, 1));
        assertEquals("张三", etSearch.getText()
                .toString());
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        etSearch.setText("");
        // With two words stored, position 2 is the clear row. The check after the wait reads the
        // store itself, so both the list and the stored rows must be gone.
        click(row(history, 2));
        waitFor(() -> history.getAdapter()
                .getItemCount() == 0);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(SearchHistory.class)
                .count());
        realm.close();
    }

    @Test
    public void searchWithoutHitsShowsTheEmptyHintAndBlankWordsAreNotStored() throws Exception {
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        // The search screen is started without an intent, which it accepts. The store is filled by
        // the sync above.
        CommonFansSearchActivity activity = start(CommonFansSearchActivity.class, null);
        EditText etSearch = activity.findViewById(R.id.et_search);
        View emptyView = activity.findViewById(R.id.empty_view);
        // 子轩 is the nickname of 20007, a deleted fan.
        etSearch.setText("子轩");
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关客户", text(emptyView, R.id.tv_empty_hint___cm));
        // When there are no hits, the results list is hidden, not just left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view)
                .getVisibility());

        // A field of only spaces counts as blank. The search action on it must not create a
        // history row.
        etSearch.setText("  ");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs any work posted to the main looper, so a pending store write would happen before
        // the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(SearchHistory.class)
                .count());
        realm.close();
    }

    @Test
    public void filterBuildsTheFilterTheResultScreenShows() throws Exception {
        Intent intent = open(openFansPage(), R.id.tv_right_view, FilterActivity.class);
        FilterActivity filter = start(FilterActivity.class, intent);
        View layout = filter.findViewById(R.id.filter_layout);
        click(withText(layout, "顾问获取"));
        click(withText(layout, "已到店"));
        click(withText(layout, "跟进中"));
        click(filter.findViewById(R.id.root_item));
        Intent result = waitForStarted(filter, FilterResultActivity.class);
        // Three taps give only two keys: two of the taps set the same status key, and the last
        // value left is contact.
        HashMap<?, ?> filterMap = (HashMap<?, ?>) result.getSerializableExtra("filterMap");
        assertEquals(2, filterMap.size());
        assertEquals("employee", filterMap.get("bindKind"));
        assertEquals("contact", filterMap.get("status"));
        // The extra is present with value 0 when no start date was picked; the default of -1 would
        // show it missing.
        assertEquals(0, result.getLongExtra("startTime", -1));

        // Fans got by the employee and followed up: 20001 (online 20 min ago), 20008 (11 h ago).
        FilterResultActivity activity = start(FilterResultActivity.class, result);
        waitForText(activity.getWindow()
                .getDecorView(), R.id.tv_filter_result_count, "共筛选出2位客户");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("张三丰", text(row(list, 0), R.id.tv_title));
        assertEquals("吴佳怡", text(row(list, 1), R.id.tv_title));
        click(row(list, 1).findViewById(R.id.fans_info_layout));
        assertEquals(20008L, waitForStarted(activity, ChatActivity.class).getLongExtra("fansId",
                0));
    }

    /** Confirms the filter and returns the result screen once its count is shown. */
    private static FilterResultActivity showResult(FilterActivity filter) throws Exception {
        // The confirm button is the root item. The wait below only ends once the count text is
        // non-empty, so the count has been worked out before any row is read.
        click(filter.findViewById(R.id.root_item));
        FilterResultActivity activity = start(FilterResultActivity.class,
                waitForStarted(filter, FilterResultActivity.class));
        waitFor(() -> text(activity.getWindow()
                .getDecorView(), R.id.tv_filter_result_count).length() > 0);
        return activity;
    }

    @Test
    public void lastOnlineFilterKeepsOnlyFansSeenWithinTheChosenHours() throws Exception {
        Intent intent = open(openFansPage(), R.id.tv_right_view, FilterActivity.class);
        FilterActivity filter = start(FilterActivity.class, intent);
        View layout = filter.findViewById(R.id.filter_layout);
        click(withText(layout, "顾问获取"));
        // Only one of the hour choices is active at a time; the later tap on the 24-hour choice
        // replaces this one.
        click(withText(layout, "12小时内"));
        // Got by the employee: 20001 (20 min ago), 20012 (1 h), 20008 (11 h); not 20004 (30 h).
        FilterResultActivity activity = showResult(filter);
        assertEquals("共筛选出3位客户", text(activity.getWindow()
                .getDecorView(), R.id.tv_filter_result_count));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("张三丰", text(row(list, 0), R.id.tv_title));
        assertEquals("冯嘉明", text(row(list, 1), R.id.tv_title));
        assertEquals("吴佳怡", text(row(list, 2), R.id.tv_title));

        // Within 24 h: the same three, 20004 still left out.
        click(withText(layout, "24小时内"));
        FilterResultActivity day = showResult(filter);
        assertEquals("共筛选出3位客户", text(day.getWindow()
                .getDecorView(), R.id.tv_filter_result_count));
        // The third row is the fan seen 11 hours ago. There is no fourth row, because 30 hours is
        // beyond 24.
        assertEquals("吴佳怡", text(row(day.findViewById(R.id.recycler_view), 2), R.id.tv_title));
    }

    /** Picks a date in the dialog the view opens. */
    private static void pickDate(View view, int year, int month, int day) {
        click(view);
        // The date dialog is the one the click above has just opened, so the latest dialog is
        // taken.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePickerDialog.
        dialog.updateDate(year, month, day);
        // Only the positive button writes the chosen date back to the view.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void filterRejectsAReversedBindTimeRangeAndShowsEmptyResults() throws Exception {
        logIn(PHONE);
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        FilterActivity filter = start(FilterActivity.class, null);
        pickDate(filter.findViewById(R.id.tv_start_time), 2024, 0, 10);
        pickDate(filter.findViewById(R.id.tv_end_time), 2024, 0, 9);
        // An end date before the start date is still shown in the field; the check happens only
        // when the filter is confirmed.
        assertEquals("2024-01-09", text(filter.getWindow()
                .getDecorView(), R.id.tv_end_time));
        click(filter.findViewById(R.id.root_item));
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        // A refused filter shows a toast and starts no screen.
        assertNull(shadowOf(filter).getNextStartedActivity());

        // The day itself: 20003 was bound on 2024-01-10 21:35.
        pickDate(filter.findViewById(R.id.tv_end_time), 2024, 0, 10);
        click(filter.findViewById(R.id.root_item));
        FilterResultActivity activity = start(FilterResultActivity.class,
                waitForStarted(filter, FilterResultActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter()
                .getItemCount() == 2);
        assertEquals("刘思雨", text(row(list, 0), R.id.tv_title));

        // Web fans that follow the account: none.
        HashMap<String, String> map = new HashMap<>();
        map.put("fansKind", "2");
        map.put("isSubscribed", "true");
        // The map is built by hand and given to the result screen directly, without going through
        // the filter screen; all keys and values are strings.
        Intent intent = new Intent(filter, FilterResultActivity.class).putExtra("filterMap", map);
        FilterResultActivity empty = start(FilterResultActivity.class, intent);
        waitFor(() -> empty.findViewById(R.id.empty_view)
                .getVisibility() == View.VISIBLE);
        // With no matches, the count still shows 0 and the empty view is visible.
        assertEquals("共筛选出0位客户", text(empty.getWindow()
                .getDecorView(), R.id.tv_filter_result_count));
    }
}
