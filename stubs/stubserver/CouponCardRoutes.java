// Stand-in for the app's servers: the employee's QR card (guide picture, share words) and the
// write-off of customers' coupons.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.StubServer.WRONG_INPUT;

/**
 * get_guide_pic, get_qrcode_share_words and get_card_coupons_qrcode_share_words of AppEmployee;
 * put_verificateCard, get_cardDetail and get_cardList of AppFansCards. Coupon records (coupons
 * customers took, each with a code) live in db.couponRecords:
 * {"id","merchant_id","f_card_id","code","is_used","check_used_at","f_check_shop_id",
 * "shop_name","f_check_employee_id","employee_name", and the coupon's terms as taken}.
 */
class CouponCardRoutes {
    private static final String APP = "/saas/index.php/App/";
    /** Where customers open a shared QR card or coupon page. */
    private static final String SHARE_HOST = "http://m.yunke.example/";
    private final Store db;
    private StubServer server;

    CouponCardRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        server = s;
        s.route("GET", APP + "AppEmployee", "get_guide_pic", true, this::guidePic);
        s.route("GET", APP + "AppEmployee", "get_qrcode_share_words", true, this::qrcodeWords);
        s.route("GET", APP + "AppEmployee", "get_card_coupons_qrcode_share_words", true, this::couponWords);
        s.route("POST", APP + "AppFansCards", "put_verificateCard", true, this::verify);
        s.route("GET", APP + "AppFansCards", "get_cardDetail", true, this::detail);
        s.route("GET", APP + "AppFansCards", "get_cardList", true, this::list);
    }

    /** The merchant's guide picture (the QR card's background), drawn once and served as a png. */
    JsonElement guidePic(Req q) {
        String path = "/guide/" + merchant(q) + ".png";
        if (!server.files.containsKey(path)) {
            BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 160; y++) for (int x = 0; x < 90; x++) img.setRGB(x, y, 0x2e7d32 + (y / 2 << 8));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
            server.files.put(path, out.toByteArray());
        }
        return new JsonPrimitive(server.url() + path.substring(1));
    }

    /** Title, text, link and picture of a share of the employee's QR card. */
    JsonElement qrcodeWords(Req q) {
        JsonObject e = q.employee;
        return words(e.get("name").getAsString() + "的微信名片",
                "我是" + e.get("merchant_id_name").getAsString() + "的" + e.get("title").getAsString()
                        + e.get("name").getAsString() + "，扫码加我微信，为您的婚礼出谋划策",
                SHARE_HOST + "card/" + q.userId(), e.get("avatar").getAsString());
    }

    /** card_id "51,52": the employee's published coupons (1-3 of them) and a page to take them. */
    JsonElement couponWords(Req q) {
        if (!Store.is(q.employee, "is_act_yx_card", "true")) throw new StubServer.Fail(WRONG_INPUT, "卡券功能未激活");
        String[] ids = q.need("card_id").split(",");
        if (ids.length > 3) throw new StubServer.Fail(WRONG_INPUT, "最多分享3张优惠券");
        List<String> titles = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = Store.first(db.coupons, o -> Store.is(o, "id", id.trim()) && Store.is(o, "merchant_id", merchant(q))
                    && Store.is(o, "published", "true") && !Store.is(o, "is_delete", "true"));
            if (c == null) throw new StubServer.Fail(WRONG_INPUT, "优惠券不存在");
            titles.add(c.get("title").getAsString());
        }
        return words(q.employee.get("name").getAsString() + "送您" + ids.length + "张优惠券",
                String.join("、", titles) + "，扫码即可领取",
                SHARE_HOST + "coupons/" + q.userId() + "?card_id=" + q.need("card_id"),
                q.employee.get("avatar").getAsString());
    }

    /** id = a customer's coupon code: marks the unused record used here and now, answers its id. */
    JsonElement verify(Req q) {
        String code = q.need("id").trim();
        JsonObject r = Store.first(db.couponRecords, o -> Store.is(o, "code", code) && Store.is(o, "merchant_id", merchant(q)));
        if (r == null) throw new StubServer.Fail(WRONG_INPUT, "券码不存在");
        if (Store.is(r, "is_used", "true")) throw new StubServer.Fail(WRONG_INPUT, "该券已核销");
        JsonObject shop = Store.first(db.shops, s -> Store.is(s, "merchant_id", merchant(q)));
        r.addProperty("is_used", true);
        r.addProperty("check_used_at", Store.now());
        r.addProperty("f_check_employee_id", q.userId());
        r.addProperty("employee_name", q.employee.get("name").getAsString());
        r.add("f_check_shop_id", shop == null ? null : shop.get("id"));
        r.add("shop_name", shop == null ? null : shop.get("shop_name"));
        return new JsonPrimitive(r.get("id").getAsString());
    }

    /** One record of the merchant, with the merchant's name. */
    JsonElement detail(Req q) {
        long id = q.needLong("id");
        JsonObject r = Store.first(db.couponRecords, o -> Store.is(o, "id", id) && Store.is(o, "merchant_id", merchant(q)));
        if (r == null) throw new StubServer.Fail(WRONG_INPUT, "记录不存在");
        return withMerchant(r, q);
    }

    /** The merchant's written-off records, newest first; kind and check_used_at (a date prefix) filter. */
    JsonElement list(Req q) {
        String kind = q.opt("kind"), time = q.opt("check_used_at");
        List<JsonObject> all = Store.where(db.couponRecords, o -> Store.is(o, "merchant_id", merchant(q)) && Store.is(o, "is_used", "true")
                && (kind == null || Store.is(o, "kind", kind)) && (time == null || o.get("check_used_at").getAsString().startsWith(time)));
        all.sort((a, b) -> b.get("check_used_at").getAsString().compareTo(a.get("check_used_at").getAsString()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all) out.add(withMerchant(r, q));
        return Store.array(out);
    }

    private static long merchant(Req q) { return q.employee.get("merchant_id").getAsLong(); }

    private static JsonObject withMerchant(JsonObject r, Req q) {
        JsonObject c = r.deepCopy();
        c.add("company_name", q.employee.get("merchant_id_name"));
        c.addProperty("company_logo", "");
        return c;
    }

    private static JsonObject words(String title, String desc, String url, String icon) {
        JsonObject w = new JsonObject();
        w.addProperty("title", title);
        w.addProperty("desc", desc);
        w.addProperty("url", url);
        w.addProperty("icon", icon);
        return w;
    }
}
