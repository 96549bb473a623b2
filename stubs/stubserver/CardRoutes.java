// Stand-in for the app's servers: the card host's API (a card = an album record of db.cards).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubserver.StubServer.WRONG_INPUT;

/**
 * Routes of DRATENIA_HOST's card API: read, edit, copy and delete an own card, its setup status,
 * musics, share text and the saas info (receiving phone) kept with it.
 */
class CardRoutes {
    private static final String CARD = "/p/wedding/index.php/Home/APICard/";
    private final Store db;

    CardRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("GET", CARD + "info", null, true, q -> card(q, "id"));
        s.route("POST", CARD + "edit", null, true, this::edit);
        s.route("POST", CARD + "copy", null, true, this::copy);
        s.route("POST", CARD + "delete", null, true, this::delete);
        s.route("GET", CARD + "setup_status", null, true, q -> card(q, "card_id").get("setup"));
        s.route("GET", CARD + "musics", null, true, this::musics);
        s.route("GET", CARD + "share_info", null, true, q -> card(q, "card_id").get("share"));
        s.route("POST", CARD + "share_info", null, true, this::editShare);
        s.route("GET", "/p/wedding/index.php/Home/APICardSaasInfo/edit", null, true, this::saasInfo);
    }

    /** JSON body {id, groom_name, bride_name, time, place, latitude, longitude, saas_info{recv_phone}}. */
    JsonElement edit(Req q) {
        JsonObject body = JsonParser.parseString(q.raw().getBody().clone().readUtf8()).getAsJsonObject();
        JsonObject c = own(q, body.get("id").getAsLong());
        for (String k : new String[]{"groom_name", "bride_name"}) {
            if (!body.has(k) || body.get(k).getAsString().trim().isEmpty()) throw new StubServer.Fail(WRONG_INPUT, "请填写新人姓名");
            c.addProperty(k, body.get(k).getAsString().trim());
        }
        for (String k : new String[]{"time", "place", "latitude", "longitude"}) if (body.has(k)) c.add(k, body.get(k));
        if (body.has("saas_info") && body.getAsJsonObject("saas_info").has("recv_phone")) {
            c.add("recv_phone", body.getAsJsonObject("saas_info").get("recv_phone"));
        }
        c.addProperty("updated_at", Store.now());
        return c.deepCopy();
    }

    /** A new card of the same employee with this card's content (no visits, fans or appointments). */
    JsonElement copy(Req q) {
        JsonObject c = own(q, q.needLong("id")).deepCopy();
        c.addProperty("id", Store.nextId(db.cards));
        c.addProperty("created_at", Store.now());
        c.addProperty("updated_at", Store.now());
        db.cards.add(c);
        return c.deepCopy();
    }

    JsonElement delete(Req q) {
        JsonObject c = own(q, q.needLong("id"));
        db.cards.remove(c);
        return c;
    }

    /** card_id, title (required), desc → the card's new share text. */
    JsonElement editShare(Req q) {
        JsonObject c = own(q, q.needLong("card_id"));
        JsonObject share = new JsonObject();
        share.addProperty("title", q.need("title").trim());
        share.addProperty("desc", q.opt("desc") == null ? "" : q.opt("desc"));
        c.add("share", share);
        return share;
    }

    /** The card's musics, all on one page. */
    JsonElement musics(Req q) {
        JsonObject data = new JsonObject();
        data.add("list", card(q, "card_id").getAsJsonArray("musics"));
        data.addProperty("page_count", 1);
        data.addProperty("total_count", data.getAsJsonArray("list").size());
        return data;
    }

    JsonElement saasInfo(Req q) {
        JsonObject c = card(q, "id");
        JsonObject info = new JsonObject();
        info.add("recv_phone", c.get("recv_phone"));
        info.addProperty("saas_merchant_id", q.employee.get("merchant_id").getAsLong());
        info.addProperty("saas_employee_id", q.userId());
        return info;
    }

    // ---- shared ----

    private JsonObject card(Req q, String idParam) { return own(q, q.needLong(idParam)).deepCopy(); }

    private JsonObject own(Req q, long id) {
        long me = q.userId();
        JsonObject c = Store.first(db.cards, x -> Store.is(x, "id", id) && Store.is(x, "user_id", me));
        if (c == null) throw new StubServer.Fail(WRONG_INPUT, "请帖不存在");
        return c;
    }
}
