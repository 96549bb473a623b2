// Stand-in for the app's servers: the in-memory state, seeded from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables are lists of JsonObject records, in exactly the JSON shape the app parses; an edit is a
 * property change on the record. Callers hold the Store's lock (StubServer does).
 */
class Store {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Seed strings "now" / "now-90m" (s, m, h, d) become dates relative to start-up. */
    private static final Pattern RELATIVE = Pattern.compile("now(?:-(\\d+)([smhd]))?");
    static final SecureRandom RANDOM = new SecureRandom();

    final List<JsonObject> employees = new ArrayList<>();
    final List<JsonObject> fans = new ArrayList<>();
    final List<JsonObject> groups = new ArrayList<>();
    final List<JsonObject> groupFans = new ArrayList<>();
    /** Chat messages {"id","user_id" (fan),"f_employee_id","send_from","kind","timestamp","is_read","message"}. */
    final List<JsonObject> messages = new ArrayList<>();
    /** Mass messages sent: {"id","f_employee_id","fans_ids","fans_names","f_guide_fansgroup_id","guide_fansgroup_name","created_at","content"}. */
    final List<JsonObject> massMessages = new ArrayList<>();
    /** The merchants' shops {"id","shop_id","shop_name","merchant_id","address","latitude","longitude"}. */
    final List<JsonObject> shops = new ArrayList<>();
    /** Pickers: term classes {"id","name","merchant_id"}, term groups {"id","name","f_patter_class_id","merchant_id","data":[{"id","detail"}]}, greetings, coupons, works. */
    final List<JsonObject> termClasses = new ArrayList<>(), terms = new ArrayList<>(), greetings = new ArrayList<>(),
            coupons = new ArrayList<>(), works = new ArrayList<>();
    /** Coupons customers took, each with a code to write off (CouponCardRoutes). */
    final List<JsonObject> couponRecords = new ArrayList<>();
    /** Albums (wedding cards) of the card host, their daily visits, the fans each brought and their appointments. */
    final List<JsonObject> cards = new ArrayList<>(), cardVisits = new ArrayList<>(), cardFans = new ArrayList<>(),
            appointments = new ArrayList<>();
    /** Every SMS sent: {"phone","text","code","sent_at"}. */
    final List<JsonObject> smsOutbox = new ArrayList<>();
    /** Codes not yet used, by phone. */
    final Map<String, String> pendingCodes = new HashMap<>();

    static Store load() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("stubserver/data.json not on the class path");
            JsonObject seed = resolveDates(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
                    .getAsJsonObject();
            Store s = new Store();
            s.fill(s.employees, seed, "employees");
            s.fill(s.fans, seed, "fans");
            s.fill(s.groups, seed, "groups");
            s.fill(s.groupFans, seed, "group_fans");
            s.fill(s.messages, seed, "fans_msg");
            s.fill(s.shops, seed, "shops");
            s.fill(s.massMessages, seed, "mass_messages");
            s.fill(s.termClasses, seed, "term_classes");
            s.fill(s.terms, seed, "terms");
            s.fill(s.greetings, seed, "greetings");
            s.fill(s.coupons, seed, "coupons");
            s.fill(s.works, seed, "works");
            s.fill(s.cards, seed, "cards"); s.fill(s.cardVisits, seed, "card_visits"); s.fill(s.cardFans, seed, "card_fans"); s.fill(s.appointments, seed, "appointments");
            s.fill(s.couponRecords, seed, "coupon_records");
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fill(List<JsonObject> table, JsonObject seed, String name) {
        if (seed.has(name)) for (JsonElement e : seed.getAsJsonArray(name)) table.add(e.getAsJsonObject());
    }

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(resolveDates(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                long ago = m.group(1) == null ? 0 : Long.parseLong(m.group(1))
                        * new long[]{1000, 60000, 3600000, 86400000}["smhd".indexOf(m.group(2))];
                return new JsonPrimitive(format(new Date(System.currentTimeMillis() - ago)));
            }
        }
        return e;
    }

    // ---- helpers for handlers ----

    /** Dates as the app reads them, in this JVM's default time zone. */
    static String format(Date d) { return new SimpleDateFormat(DATE_FORMAT).format(d); }

    static String now() { return format(new Date()); }

    static List<JsonObject> where(List<JsonObject> table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table) if (p.test(o)) out.add(o);
        return out;
    }

    static JsonObject first(List<JsonObject> table, Predicate<JsonObject> p) {
        for (JsonObject o : table) if (p.test(o)) return o;
        return null;
    }

    static boolean is(JsonObject o, String key, String value) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value);
    }

    static boolean is(JsonObject o, String key, long value) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsLong() == value;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** HljHttpData: {"list":[page items],"page_count":pages,"total_count":all}; page is 1-based. */
    static JsonObject page(List<JsonObject> all, int page, int count) {
        count = Math.max(1, count);
        JsonArray list = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * count; i < Math.min(all.size(), Math.max(1, page) * count); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("page_count", (all.size() + count - 1) / count);
        data.addProperty("total_count", all.size());
        return data;
    }

    /** Next id for a table: max existing "id" + 1. */
    static long nextId(List<JsonObject> table) {
        long max = 0;
        for (JsonObject o : table) if (o.has("id")) max = Math.max(max, o.get("id").getAsLong());
        return max + 1;
    }

    // ---- lookups ----

    JsonObject employeeByPhone(String phone) {
        return phone == null ? null : first(employees, e -> is(e, "phone", phone));
    }

    JsonObject employeeByToken(String token) {
        return token == null || token.isEmpty() ? null : first(employees, e -> is(e, "token", token));
    }

    String lastSmsCode(String phone) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (is(smsOutbox.get(i), "phone", phone)) return smsOutbox.get(i).get("code").getAsString();
        }
        return null;
    }
}
