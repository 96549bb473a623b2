// Stand-in for the app's servers: mass messages of an employee (sending and the sent log).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.WRONG_INPUT;

/** Routes of AppYx_fans_msg for mass messages; records live in db.massMessages. */
class MassRoutes {
    private static final String APP = "/saas/index.php/App/";
    /** Only fans online within this window (and subscribed, not deleted) receive a mass message. */
    private static final long WINDOW = 48 * 3600 * 1000L;
    private final Store db;

    MassRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("POST", APP + "AppYx_fans_msg", "post_sendMassMessage", true, this::send);
        s.route("GET", APP + "AppYx_fans_msg", "get_massMsgLog", true, this::log);
    }

    /**
     * group_id (+ guide_fansgroup_name) or fans_id (+ fans_names), and messages = [{"kind",
     * "message": content}] → {"success_send_count": n}; the first message is kept in the log.
     */
    JsonElement send(Req q) {
        FansRoutes fans = new FansRoutes(db);
        JsonObject record = new JsonObject();
        List<JsonObject> to = new ArrayList<>();
        String groupId = q.opt("group_id"), fansIds = q.opt("fans_id");
        if (groupId != null && !groupId.trim().isEmpty()) {
            long id = q.needLong("group_id");
            JsonObject group = Store.first(fans.ownGroups(q), g -> Store.is(g, "id", id));
            if (group == null) throw new StubServer.Fail(WRONG_INPUT, "分组不存在");
            for (JsonObject l : Store.where(db.groupFans, l -> Store.is(l, "f_guide_fansgroup_id", id))) {
                long fan = l.get("f_wxfans_id").getAsLong();
                to.addAll(Store.where(fans.ownFans(q), f -> Store.is(f, "id", fan)));
            }
            record.addProperty("f_guide_fansgroup_id", id);
            record.addProperty("guide_fansgroup_name", group.get("name").getAsString());
        } else if (fansIds != null && !fansIds.trim().isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (String s : fansIds.split(",")) {
                JsonObject f = Store.first(fans.ownFans(q), o -> Store.is(o, "id", s.trim()));
                if (f == null) throw new StubServer.Fail(WRONG_INPUT, "客户不存在");
                to.add(f);
                names.append(names.length() > 0 ? "、" : "").append(showName(f));
            }
            record.addProperty("fans_ids", fansIds);
            record.addProperty("fans_names", q.opt("fans_names") == null ? names.toString() : q.opt("fans_names"));
            record.addProperty("f_guide_fansgroup_id", 0);
        } else {
            throw new StubServer.Fail(WRONG_INPUT, "请选择群发对象");
        }
        JsonObject content = content(q.opt("messages"));
        int count = 0;
        for (JsonObject f : to) if (reachable(f)) count++;
        if (count == 0) throw new StubServer.Fail(WRONG_INPUT, "没有48小时内互动过的客户，无法群发");
        record.addProperty("id", Store.nextId(db.massMessages));
        record.addProperty("f_employee_id", q.userId());
        record.addProperty("created_at", Store.now());
        record.add("content", content);
        db.massMessages.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success_send_count", count);
        return answer;
    }

    /** lastIndex (older than this id; none = newest) + count → {"list": newest first, "lastIndex": oldest id in it}. */
    JsonElement log(Req q) {
        long me = q.userId();
        String last = q.opt("lastIndex");
        long before = last == null || last.isEmpty() ? Long.MAX_VALUE : q.needLong("lastIndex");
        List<JsonObject> mine = Store.where(db.massMessages, m -> Store.is(m, "f_employee_id", me)
                && m.get("id").getAsLong() < before);
        mine.sort(Comparator.comparingLong((JsonObject m) -> m.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        long lastIndex = 0;
        for (JsonObject m : mine.subList(0, Math.min(mine.size(), Math.max(1, q.optInt("count", 20))))) {
            list.add(m);
            lastIndex = m.get("id").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lastIndex", lastIndex);
        return data;
    }

    /** The first message's content; it must say something (text, uploaded media or articles). */
    private static JsonObject content(String messages) {
        JsonObject c = null;
        try {
            JsonArray a = JsonParser.parseString(messages).getAsJsonArray();
            c = a.get(0).getAsJsonObject().getAsJsonObject("message");
        } catch (RuntimeException ignored) {
            // answered below
        }
        boolean said = c != null && (!blank(c, "Content") || !blank(c, "qiNiu_url") || !blank(c, "media_id")
                || (c.has("news") && c.get("news").isJsonObject() && c.getAsJsonObject("news").has("articles")
                && c.getAsJsonObject("news").get("articles").isJsonArray()
                && c.getAsJsonObject("news").getAsJsonArray("articles").size() > 0));
        if (!said) throw new StubServer.Fail(WRONG_INPUT, "消息内容不能为空");
        return c;
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().trim().isEmpty();
    }

    private static boolean reachable(JsonObject f) {
        if (!Store.is(f, "is_subscribed", "true") || Store.is(f, "is_delete", "true") || blank(f, "last_online_at")) return false;
        try {
            long at = new SimpleDateFormat(Store.DATE_FORMAT).parse(f.get("last_online_at").getAsString()).getTime();
            return System.currentTimeMillis() - at <= WINDOW;
        } catch (ParseException e) {
            return false;
        }
    }

    private static String showName(JsonObject f) {
        return blank(f, "name") ? (blank(f, "nickname") ? f.get("id").getAsString() : f.get("nickname").getAsString())
                : f.get("name").getAsString();
    }
}
