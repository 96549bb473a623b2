// Stand-in for the app's servers (YK "saas/index.php/App/..." + websocket, and DRATENIA_HOST).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One loopback server for both hosts. Requests are routed by (method, path, requestFunction) to
 * handler methods registered by the *Routes classes; all state lives in {@link Store}.
 */
public class StubServer {

    /** A route handler: returns the "data" payload (may be null) or throws {@link Fail}. */
    interface Handler { JsonElement handle(Req q); }

    /** Handler for an incoming websocket frame ["EVENT", data?] of a logged-in employee. */
    interface SocketHandler { void handle(JsonObject employee, JsonArray frame, WebSocket socket); }

    /** A failure answered as {"status":{"retCode":code,"msg":msg},"data":null}, HTTP 200. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final int NOT_LOGGED_IN = 3, WRONG_INPUT = 1;
    private static final Logger LOG = Logger.getLogger("stubserver");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static class Route {
        final boolean auth; final Handler handler;
        Route(boolean auth, Handler handler) { this.auth = auth; this.handler = handler; }
    }

    final Store db = Store.load();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, SocketHandler> socketEvents = new HashMap<>();
    /** Open sockets by employee user_id. */
    private final Map<Long, List<WebSocket>> sockets = new HashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    /** Files served back as they are by GET path (e.g. uploaded chat media). */
    final Map<String, byte[]> files = new HashMap<>();
    private final ChatRoutes chat = new ChatRoutes(db);

