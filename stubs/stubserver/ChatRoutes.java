// Stand-in for the app's servers: the chat between employees and their fans (history, media
// upload, websocket messages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocket;

import static stubserver.StubServer.WRONG_INPUT;

/**
 * Messages are records {"id","user_id" (the fan),"f_employee_id","f_employee_id_name",
 * "send_from" (1 fan, 2 employee),"kind","timestamp","is_read","message"} in db.messages. Socket
 * frames are [event, payload]: the app sends new_message (answered by got_message), got_message
 * and read_message; fans' messages reach the employee's sockets as new_message.
 */
class ChatRoutes {
    private static final String APP = "/saas/index.php/App/";
    /** Error code of a message to a WeChat fan silent for more than 48 hours. */
    static final int FANS_OFFLINE = 1025;
    private final Store db;
    private StubServer server;
    private final Timer timer = new Timer("stub-chat", true);

    ChatRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        server = s;
        s.route("GET", APP + "AppYx_fans_msg", "get_fansMsg", true, this::history);
        s.route("GET", APP + "AppYx_fans_msg", "get_fansAllMsg", true, this::allHistory);
        s.route("POST", APP + "AppUpload", null, true, this::upload);
        s.onSocket("open", this::onOpen);
        s.onSocket("new_message", this::onNewMessage);
        s.onSocket("got_message", this::onGotMessage);
        s.onSocket("read_message", this::onReadMessage);
    }

    // ---- http ----

    /** The newest `count` messages between the employee and the fan older than lt_id, newest first. */
    JsonElement history(Req q) {
        long me = q.userId();
        List<JsonObject> all = older(ownFans(q, q.needLong("fans_id")), q, m -> Store.is(m, "f_employee_id", me));
        return Store.page(all, 1, q.optInt("count", 20));
    }

    /** The fan's whole history (every employee), a page older than lt_id; lastIndex = its oldest id. */
    JsonElement allHistory(Req q) {
        List<JsonObject> all = older(ownFans(q, q.needLong("fans_id")), q, m -> true);
        JsonArray list = Store.array(all.subList(0, Math.min(all.size(), Math.max(1, q.optInt("count", 20)))));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lastIndex", list.size() == 0 ? 0 : list.get(list.size() - 1).getAsJsonObject().get("id").getAsLong());
        return data;
    }

    private List<JsonObject> older(long fansId, Req q, java.util.function.Predicate<JsonObject> p) {
        String lt = q.opt("lt_id");
        long ltId = lt == null || lt.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lt);
        List<JsonObject> all = Store.where(db.messages, m -> Store.is(m, "user_id", fansId)
                && m.get("id").getAsLong() < ltId && p.test(m));
        all.sort(Comparator.comparingLong((JsonObject m) -> m.get("id").getAsLong()).reversed());
        return all;
    }

    /** Multipart requestFunction=post_uploadFileToWeixin, file_type, file: kept in memory and served back. */
    JsonElement upload(Req q) {
        Map<String, byte[]> parts = multipart(q);
        if (!"post_uploadFileToWeixin".equals(text(parts.get("requestFunction")))) {
            throw new StubServer.Fail(404, "not found: requestFunction=" + text(parts.get("requestFunction")));
        }
        String type = text(parts.get("file_type"));
        byte[] file = parts.get("file");
        if (type == null || type.isEmpty() || file == null || file.length == 0) {
            throw new StubServer.Fail(WRONG_INPUT, "上传文件为空");
        }
        String mediaId = type + "_" + (server.files.size() + 1);
        server.files.put("/media/" + mediaId, file);
        JsonObject media = new JsonObject();
        media.addProperty("media_id", mediaId);
        media.addProperty("qiNiu_url", server.url() + "media/" + mediaId);
        return media;
    }

    private static String text(byte[] b) { return b == null ? null : new String(b, StandardCharsets.UTF_8).trim(); }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(Req q) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(q.header("Content-Type")));
        if (!b.find()) throw new StubServer.Fail(WRONG_INPUT, "需要 multipart 请求");
        String body = q.raw().getBody().clone().readString(StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- socket ----

    /**
     * A new connection with a lastid header gets the fans' messages after it. The client attaches
     * its frame callback once the handshake is done, so they go out a moment later.
     */
    void onOpen(JsonObject employee, JsonArray frame, WebSocket ws) {
        long lastId = frame.size() > 1 && !frame.get(1).isJsonNull() ? frame.get(1).getAsLong() : 0;
        if (lastId <= 0) return;
        long me = employee.get("user_id").getAsLong();
        List<JsonObject> missed = Store.where(db.messages, m -> Store.is(m, "f_employee_id", me)
                && !Store.is(m, "send_from", 2) && m.get("id").getAsLong() > lastId);
        if (missed.isEmpty()) return;
        String text = newMessageFrame(missed);
        timer.schedule(new TimerTask() {
            @Override public void run() { ws.send(text); }
        }, 300);
    }

    /**
     * {messages:[{kind,user_id,message}], id, from}: stored in the fans' conversations, answered by
     * got_message {id, err_code, err_msg, new_msg_id_arr}. Nothing is stored when one fails.
     */
    void onNewMessage(JsonObject employee, JsonArray frame, WebSocket ws) {
        JsonObject payload = frame.get(1).getAsJsonObject();
        JsonObject result = new JsonObject();
        result.add("id", payload.get("id"));
        JsonArray ids = new JsonArray();
        try {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : payload.getAsJsonArray("messages")) {
                records.add(record(employee, e.getAsJsonObject()));
            }
            for (JsonObject r : records) {
                r.addProperty("id", Store.nextId(db.messages));
                db.messages.add(r);
                ids.add(r.get("id"));
            }
            result.addProperty("err_code", 0);
            result.addProperty("err_msg", "");
        } catch (StubServer.Fail f) {
            result.addProperty("err_code", f.code);
            result.addProperty("err_msg", f.getMessage());
        }
        result.add("new_msg_id_arr", ids);
        ws.send(frame("got_message", result).toString());
    }

    private JsonObject record(JsonObject employee, JsonObject sent) {
        long fansId = sent.has("user_id") ? sent.get("user_id").getAsLong() : 0;
        long me = employee.get("user_id").getAsLong();
        JsonObject fan = Store.first(db.fans, f -> Store.is(f, "id", fansId) && Store.is(f, "f_employee_id", me)
                && !Store.is(f, "is_delete", "true"));
        if (fan == null) throw new StubServer.Fail(WRONG_INPUT, "客户不存在");
        JsonObject body = sent.has("message") && sent.get("message").isJsonObject() ? sent.getAsJsonObject("message") : null;
        if (body == null || !body.has("MsgType")) throw new StubServer.Fail(WRONG_INPUT, "消息内容为空");
        if (Store.is(fan, "fans_kind", 0) && !Store.is(body, "MsgType", "greeting") && silentFor48h(fan)) {
            throw new StubServer.Fail(FANS_OFFLINE, "客户超过48小时未互动，无法发送消息");
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_id", fansId);
        r.addProperty("f_employee_id", me);
        r.add("f_employee_id_name", employee.get("name"));
        r.add("f_employee_id_avatar", employee.get("avatar"));
        r.addProperty("send_from", 2);
        r.addProperty("kind", sent.has("kind") ? sent.get("kind").getAsString() : "message");
        r.addProperty("timestamp", Store.now());
        r.addProperty("is_read", true);
        r.add("message", body);
        return r;
    }

    private static boolean silentFor48h(JsonObject fan) {
        try {
            String at = fan.has("last_online_at") && !fan.get("last_online_at").isJsonNull() ? fan.get("last_online_at").getAsString() : null;
            return at == null || System.currentTimeMillis() - new SimpleDateFormat(Store.DATE_FORMAT).parse(at).getTime() > 48 * 3600000L;
        } catch (ParseException e) {
            return true;
        }
    }

    /** {ids}: the app has the messages. */
    void onGotMessage(JsonObject employee, JsonArray frame, WebSocket ws) {
        for (JsonElement id : frame.get(1).getAsJsonObject().getAsJsonArray("ids")) {
            JsonObject m = Store.first(db.messages, r -> Store.is(r, "id", id.getAsLong()));
            if (m != null) m.addProperty("delivered", true);
        }
    }

    /** {lt_id, fans_id}: the fan's messages up to lt_id are read. */
    void onReadMessage(JsonObject employee, JsonArray frame, WebSocket ws) {
        JsonObject p = frame.get(1).getAsJsonObject();
        long fansId = p.get("fans_id").getAsLong(), ltId = p.get("lt_id").getAsLong();
        for (JsonObject m : Store.where(db.messages, r -> Store.is(r, "user_id", fansId) && !Store.is(r, "send_from", 2)
                && r.get("id").getAsLong() <= ltId)) {
            m.addProperty("is_read", true);
        }
    }

    // ---- for StubServer ----

    /** The fan writes to their employee: stored, and pushed to the employee's open sockets. */
    long fanSays(long fansId, String text) {
        JsonObject fan = Store.first(db.fans, f -> Store.is(f, "id", fansId));
        if (fan == null) throw new IllegalArgumentException("no fan " + fansId);
        fan.addProperty("last_online_at", Store.now());
        JsonObject body = new JsonObject();
        body.addProperty("MsgType", "text");
        body.addProperty("Content", text);
        long employeeId = fan.get("f_employee_id").getAsLong();
        JsonObject employee = Store.first(db.employees, e -> Store.is(e, "user_id", employeeId));
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.nextId(db.messages));
        r.addProperty("user_id", fansId);
        r.addProperty("f_employee_id", employeeId);
        r.add("f_employee_id_name", employee.get("name"));
        r.addProperty("send_from", 1);
        r.addProperty("kind", "message");
        r.addProperty("timestamp", Store.now());
        r.addProperty("is_read", false);
        r.add("message", body);
        db.messages.add(r);
        List<JsonObject> one = new ArrayList<>();
        one.add(r);
        server.push(employee.get("token").getAsString(), newMessageFrame(one));
        return r.get("id").getAsLong();
    }

    /** Copies of the messages of a fan's conversation, oldest first. */
    List<JsonObject> conversation(long fansId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.where(db.messages, r -> Store.is(r, "user_id", fansId))) out.add(m.deepCopy());
        return out;
    }

    private static String newMessageFrame(List<JsonObject> messages) {
        JsonObject payload = new JsonObject();
        payload.add("messages", Store.array(messages));
        payload.addProperty("from", "fans");
        return frame("new_message", payload).toString();
    }

    private static JsonArray frame(String event, JsonElement payload) {
        JsonArray frame = new JsonArray();
        frame.add(event);
        frame.add(payload);
        return frame;
    }

    private long ownFans(Req q, long fansId) {
        long me = q.userId();
        if (Store.first(db.fans, f -> Store.is(f, "id", fansId) && Store.is(f, "f_employee_id", me)) == null) {
            throw new StubServer.Fail(WRONG_INPUT, "客户不存在");
        }
        return fansId;
    }
}
