// Stand-in for the app's servers: the card host's API (a card = an album record of db.cards).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import static stubserver.StubServer.WRONG_INPUT;

/**
 * Routes of DRATENIA_HOST's card API: read, edit, copy and delete an own card, its setup status,
 * musics (the first is the card's music), share text and the saas info (receiving phone) kept
 * with it.
 */
class CardRoutes {
    private static final String CARD = "/p/wedding/index.php/Home/APICard/";
    private final Store db;
    private StubServer server;

    CardRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        server = s;
        s.route("GET", CARD + "info", null, true, q -> card(q, "id"));
        s.route("POST", CARD + "edit", null, true, this::edit);
        s.route("POST", CARD + "copy", null, true, this::copy);
        s.route("POST", CARD + "delete", null, true, this::delete);
        s.route("GET", CARD + "setup_status", null, true, q -> card(q, "card_id").get("setup"));
        s.route("POST", CARD + "setup_status", null, true, this::editSetup);
        s.route("GET", CARD + "musics", null, true, this::musics);
        s.route("POST", CARD + "music", null, true, this::setMusic);
        s.route("POST", CARD + "music_upload", null, true, this::uploadMusic);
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

    /** card_id, other_state (a JSON object of setup keys): those keys of the card's setup take its values. */
    JsonElement editSetup(Req q) {
        JsonObject setup = own(q, q.needLong("card_id")).getAsJsonObject("setup");
        JsonObject state;
        try { state = JsonParser.parseString(q.need("other_state")).getAsJsonObject(); }
        catch (RuntimeException e) { throw new StubServer.Fail(WRONG_INPUT, "参数错误 other_state"); }
        for (String k : state.keySet()) {
            if (!setup.has(k)) throw new StubServer.Fail(WRONG_INPUT, "参数错误 " + k);
            setup.addProperty(k, state.get(k).getAsBoolean());
        }
        return setup.deepCopy();
    }

    /** card_id, music_id (one of the card's musics) → that music, now the first. */
    JsonElement setMusic(Req q) {
        JsonObject c = own(q, q.needLong("card_id"));
        long id = q.needLong("music_id");
        for (JsonElement m : c.getAsJsonArray("musics")) {
            if (Store.is(m.getAsJsonObject(), "id", id)) return makeFirst(c, m.getAsJsonObject());
        }
        throw new StubServer.Fail(WRONG_INPUT, "音乐不存在");
    }

    /** ?card_id, name, the piece as the body: stored, served back at its path, the card's music. */
    JsonElement uploadMusic(Req q) {
        JsonObject c = own(q, q.needLong("card_id"));
        byte[] file = q.raw().getBody().clone().readByteArray();
        if (file.length == 0) throw new StubServer.Fail(WRONG_INPUT, "上传文件为空");
        long id = 1;
        for (JsonElement m : c.getAsJsonArray("musics")) id = Math.max(id, m.getAsJsonObject().get("id").getAsLong() + 1);
        JsonObject music = new JsonObject();
        music.addProperty("id", id);
        music.addProperty("name", q.need("name").trim());
        music.addProperty("path", "music/" + UUID.randomUUID() + ".mp3");
        server.files.put("/" + music.get("path").getAsString(), file);
        return makeFirst(c, music);
    }

    /** Puts the music first among the card's musics; answers it. */
    private static JsonElement makeFirst(JsonObject c, JsonObject music) {
        JsonArray musics = new JsonArray();
        musics.add(music);
        for (JsonElement m : c.getAsJsonArray("musics")) if (m != music) musics.add(m);
        c.add("musics", musics);
        return music.deepCopy();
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
