// Stand-in for the app's servers: the employee's fans, fan groups and group memberships.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Routes of AppYx_wxfans and AppYx_group_fans. Ownership: f_employee_id == the employee's user_id. */
class FansRoutes {
    private static final String APP = "/saas/index.php/App/";
    private final Store db;

    FansRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("GET", APP + "AppYx_wxfans", "get_fansList", true, this::fansList);
        s.route("GET", APP + "AppYx_group_fans", "get_yx_guide_fansgroup", true, this::groups);
        s.route("GET", APP + "AppYx_group_fans", "get_all_yx_group_fans", true, this::groupFans);
    }

    /** All the employee's fans (deleted ones included, flagged is_delete), plain array. */
    JsonElement fansList(Req q) { return Store.array(ownFans(q)); }

    JsonElement groups(Req q) { return Store.array(ownGroups(q)); }

    /** The membership links {"f_wxfans_id","f_guide_fansgroup_id"} of the employee's groups. */
    JsonElement groupFans(Req q) {
        Set<Long> ids = new HashSet<>();
        for (JsonObject g : ownGroups(q)) ids.add(g.get("id").getAsLong());
        return Store.array(Store.where(db.groupFans, l -> ids.contains(l.get("f_guide_fansgroup_id").getAsLong())));
    }

    // ---- shared ----

    List<JsonObject> ownFans(Req q) {
        long me = q.userId();
        return Store.where(db.fans, f -> Store.is(f, "f_employee_id", me));
    }

    List<JsonObject> ownGroups(Req q) {
        long me = q.userId();
        return Store.where(db.groups, g -> Store.is(g, "f_employee_id", me));
    }
}
