// Stand-in for the app's servers: the employee's profile changes, the adviser list, image upload.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static stubserver.StubServer.WRONG_INPUT;

/** Advisers (the merchant's other employees), profile edits, upload tokens and the image host. */
class UserRoutes {
    private static final String APP = "/saas/index.php/App/";
    private final Store db;
    private final AccountRoutes accounts;
    private final Set<String> uploadTokens = new HashSet<>();
    private StubServer server;

    UserRoutes(Store db) { this.db = db; this.accounts = new AccountRoutes(db); }

    void register(StubServer s) {
        server = s;
        s.route("GET", APP + "AppEmployee", "get_adviserList", true, this::advisers);
        s.route("POST", APP + "AppEmployee", "put_change_userInfo", true, this::changeInfo);
        s.route("GET", APP + "AppUpload", "getImageToken", true, this::imageToken);
        s.route("POST", "/upload", null, false, this::upload);
    }

    /** The other employees of the caller's merchant, without their credentials. */
    JsonElement advisers(Req q) {
        long merchant = q.employee.get("merchant_id").getAsLong(), me = q.userId();
        JsonArray list = new JsonArray();
        for (JsonObject e : Store.where(db.employees, e -> Store.is(e, "merchant_id", merchant) && !Store.is(e, "user_id", me))) {
            JsonObject u = accounts.userJson(e);
            for (String k : new String[]{"token", "private_key", "session_id"}) u.remove(k);
            list.add(u);
        }
        return list;
    }

    /** avatar (optional URL) and gender (0-2) replace the caller's; answers the changed user. */
    JsonElement changeInfo(Req q) {
        int gender = q.optInt("gender", -1);
        if (gender < 0 || gender > 2) throw new StubServer.Fail(WRONG_INPUT, "性别参数错误");
        if (q.opt("avatar") != null) q.employee.addProperty("avatar", q.opt("avatar"));
        q.employee.addProperty("gender", gender);
        return accounts.userJson(q.employee);
    }

    /** A one-use token for one upload to the image host. */
    JsonElement imageToken(Req q) {
        String token = UUID.randomUUID().toString();
        uploadTokens.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("uptoken", token);
        return data;
    }

    /** The file as the body, ?token= one issued: stored and served back at the answered "url". */
    JsonElement upload(Req q) {
        if (!uploadTokens.remove(String.valueOf(q.opt("token")))) throw new StubServer.Fail(WRONG_INPUT, "上传凭证无效");
        byte[] file = q.raw().getBody().clone().readByteArray();
        if (file.length == 0) throw new StubServer.Fail(WRONG_INPUT, "上传文件为空");
        String path = "/upload/" + UUID.randomUUID() + ".jpg";
        server.files.put(path, file);
        JsonObject data = new JsonObject();
        data.addProperty("key", path.substring(1));
        data.addProperty("url", server.url() + path.substring(1));
        return data;
    }
}
