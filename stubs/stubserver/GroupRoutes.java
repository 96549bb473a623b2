// Stand-in for the app's servers: creating, renaming, filling and deleting the employee's fan groups.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.WRONG_INPUT;

/** Write routes of AppYx_group_fans. Groups {"id","name","f_employee_id"}; links in db.groupFans. */
class GroupRoutes {
    private static final String APP = "/saas/index.php/App/";
    private static final int MAX_NAME = 8;
    private final Store db;

    GroupRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("POST", APP + "AppYx_group_fans", "put_fansGroup", true, this::create);
        s.route("PUT", APP + "AppYx_group_fans", "put_fansGroup", true, this::modify);
        s.route("PUT", APP + "AppYx_group_fans", "del_yx_guide_fansgroup", true, this::delete);
        s.route("PUT", APP + "AppYx_group_fans", "put_changeFansGroups", true, this::changeFansGroups);
    }

    /** name + fans_add (comma list of own fans) → the new group, its id also as Yx_guide_fansgroup_id. */
    JsonElement create(Req q) {
        String name = checkName(q, q.opt("name"), 0);
        List<Long> add = ownFans(q, q.opt("fans_add"));
        JsonObject g = new JsonObject();
        g.addProperty("id", Store.nextId(db.groups));
        g.addProperty("name", name);
        g.addProperty("f_employee_id", q.userId());
        db.groups.add(g);
        for (long fan : add) link(fan, g.get("id").getAsLong());
        JsonObject answer = g.deepCopy();
        answer.addProperty("Yx_guide_fansgroup_id", g.get("id").getAsLong());
        return answer;
    }

    /** id + any of name (rename), fans_add, fans_del (members) → the changed group. */
    JsonElement modify(Req q) {
        JsonObject g = ownGroup(q, q.needLong("id"));
        String name = q.opt("name");
        if (name != null) name = checkName(q, name, g.get("id").getAsLong());
        List<Long> add = ownFans(q, q.opt("fans_add"));
        List<Long> del = ownFans(q, q.opt("fans_del"));
        if (name != null) g.addProperty("name", name);
        long id = g.get("id").getAsLong();
        for (long fan : add) link(fan, id);
        for (long fan : del) unlink(fan, id);
        return g;
    }

    /** id → the group and its links are gone; answers {"id"}. */
    JsonElement delete(Req q) {
        final long id = ownGroup(q, q.needLong("id")).get("id").getAsLong();
        db.groups.removeIf(g -> Store.is(g, "id", id));
        db.groupFans.removeIf(l -> Store.is(l, "f_guide_fansgroup_id", id));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }

    /** One fan (user_id) joins add_groups_id and leaves del_groups_id (comma lists of own groups). */
    JsonElement changeFansGroups(Req q) {
        long fan = ownFans(q, q.need("user_id")).get(0);
        List<Long> add = ids(q.opt("add_groups_id")), del = ids(q.opt("del_groups_id"));
        for (long g : add) ownGroup(q, g);
        for (long g : del) ownGroup(q, g);
        for (long g : add) link(fan, g);
        for (long g : del) unlink(fan, g);
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", fan);
        return answer;
    }

    // ---- helpers ----

    /** A non-blank name of at most 8 characters that no other own group uses. */
    private String checkName(Req q, String name, long self) {
        final String n = name == null ? "" : name.trim();
        if (n.isEmpty()) throw new StubServer.Fail(WRONG_INPUT, "分组名称不能为空");
        if (n.codePointCount(0, n.length()) > MAX_NAME) throw new StubServer.Fail(WRONG_INPUT, "分组名称不能超过8个字");
        for (JsonObject g : new FansRoutes(db).ownGroups(q)) {
            if (Store.is(g, "name", n) && !Store.is(g, "id", self)) throw new StubServer.Fail(WRONG_INPUT, "该分组名称已存在");
        }
        return n;
    }

    private JsonObject ownGroup(Req q, long id) {
        JsonObject g = Store.first(new FansRoutes(db).ownGroups(q), o -> Store.is(o, "id", id));
        if (g == null) throw new StubServer.Fail(WRONG_INPUT, "分组不存在");
        return g;
    }

    private List<Long> ownFans(Req q, String list) {
        List<Long> out = ids(list);
        List<JsonObject> mine = new FansRoutes(db).ownFans(q);
        for (long id : out) {
            if (Store.first(mine, f -> Store.is(f, "id", id)) == null) throw new StubServer.Fail(WRONG_INPUT, "客户不存在");
        }
        return out;
    }

    private static List<Long> ids(String list) {
        List<Long> out = new ArrayList<>();
        if (list == null) return out;
        for (String s : list.split(",")) {
            if (s.trim().isEmpty()) continue;
            try { out.add(Long.parseLong(s.trim())); }
            catch (NumberFormatException e) { throw new StubServer.Fail(WRONG_INPUT, "参数错误 " + s); }
        }
        return out;
    }

    private void link(long fan, long group) {
        if (Store.first(db.groupFans, l -> Store.is(l, "f_wxfans_id", fan) && Store.is(l, "f_guide_fansgroup_id", group)) != null) return;
        JsonObject l = new JsonObject();
        l.addProperty("f_wxfans_id", fan);
        l.addProperty("f_guide_fansgroup_id", group);
        db.groupFans.add(l);
    }

    private void unlink(long fan, long group) {
        db.groupFans.removeIf(l -> Store.is(l, "f_wxfans_id", fan) && Store.is(l, "f_guide_fansgroup_id", group));
    }
}
