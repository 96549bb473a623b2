// Stand-in for the app's servers: one fan's details and edits, and the merchant's shops.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import static stubserver.StubServer.WRONG_INPUT;

/** get_fansDetail and put_fans of AppYx_wxfans, get_shopAddress of AppEmployee. */
class FanDetailRoutes {
    private static final String APP = "/saas/index.php/App/";
    private static final int MAX_NAME = 15, MAX_REMARK = 200;
    private final Store db;

    FanDetailRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("GET", APP + "AppYx_wxfans", "get_fansDetail", true, this::detail);
        // Field edits come as PUT, a store visit booking as POST.
        s.route("PUT", APP + "AppYx_wxfans", "put_fans", true, this::modify);
        s.route("POST", APP + "AppYx_wxfans", "put_fans", true, this::modify);
        // Read with GET (the booking screen) and with POST (the location picker).
        s.route("GET", APP + "AppEmployee", "get_shopAddress", true, this::shops);
        s.route("POST", APP + "AppEmployee", "get_shopAddress", true, this::shops);
    }

    JsonElement detail(Req q) { return ownFan(q); }

    /**
     * id + one or more of name, phone, remark, status, f_customer_kind, intention, wedding_day
     * (yyyy-MM-dd), appointment_date (yyyy-MM-dd HH:mm) with f_merchant_id_appointment (a shop of
     * the merchant) → the changed fan. Deleted fans and wrong values are refused; nothing changes then.
     */
    JsonElement modify(Req q) {
        JsonObject fan = ownFan(q);
        if (Store.is(fan, "is_delete", "true")) throw new StubServer.Fail(WRONG_INPUT, "该客户已删除，不能修改");
        JsonObject change = new JsonObject();
        String v;
        if ((v = q.opt("name")) != null) {
            v = v.trim();
            if (v.isEmpty()) throw new StubServer.Fail(WRONG_INPUT, "姓名不能为空");
            if (v.codePointCount(0, v.length()) > MAX_NAME) throw new StubServer.Fail(WRONG_INPUT, "姓名不能超过15个字");
            change.addProperty("name", v);
        }
        if ((v = q.opt("phone")) != null) {
            if (!v.trim().matches("\\+?\\d{5,12}")) throw new StubServer.Fail(WRONG_INPUT, "手机号码格式不正确");
            change.addProperty("phone", v.trim());
        }
        if ((v = q.opt("remark")) != null) {
            if (v.length() > MAX_REMARK) throw new StubServer.Fail(WRONG_INPUT, "备注不能超过200个字");
            change.addProperty("remark", v);
        }
        if ((v = q.opt("status")) != null) {
            choice(q.employee, "yx_wxfans_status", "type", v, "跟进状态不存在");
            change.addProperty("status", v);
        }
        if ((v = q.opt("f_customer_kind")) != null) {
            JsonObject kind = choice(q.employee, "customer_kind", "id", v, "客户来源不存在");
            change.addProperty("f_customer_kind", v);
            change.addProperty("f_customer_kind_name", kind.get("name").getAsString());
        }
        if ((v = q.opt("intention")) != null) {
            if (!v.matches("good|normal|low")) throw new StubServer.Fail(WRONG_INPUT, "意向不存在");
            change.addProperty("intention", v);
        }
        if ((v = q.opt("wedding_day")) != null) {
            change.addProperty("wedding_day", Store.format(parse("yyyy-MM-dd", v, "婚期格式不正确")));
        }
        if ((v = q.opt("appointment_date")) != null) {
            String shopId = q.need("f_merchant_id_appointment");
            long merchant = q.employee.get("merchant_id").getAsLong();
            JsonObject shop = Store.first(db.shops, o -> Store.is(o, "shop_id", shopId) && Store.is(o, "merchant_id", merchant));
            if (shop == null) throw new StubServer.Fail(WRONG_INPUT, "门店不存在");
            change.addProperty("appointment_date", Store.format(parse("yyyy-MM-dd HH:mm", v, "预约时间格式不正确")));
            change.addProperty("f_merchant_id_appointment", shopId);
            change.addProperty("appointment_shop_name", shop.get("shop_name").getAsString());
        }
        if (change.size() == 0) throw new StubServer.Fail(WRONG_INPUT, "没有要修改的内容");
        for (String k : change.keySet()) fan.add(k, change.get(k));
        return fan;
    }

    /** The shops of the employee's merchant. */
    JsonElement shops(Req q) {
        long merchant = q.employee.get("merchant_id").getAsLong();
        return Store.array(Store.where(db.shops, o -> Store.is(o, "merchant_id", merchant)));
    }

    // ---- helpers ----

    private JsonObject ownFan(Req q) {
        long id = q.needLong("id");
        JsonObject fan = Store.first(new FansRoutes(db).ownFans(q), f -> Store.is(f, "id", id));
        if (fan == null) throw new StubServer.Fail(WRONG_INPUT, "客户不存在");
        return fan;
    }

    /** The entry of the employee's list whose key equals value, or a refusal with msg. */
    private static JsonObject choice(JsonObject employee, String list, String key, String value, String msg) {
        JsonArray entries = employee.has(list) ? employee.getAsJsonArray(list) : new JsonArray();
        for (JsonElement e : entries) {
            if (Store.is(e.getAsJsonObject(), key, value)) return e.getAsJsonObject();
        }
        throw new StubServer.Fail(WRONG_INPUT, msg);
    }

    private static java.util.Date parse(String pattern, String value, String msg) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try { return format.parse(value.trim()); }
        catch (ParseException e) { throw new StubServer.Fail(WRONG_INPUT, msg); }
    }
}
