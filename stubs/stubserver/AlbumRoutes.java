// Stand-in for the app's servers: the employee's albums (wedding cards), their statistics, fans and appointments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.WRONG_INPUT;

/**
 * Routes of AppYx_wxalbum_appointment. An album is a record of db.cards owned by user_id; its visits are
 * db.cardVisits {"card_id","date","uv"}, the fans it brought db.cardFans {"card_id","fans_id","created_at"}
 * and its appointments db.appointments {"f_wxcard_id",...}. "New" means within the last 30 days.
 */
class AlbumRoutes {
    private static final String PATH = "/saas/index.php/App/AppYx_wxalbum_appointment";
    private static final int DAYS = 30;
    private final Store db;

    AlbumRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("GET", PATH, "get_employee_yxablum", true, this::albums);
        s.route("GET", PATH, "get_yxablum_count_data", true, this::countData);
        s.route("GET", PATH, "get_yxablum_fsans_data", true, this::ranking);
        s.route("GET", PATH, "get_appointment_list", true, this::appointments);
        s.route("GET", PATH, "get_wxalbum_fans_list", true, this::fans);
    }

    /** The employee's albums, newest first, filtered by like (couple's names or phone), paged. */
    JsonElement albums(Req q) {
        String like = q.opt("like") == null ? "" : q.opt("like").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : own(q)) {
            if (like.isEmpty() || (str(c, "groom_name") + "\n" + str(c, "bride_name") + "\n" + str(c, "recv_phone")).contains(like)) {
                JsonObject album = c.deepCopy();
                long id = c.get("id").getAsLong();
                int uv = 0;
                for (JsonObject v : Store.where(db.cardVisits, v -> Store.is(v, "card_id", id))) uv += v.get("uv").getAsInt();
                album.addProperty("total_uv", uv);
                album.addProperty("total_fans", Store.where(db.cardFans, f -> Store.is(f, "card_id", id)).size());
                list.add(album);
            }
        }
        list.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        return page(q, list);
    }

    /** Totals of the employee's albums and, per day of the last 30 (oldest first), visits and new fans. */
    JsonElement countData(Req q) {
        List<String> days = lastDays();
        int[] uv = new int[DAYS], fans = new int[DAYS];
        int totalFans = 0;
        for (JsonObject c : own(q)) {
            long id = c.get("id").getAsLong();
            for (JsonObject v : Store.where(db.cardVisits, v -> Store.is(v, "card_id", id))) {
                int day = days.indexOf(str(v, "date").substring(0, 10));
                if (day >= 0) uv[day] += v.get("uv").getAsInt();
            }
            for (JsonObject f : Store.where(db.cardFans, f -> Store.is(f, "card_id", id))) {
                totalFans++;
                int day = days.indexOf(str(f, "created_at").substring(0, 10));
                if (day >= 0) fans[day]++;
            }
        }
        JsonArray x = new JsonArray(), y = new JsonArray();
        int uvSum = 0, fansSum = 0;
        for (int i = 0; i < DAYS; i++) {
            x.add(days.get(i));
            JsonObject point = new JsonObject();
            point.addProperty("uv", uv[i]);
            point.addProperty("new_fans", fans[i]);
            y.add(point);
            uvSum += uv[i];
            fansSum += fans[i];
        }
        JsonObject count = new JsonObject();
        count.addProperty("mid", q.employee.get("merchant_id").getAsLong());
        count.addProperty("count_date", Store.now());
        count.addProperty("total_fans", totalFans);
        count.addProperty("uv", uvSum);
        count.addProperty("new_fans", fansSum);
        JsonObject data = new JsonObject();
        data.add("count_data", count);
        data.add("dataX", x);
        data.add("dataY", y);
        return data;
    }

    /** The employee's albums by new fans of the last 30 days (most first), with their share in percent, paged. */
    JsonElement ranking(Req q) {
        String since = lastDays().get(0);
        List<JsonObject> list = new ArrayList<>();
        int all = 0;
        for (JsonObject c : own(q)) {
            long id = c.get("id").getAsLong();
            int n = Store.where(db.cardFans, f -> Store.is(f, "card_id", id) && str(f, "created_at").compareTo(since) >= 0).size();
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("mid", q.employee.get("merchant_id").getAsLong());
            row.addProperty("count_date", Store.now());
            row.addProperty("all_new_fans", n);
            row.addProperty("theme_id", c.getAsJsonObject("theme").get("id").getAsLong());
            row.addProperty("groom_name", str(c, "groom_name"));
            row.addProperty("bride_name", str(c, "bride_name"));
            list.add(row);
            all += n;
        }
        for (JsonObject row : list) {
            row.addProperty("percent", all == 0 ? "0" : String.format(Locale.US, "%.1f", row.get("all_new_fans").getAsInt() * 100.0 / all));
        }
        list.sort((a, b) -> b.get("all_new_fans").getAsInt() != a.get("all_new_fans").getAsInt()
                ? b.get("all_new_fans").getAsInt() - a.get("all_new_fans").getAsInt() : Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return page(q, list);
    }

    /** An own album's appointments, newest first, paged. */
    JsonElement appointments(Req q) {
        long id = ownCard(q).get("id").getAsLong();
        List<JsonObject> list = Store.where(db.appointments, a -> Store.is(a, "f_wxcard_id", id));
        list.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        return page(q, list);
    }

    /** The fans an own album brought (whoever owns them now), newest first, paged. */
    JsonElement fans(Req q) {
        long id = ownCard(q).get("id").getAsLong();
        List<JsonObject> links = Store.where(db.cardFans, f -> Store.is(f, "card_id", id));
        links.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject link : links) {
            JsonObject fan = Store.first(db.fans, f -> Store.is(f, "id", link.get("fans_id").getAsLong()));
            if (fan != null) list.add(fan);
        }
        return page(q, list);
    }

    // ---- shared ----

    private List<JsonObject> own(Req q) {
        long me = q.userId();
        return Store.where(db.cards, c -> Store.is(c, "user_id", me));
    }

    private JsonObject ownCard(Req q) {
        long id = q.needLong("card_id"), me = q.userId();
        JsonObject c = Store.first(db.cards, x -> Store.is(x, "id", id) && Store.is(x, "user_id", me));
        if (c == null) throw new StubServer.Fail(WRONG_INPUT, "请帖不存在");
        return c;
    }

    /** A page of page/count (count capped at the list size, so "all" counts work). */
    private static JsonObject page(Req q, List<JsonObject> list) {
        int count = q.optInt("count", 20);
        return Store.page(list, q.optInt("page", 1), Math.max(1, Math.min(count, list.size())));
    }

    /** The last 30 days as "yyyy-MM-dd", oldest first, today last. */
    private static List<String> lastDays() {
        List<String> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        for (int i = 0; i < DAYS; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        return days;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
