// Stand-in for the app's servers: what the chat pickers list (terms, greetings, coupons, works).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.StubServer.WRONG_INPUT;

/**
 * get_yx_patter_class, get_yx_patter_lib, get_greetingWords and get_yx_cardticket of
 * AppYx_patter_lib (the employee's merchant: merchant_id), and the works list of the second host
 * (a wedding merchant's public catalogue, paged).
 */
class PickerRoutes {
    private static final String APP = "/saas/index.php/App/";
    private final Store db;

    PickerRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("POST", APP + "AppYx_patter_lib", "get_yx_patter_class", true, this::termClasses);
        s.route("GET", APP + "AppYx_patter_lib", "get_yx_patter_lib", true, this::terms);
        s.route("POST", APP + "AppYx_patter_lib", "get_greetingWords", true, this::greetings);
        s.route("GET", APP + "AppYx_patter_lib", "get_yx_cardticket", true, this::coupons);
        s.route("GET", "/p/wedding/index.php/home/APISetMeal/list", null, false, this::works);
    }

    JsonElement termClasses(Req q) { return Store.array(own(db.termClasses, q)); }

    /** The term groups with their items; f_patter_class_id (when sent) keeps one class only. */
    JsonElement terms(Req q) {
        String cls = q.opt("f_patter_class_id");
        return Store.array(Store.where(own(db.terms, q), t -> cls == null || Store.is(t, "f_patter_class_id", cls)));
    }

    JsonElement greetings(Req q) { return Store.array(own(db.greetings, q)); }

    /**
     * Published, undeleted coupons of one kind (cash, coupon, gift; none = all). Only an employee
     * whose coupon card is activated may send coupons.
     */
    JsonElement coupons(Req q) {
        if (!Store.is(q.employee, "is_act_yx_card", "true")) throw new StubServer.Fail(WRONG_INPUT, "卡券功能未激活");
        String kind = q.opt("kind");
        if (kind != null && !kind.matches("cash|coupon|gift")) throw new StubServer.Fail(WRONG_INPUT, "参数错误 kind");
        return Store.array(Store.where(own(db.coupons, q), c -> Store.is(c, "published", "true")
                && !Store.is(c, "is_delete", "true") && (kind == null || Store.is(c, "kind", kind))));
    }

    /** id (wedding merchant) + kind (case / set_meal) + page, per_page → one page of works. */
    JsonElement works(Req q) {
        long merchant = q.needLong("id");
        String kind = q.need("kind");
        if (!kind.matches("case|set_meal")) throw new StubServer.Fail(WRONG_INPUT, "参数错误 kind");
        int type = kind.equals("case") ? 1 : 0;
        List<JsonObject> all = Store.where(db.works, w -> Store.is(w, "merchant_id", merchant) && Store.is(w, "commodity_type", type));
        return Store.page(all, q.optInt("page", 1), q.optInt("per_page", 20));
    }

    private static List<JsonObject> own(List<JsonObject> table, Req q) {
        long merchant = q.employee.get("merchant_id").getAsLong();
        return Store.where(table, o -> Store.is(o, "merchant_id", merchant));
    }
}
