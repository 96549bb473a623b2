/*
 * Drives the fan-group screens through Robolectric: the group list, creating a group from picked
 * fans, naming and renaming a group, a group's details, changing its members, and a single fan's
 * group editor. Most tests first call sync, which logs in and waits for SynchronizeActivity to
 * hand over to MainActivity, so the default Realm holds the server's groups and fans before any
 * group screen starts. The log-in token is kept in a field, and api uses it to change or read the
 * server directly. Each test acts through the UI, then compares local Realm membership
 * (localMembers) with the server's links (serverMembers). The static helpers call, row, fan,
 * clickOk and clickDialogButton are also used by MassMessageTest.
 */
package com.dratenia.yunke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.activity.FansGroupDetailActivity;
import com.dratenia.yunke.activity.FansGroupListActivity;
import com.dratenia.yunke.activity.FansGroupModifyActivity;
import com.dratenia.yunke.activity.FansGroupNameActivity;
import com.dratenia.yunke.activity.FansSelectedActivity;
import com.dratenia.yunke.activity.MassMessageCreateActivity;
import com.dratenia.yunke.activity.SynchronizeActivity;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.fragment.FansSelectedFragment;
import com.dratenia.yunke.model.ykfans.GroupOnlineData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fan groups: the group list, creating a group from picked fans, and a group's details, against
 * the stand-in server and the local store filled by SynchronizeActivity.
 */
public class GroupsTest extends AppTestCase {

    /**
     * Set by sync or by the test itself before the first api call, because api sends it as the
     * request's token header.
     */
    private String token;

    /** Logs in and fills the local store as the app does after log-in. */
    private void sync() throws Exception {
        // The token must be stored before the sync screen starts, so later api calls act as the
        // same employee the app synchronised.
        token = logIn(PHONE).getToken();
        // waitForStarted returns once SynchronizeActivity has started MainActivity, and the tests
        // treat that hand-over as the end of synchronisation.
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
    }

    private JsonElement api(String method, String... params) throws Exception {
        // Every group call goes to the same app path; method is the HTTP verb and params are
        // name/value pairs, for example ("requestFunction", "get_yx_guide_fansgroup").
        return call(token, "AppYx_group_fans", method, params);
    }