    public StubServer() {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName())
                .setLevel(java.util.logging.Level.WARNING);
        new AccountRoutes(db).register(this);
        new FansRoutes(db).register(this);
        new PickerRoutes(db).register(this);
        chat.register(this);
        new FanDetailRoutes(db).register(this);
        new GroupRoutes(db).register(this);
        new MassRoutes(db).register(this);
        new UserRoutes(db).register(this);
        new AlbumRoutes(db).register(this); new CardRoutes(db).register(this);
        new CouponCardRoutes(db).register(this);
        onSocket("PONG", (employee, frame, socket) -> { });
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return answer(request); }
        });
    }

    // ---- public API ----

    public void start() throws IOException { start(0); }

    public void start(int port) throws IOException { server.start(InetAddress.getByName("127.0.0.1"), port); }

    public void shutdown() throws IOException {
        synchronized (db) {
            for (List<WebSocket> list : sockets.values()) for (WebSocket ws : list) ws.close(1001, "shutdown");
            sockets.clear();
        }
        server.shutdown();
    }

    /** "http://127.0.0.1:port/": both HOST and DRATENIA_HOST. */
    public String url() { return "http://127.0.0.1:" + server.getPort() + "/"; }

    /** The websocket is upgraded from a GET on "/", so this is the same base URL. */
    public String socketUrl() { return url(); }

    /** Last verification code "sent" by SMS to this phone (null if none). */
    public String smsCode(String phone) { synchronized (db) { return db.lastSmsCode(phone); } }

    /** Sends a text frame to every open socket of the employee owning this token. */
    public void push(String token, String frame) {
        synchronized (db) {
            JsonObject e = db.employeeByToken(token);
            if (e == null) return;
            for (WebSocket ws : socketsOf(e)) ws.send(frame);
        }
    }

    /** Number of open sockets of the employee owning this token. */
    public int openSockets(String token) {
        synchronized (db) {
            JsonObject e = db.employeeByToken(token);
            return e == null ? 0 : socketsOf(e).size();
        }
    }

    /** Every frame received on any socket, as "user_id frame", oldest first. */
    public List<String> receivedFrames() { return new ArrayList<>(received); }

    /** A fan writes to their employee (stored, and pushed as new_message to the open sockets); returns its id. */
    public long fanSays(long fansId, String text) { synchronized (db) { return chat.fanSays(fansId, text); } }

    /** Copies of a fan's chat messages as stored, oldest first. */
    public List<JsonObject> conversation(long fansId) { synchronized (db) { return chat.conversation(fansId); } }

    /** The live employee record (seed + edits, password and device included) for a phone, or null. */
    public JsonObject employee(String phone) { synchronized (db) { return db.employeeByPhone(phone); } }

    /** A copy of a card as stored (setup and musics included), or null. */
    public JsonObject card(long id) { synchronized (db) { JsonObject c = Store.first(db.cards, x -> Store.is(x, "id", id)); return c == null ? null : c.deepCopy(); } }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- routing ----

    /** Registers a route. fn null = the operation is named by the path (requestFunction ignored). */
    void route(String method, String path, String fn, boolean auth, Handler h) {
        routes.put(key(method, path, fn), new Route(auth, h));
    }

    /** Registers a handler for incoming socket frames whose first element is this event name. */
    void onSocket(String event, SocketHandler h) { socketEvents.put(event, h); }

    private static String key(String method, String path, String fn) {
        return method + " " + path + " " + (fn == null ? "" : fn);
    }

    private MockResponse answer(RecordedRequest request) {
        try {
            Req q = Req.parse(request);
            synchronized (db) {
                q.employee = db.employeeByToken(q.header("token"));
                if ("websocket".equalsIgnoreCase(q.header("Upgrade")) && "GET".equals(q.method) && "/".equals(q.path)) {
                    if (q.employee == null) return json(401, NOT_LOGGED_IN, "登录已过期，请重新登录", null);
                    return new MockResponse().withWebSocketUpgrade(new Socket(q.employee));
                }
                if ("GET".equals(q.method) && files.containsKey(q.path)) return new MockResponse().setBody(new okio.Buffer().write(files.get(q.path)));
                Route r = routes.get(key(q.method, q.path, q.fn));
                if (r == null) r = routes.get(key(q.method, q.path, null));
                if (r == null) return json(404, 404, "not found: " + q.method + " " + q.path + (q.fn == null ? "" : " requestFunction=" + q.fn), null);
                if (r.auth && q.employee == null) throw new Fail(NOT_LOGGED_IN, "登录已过期，请重新登录");
                return json(200, 0, "ok", r.handler.handle(q));
            }
        } catch (Fail f) {
            return json(200, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, 500, String.valueOf(e), null);
        }
    }

    private static MockResponse json(int http, int retCode, String msg, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("retCode", retCode);
        status.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.add("status", status);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return new MockResponse().setResponseCode(http)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    // ---- websocket ----

    private List<WebSocket> socketsOf(JsonObject employee) {
        Long id = employee.get("user_id").getAsLong();
        List<WebSocket> list = sockets.get(id);
        if (list == null) sockets.put(id, list = new ArrayList<>());
        return list;
    }

    private class Socket extends WebSocketListener {
        final JsonObject employee;
        Socket(JsonObject employee) { this.employee = employee; }

        @Override public void onOpen(WebSocket ws, Response response) {
            synchronized (db) {
                socketsOf(employee).add(ws);
                JsonArray open = new JsonArray();
                open.add("open");
                open.add(response.request().header("lastid"));
                SocketHandler h = socketEvents.get("open");
                if (h != null) h.handle(employee, open, ws);
            }
        }

        @Override public void onMessage(WebSocket ws, String text) {
            LOG.info("socket " + employee.get("user_id") + " <- " + text);
            received.add(employee.get("user_id") + " " + text);
            try {
                JsonArray frame = JsonParser.parseString(text).getAsJsonArray();
                SocketHandler h = frame.size() > 0 ? socketEvents.get(frame.get(0).getAsString()) : null;
                if (h != null) synchronized (db) { h.handle(employee, frame, ws); }
            } catch (RuntimeException e) {
                LOG.warning("bad socket frame: " + text + " (" + e + ")");
            }
        }

        @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); gone(ws); }
        @Override public void onClosed(WebSocket ws, int code, String reason) { gone(ws); }
        @Override public void onFailure(WebSocket ws, Throwable t, Response response) { gone(ws); }

        private void gone(WebSocket ws) { synchronized (db) { socketsOf(employee).remove(ws); } }
    }
}