    /** A request to App/<app> as the employee with this token; returns "data" (retCode 0 checked). */
    static JsonElement call(String token, String app, String method, String... params)
            throws Exception {
        // params is read as alternating names and values, so it needs an even length; an odd count
        // makes params[i + 1] throw ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
            // Each pair goes into the form body and into the query string, so ("a", "1", "b", "2")
            // gives "?a=1&b=2", and only the branch below decides which one is sent.
            query.append(i == 0 ? "?" : "&").append(params[i]).append("=").append(params[i + 1]);
        }
        String url = TestApp.server.url() + "saas/index.php/App/" + app;
        Request.Builder request = new Request.Builder().header("token", token);
        // GET puts the pairs on the URL and sends no body, because OkHttp rejects a request body
        // on GET; any other verb sends the form body to the bare URL.
        request = method.equals("GET") ? request.url(url + query) : request.url(url)
                .method(method, form.build());
        // try-with-resources closes the response once its body has been read and parsed.
        try (Response response = new OkHttpClient().newCall(request.build())
                .execute()) {
            JsonObject json = JsonParser.parseString(response.body()
                    .string())
                    .getAsJsonObject();
            // The whole reply is the assertion message, so a non-zero retCode shows what the
            // server answered; the caller gets only the "data" member.
            assertEquals(json.toString(), 0, json.getAsJsonObject("status")
                    .get("retCode")
                    .getAsInt());
            return json.get("data");
        }
    }

    /** The fan ids the server links to a group. */
    private Set<Long> serverMembers(long groupId) throws Exception {
        Set<Long> ids = new HashSet<>();
        // The server returns the links for every group at once, so the loop keeps only the rows
        // for groupId; a fan linked twice counts once in the Set.
        JsonArray links = api("GET", "requestFunction", "get_all_yx_group_fans").getAsJsonArray();
        for (JsonElement l : links) {
            if (l.getAsJsonObject()
                    .get("f_guide_fansgroup_id")
                    .getAsLong() == groupId) {
                ids.add(l.getAsJsonObject()
                        .get("f_wxfans_id")
                        .getAsLong());
            }
        }
        return ids;
    }

    /**
     * Looks up the first group with this exact name and fails the test if there is none; the ids
     * are copied into the Set before close, because Realm objects can't be read after their Realm
     * is closed.
     */
    private static Set<Long> localMembers(String name) {
        Realm realm = Realm.getDefaultInstance();
        Set<Long> ids = new HashSet<>();
        YKGroup group = realm.where(YKGroup.class)
                .equalTo("name", name)
                .findFirst();
        assertNotNull(name, group);
        for (YKFans fans : group.getYkFansList()) {
            ids.add(fans.getId());
        }
        realm.close();
        return ids;
    }

    /** The row view of the first item the test accepts, scrolled into view. */
    @SuppressWarnings("unchecked")
    static <T> View row(final RecyclerView list, final Class<T> type, final Check<T> check)
            throws Exception {
        // A one-element array carries the result out of the anonymous Callable, which can only
        // capture final locals.
        final View[] found = new View[1];
        // The scan is repeated until some item passes, so rows that are still loading or binding
        // are picked up on a later pass.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter()
                        .getItemCount(); i++) {
                    // Scrolling alone binds nothing here; the measure and layout pass at a fixed
                    // 480 by 800 makes the RecyclerView bind the holder for position i, otherwise
                    // findViewHolderForAdapterPosition returns null for positions that were never
                    // laid out.
                    list.scrollToPosition(i);
                    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 480, 800);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    // Holders that aren't BaseViewHolder, such as the list footer, carry no item
                    // and are skipped.
                    if (holder instanceof BaseViewHolder) {
                        Object item = ((BaseViewHolder) holder).getItem();
                        // The cast to T follows the isInstance check, so a list mixing item types
                        // only tests items of the requested class; the first accepted item wins.
                        if (type.isInstance(item) && check.accepts((T) item)) {
                            found[0] = holder.itemView;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Predicate that row uses to pick the item it looks for; each screen supplies one for its own
     * item type.
     */
    interface Check<T> {
        boolean accepts(T item);
    }

    /**
     * Matches a fan row by fan id, for example fan(20012) in a member or picker list.
     */
    static Check<YKFans> fan(final long id) {
        return new Check<YKFans>() {
            @Override
            public boolean accepts(YKFans item) {
                return item.getId() == id;
            }
        };
    }

    /**
     * Matches a group-list row by the id of the YKGroup it wraps.
     */
    private static Check<GroupOnlineData> group(final long id) {
        return new Check<GroupOnlineData>() {
            @Override
            public boolean accepts(GroupOnlineData item) {
                return item.getYkGroup()
                        .getId() == id;
            }
        };
    }

    private static RecyclerView fansList(FansSelectedActivity activity) {
        // The picker adds its list fragment under this tag, and the fragment's pull-to-refresh
        // wrapper holds the RecyclerView that row scans.
        FansSelectedFragment fragment = (FansSelectedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FansSelectedFragment");
        return fragment.getRecyclerView()
                .getRefreshableView();
    }

    static void clickOk(Activity activity) {
        // On these screens the confirm control in the title bar has the id root_item, so one
        // helper serves the list, picker, naming, detail and modify screens.
        click(activity.findViewById(R.id.root_item));
    }

    static void clickDialogButton(int id) {
        // Uses the newest dialog and asserts it is still showing before clicking, so a stale,
        // dismissed dialog can't take the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(id));
    }

    @Test
    public void groupListShowsCountsOpensDetailsAndDeletes() throws Exception {
        // The log-in is done without sync here so the extra server link below exists before
        // SynchronizeActivity copies the groups into Realm.
        token = logIn(PHONE).getToken();
        // A deleted fan (20007) joins 502: the counts leave it out.
        api("PUT", "requestFunction", "put_changeFansGroups", "user_id", "20007", "add_groups_id",
                "502");
        waitForStarted(start(SynchronizeActivity.class, null), MainActivity.class);
        FansGroupListActivity list = start(FansGroupListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // 501 holds 20001 (20 min), 20012 (1 h) and 20004 (30 h): all three online.
        View row = row(rv, GroupOnlineData.class, group(501));
        // Group 501 is expected in the group list under its seeded name.
        assertEquals("重点跟进", ((TextView) row.findViewById(R.id.tv_group_name)).getText()
                .toString());
        // The count reads as online members over all members; all three of 501's fans count as
        // online, giving 3/3.
        assertEquals("在线3/3人", ((TextView) row.findViewById(R.id.tv_group_count)).getText()
                .toString());
        // 502 holds 20006, last online 60 h ago, and the deleted 20007.
        assertEquals("在线0/1人",
                ((TextView) row(rv, GroupOnlineData.class, group(502)).findViewById(R.id
                        .tv_group_count)).getText()
                        .toString());

        // Tapping the row itself, not one of its buttons, opens the details screen with the group
        // id as the "id" extra.
        click(row);
        assertEquals(501L, waitForStarted(list, FansGroupDetailActivity.class).getLongExtra("id", 0));

        // The delete button asks for confirmation first; only btn_ok in that dialog sends the
        // delete.
        click(row(rv, GroupOnlineData.class, group(502)).findViewById(R.id.btn_delete));
        clickDialogButton(R.id.btn_ok);
        // Removal from Realm happens after the server answers, so the test polls the store before
        // it checks the server's list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Realm realm = Realm.getDefaultInstance();
                boolean gone = realm.where(YKGroup.class)
                        .equalTo("id", 502L)
                        .findFirst() == null;
                realm.close();
                return gone;
            }
        });
        // Once the local row is gone, the server's group list must no longer hold 502.
        for (JsonElement g : api("GET", "requestFunction", "get_yx_guide_fansgroup").getAsJsonArray()) {
            assertFalse(g.getAsJsonObject()
                    .get("id")
                    .getAsLong() == 502);
        }
        final RecyclerView.Adapter adapter = rv.getAdapter();
        // The adapter refreshes after the store changes rather than at the click, so the count is
        // polled; before the delete it held 501, 502, 503 and the footer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == 2 + 1; // two groups and the footer
            }
        });

        // A group already deleted elsewhere: the server refuses and the local group stays.
        api("PUT", "requestFunction", "del_yx_guide_fansgroup", "id", "503");
        // The app still holds 503 locally, so its delete reaches the server and is refused there.
        click(row(rv, GroupOnlineData.class, group(503)).findViewById(R.id.btn_delete));
        clickDialogButton(R.id.btn_ok);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal is reported only as a toast, which the test waits for.
                return "分组不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // 501, the still-present 503 and the footer: a refused delete leaves the list as it was.
        assertEquals(3, rv.getAdapter()
                .getItemCount());
    }

    @Test
    public void createGroupFromPickedFans() throws Exception {
        // Synchronised fans are needed because the picker lists and searches the local store.
        sync();
        FansGroupListActivity list = start(FansGroupListActivity.class, null);
        // From the group list, OK starts creation; the picker gets selectType 1, while the details
        // screen sends 2 for changing members.
        clickOk(list);
        Intent intent = waitForStarted(list, FansSelectedActivity.class);
        assertEquals(1, intent.getIntExtra("selectType", 0));
        final FansSelectedActivity select = start(FansSelectedActivity.class, intent);
        final TextView ok = select.findViewById(R.id.root_item);
        // With nothing picked the confirm control stays disabled.
        assertFalse(ok.isEnabled());

        // Local search by nickname, then pick from the full list again.
        EditText search = select.findViewById(R.id.et_search);
        // The search filters locally by nickname; the wait expects one matching fan plus the
        // footer, so 20001 is visible to pick.
        search.setText("三丰");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fansList(select).getAdapter()
                        .getItemCount() == 1 + 1;
            }
        });
        click(row(fansList(select), YKFans.class, fan(20001)).findViewById(R.id.fans_info_layout));
        search.setText("");
        // Clearing the search brings the full list back and keeps 20001 picked, so after 20002 the
        // label counts two picks.
        click(row(fansList(select), YKFans.class, fan(20002)).findViewById(R.id.fans_info_layout));
        assertTrue(ok.isEnabled());
        assertEquals("确定(2)", ok.getText()
                .toString());

        // Confirming the picks does not create the group; it opens the naming screen with the
        // picked ids as strings in "addIds".
        clickOk(select);
        intent = waitForStarted(select, FansGroupNameActivity.class);
        ArrayList<String> addIds = intent.getStringArrayListExtra("addIds");
        assertEquals(2, addIds.size());
        FansGroupNameActivity name = start(FansGroupNameActivity.class, intent);
        ((EditText) name.findViewById(R.id.edit_view)).setText("新客户");
        // Saving the name both creates the group and closes the picker behind it, so the test
        // waits for the picker to finish and then checks the naming screen.
        clickOk(name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        });
        assertTrue(name.isFinishing());
        Set<Long> expected = new HashSet<>();
        expected.add(20001L);
        expected.add(20002L);
        // The new group exists locally with exactly the two picked fans.
        assertEquals(expected, localMembers("新客户"));
        // The server id is found by name; if no group matches, id stays 0 and the membership
        // comparison below fails.
        long id = 0;
        for (JsonElement g : api("GET", "requestFunction", "get_yx_guide_fansgroup").getAsJsonArray()) {
            if (g.getAsJsonObject()
                    .get("name")
                    .getAsString()
                    .equals("新客户")) {
                id = g.getAsJsonObject()
                        .get("id")
                        .getAsLong();
            }
        }
        assertEquals(expected, serverMembers(id));
    }

    @Test
    public void groupNameRefusesEmptyLongAndTakenNames() throws Exception {
        // Synchronised groups are needed so the local duplicate check below has names to compare
        // with.
        sync();
        Intent intent = new Intent();
        ArrayList<String> addIds = new ArrayList<>();
        addIds.add("20001");
        intent.putExtra("addIds", addIds);
        // The naming screen is started directly with one picked fan, without going through the
        // picker.
        FansGroupNameActivity name = start(FansGroupNameActivity.class, intent);
        EditText edit = name.findViewById(R.id.edit_view);
        // An empty name keeps the confirm control disabled.
        assertFalse(name.findViewById(R.id.root_item)
                .isEnabled());

        // Ten characters typed, eight kept: the field caps the name at eight characters.
        edit.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", edit.getText()
                .toString());

        // Known locally: refused without a request.
        edit.setText("重点跟进");
        // The name already exists in Realm, so the save stops on the device with a toast and the
        // screen stays open.
        clickOk(name);
        assertEquals("该分组名称已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        // Made on the server by another device: the server refuses, nothing is stored.
        api("POST", "requestFunction", "put_fansGroup", "name", "老客户", "fans_add", "20002");
        // This name is only on the server, so the local check passes and the server's refusal is
        // what the test waits for.
        edit.setText("老客户");
        clickOk(name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a refused save the screen stays open and no group with that name is written to
        // Realm.
        assertFalse(name.isFinishing());
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(YKGroup.class)
                .equalTo("name", "老客户")
                .findFirst());
        realm.close();
    }

    @Test
    public void groupDetailsRenameAndOpenChatFansAndMessage() throws Exception {
        // The details screen reads the group from the synchronised store by the "id" extra.
        sync();
        Intent intent = new Intent();
        intent.putExtra("id", 501L);
        final FansGroupDetailActivity detail = start(FansGroupDetailActivity.class, intent);
        final TextView groupName = detail.findViewById(R.id.tv_fans_group_name);
        // The header fills in asynchronously, so the test waits for the group name before reading
        // the counts.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重点跟进".equals(groupName.getText()
                        .toString());
            }
        });
        // The title gives the member count and then online over total, here three members, all
        // online.
        assertEquals("分组成员3人，在线3/3", ((TextView) detail.findViewById(R.id
                .tv_fans_count_group_title)).getText()
                .toString());
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        // Different parts of a member row open different screens: the info area opens the chat and
        // the avatar opens the fan's details, each with the fan id as an extra.
        click(row(rv, YKFans.class, fan(20012)).findViewById(R.id.fans_info_layout));
        assertEquals(20012L, waitForStarted(detail, ChatActivity.class).getLongExtra("fansId", 0));
        click(row(rv, YKFans.class, fan(20004)).findViewById(R.id.img_avatar));
        assertEquals(20004L, waitForStarted(detail, FansDetailActivity.class).getLongExtra("id", 0));
        // The group-message action opens the mass-message composer addressed to this group through
        // "groupId".
        click(detail.findViewById(R.id.tv_send_group_message));
        assertEquals(501L, waitForStarted(detail, MassMessageCreateActivity.class).getLongExtra(
                "groupId", 0));

        // Rename from the header (android:onClick="onGroupName").
        click(detail.findViewById(R.id.group_name_layout));
        intent = waitForStarted(detail, FansGroupNameActivity.class);
        // editType 2 puts the naming screen into rename mode for the existing group.
        assertEquals(2, intent.getIntExtra("editType", 0));
        FansGroupNameActivity name = start(FansGroupNameActivity.class, intent);
        ((EditText) name.findViewById(R.id.edit_view)).setText("重点客户");
        clickOk(name);
        // The header only changes after the rename is saved, so polling it also waits for the
        // save.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重点客户".equals(groupName.getText()
                        .toString());
            }
        });
        assertTrue(name.isFinishing());
        boolean renamed = false;
        // Scans every server group and ORs the result, so the check passes if any row has id 501
        // and the new name.
        for (JsonElement g : api("GET", "requestFunction", "get_yx_guide_fansgroup").getAsJsonArray()) {
            renamed |= g.getAsJsonObject()
                    .get("id")
                    .getAsLong() == 501 && g.getAsJsonObject()
                    .get("name")
                    .getAsString()
                    .equals("重点客户");
        }
        assertTrue(renamed);
    }

    @Test
    public void changeGroupMembersSendsTheDifference() throws Exception {
        // Synchronised members are needed because the picker pre-checks the group's current
        // members from the store.
        sync();
        Intent intent = new Intent();
        intent.putExtra("id", 501L);
        FansGroupDetailActivity detail = start(FansGroupDetailActivity.class, intent);
        // OK on the details screen opens the picker in member-change mode (selectType 2).
        clickOk(detail);
        intent = waitForStarted(detail, FansSelectedActivity.class);
        assertEquals(2, intent.getIntExtra("selectType", 0));
        final FansSelectedActivity select = start(FansSelectedActivity.class, intent);
        TextView ok = select.findViewById(R.id.root_item);
        // The three current members start checked, so the label already shows three before any
        // click.
        assertEquals("确定(3)", ok.getText()
                .toString());
        // Members start checked: 20004 out, 20002 in.
        click(row(fansList(select), YKFans.class, fan(20004)).findViewById(R.id.btn_select));
        // Toggling one member off and one non-member on changes the members without changing their
        // count.
        click(row(fansList(select), YKFans.class, fan(20002)).findViewById(R.id.btn_select));
        assertTrue(ok.isEnabled());
        clickOk(select);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        });
        // Old members 20001, 20012 and 20004, minus 20004 and plus 20002, must match both in Realm
        // and on the server.
        Set<Long> expected = new HashSet<>();
        expected.add(20001L);
        expected.add(20012L);
        expected.add(20002L);
        assertEquals(expected, localMembers("重点跟进"));
        assertEquals(expected, serverMembers(501));
    }

    @Test
    public void groupNameClosesWhenTheLocalStoreLacksAPickedFan() throws Exception {
        // Logged in but not synchronised: the server holds fan 20001, the local store does not.
        token = logIn(PHONE).getToken();
        // The name screen is started with a fan id that Realm doesn't hold, since sync was
        // skipped.
        Intent intent = new Intent();
        ArrayList<String> addIds = new ArrayList<>();
        addIds.add("20001");
        intent.putExtra("addIds", addIds);
        final FansGroupNameActivity name = start(FansGroupNameActivity.class, intent);
        ((EditText) name.findViewById(R.id.edit_view)).setText("新客户");
        clickOk(name);
        // In this case the screen closes by itself instead of staying open.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.isFinishing();
            }
        });
        // The failure toast is still shown after the screen closes.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fanGroupsSaveAgainAfterANewGroupIsRefused() throws Exception {
        // Synchronised groups are needed so the modify screen can show and save the fan's groups.
        sync();
        // Made on the server by another device: creating it for the fan is refused.
        api("POST", "requestFunction", "put_fansGroup", "name", "老客户", "fans_add", "20002");
        // The modify screen edits the groups of the single fan given by "fansId".
        Intent intent = new Intent();
        intent.putExtra("fansId", 20001L);
        final FansGroupModifyActivity modify = start(FansGroupModifyActivity.class, intent);
        ViewGroup chosen = modify.findViewById(R.id.fl_fans_group);
        // The last child of the group container is the EditText for a new group name; the test
        // types a name and clicks the container to add it as a chosen group, once per name.
        EditText newGroup = (EditText) chosen.getChildAt(chosen.getChildCount() - 1);
        newGroup.setText("老客户");
        click(chosen);
        newGroup.setText("新娘");
        click(chosen);
        // Both new names are saved together; the server refuses the one already taken, so the
        // whole save fails and the screen stays open.
        clickOk(modify);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(modify.isFinishing());

        // Drop the refused name and save again: 新娘 is created and the screen closes.
        for (int i = 0; i < chosen.getChildCount(); i++) {
            // Chosen names are TextView children, and the EditText is a TextView too, so every
            // child can be read; clicking the refused name's tag takes it out of the choice.
            View tag = chosen.getChildAt(i);
            if ("老客户".equals(((TextView) tag).getText().toString())) {
                click(tag);
                break;
            }
        }
        clickOk(modify);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        // Only the newly created group is checked: it exists locally and holds just this fan.
        Set<Long> expected = new HashSet<>();
        expected.add(20001L);
        assertEquals(expected, localMembers("新娘"));
    }
}
