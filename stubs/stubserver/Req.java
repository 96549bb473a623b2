// Stand-in for the app's servers: one parsed request (query + form body, URL-decoded UTF-8).
package stubserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Method, normalized path, requestFunction, merged parameters and the logged-in employee. */
class Req {
    String method, path, fn;
    final Map<String, String> params = new LinkedHashMap<>();
    JsonObject employee; // null when the token header is unknown
    private RecordedRequest raw;

    static Req parse(RecordedRequest r) {
        Req q = new Req();
        q.raw = r;
        q.method = r.getMethod();
        String target = r.getPath() == null ? "/" : r.getPath();
        int mark = target.indexOf('?');
        q.path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/{2,}", "/");
        if (mark >= 0) decodeInto(target.substring(mark + 1), q.params);
        String type = r.getHeader("Content-Type");
        if (r.getBodySize() > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            decodeInto(r.getBody().clone().readUtf8(), q.params);
        }
        q.fn = q.params.get("requestFunction");
        return q;
    }

    private static void decodeInto(String encoded, Map<String, String> into) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); }
        catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
    }

    String header(String name) { return raw.getHeader(name); }

    /** The request as received (e.g. for a multipart body). */
    RecordedRequest raw() { return raw; }

    /** The parameter, or null when absent. */
    String opt(String name) { return params.get(name); }

    /** The parameter; absent or blank fails with retCode 1. */
    String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new StubServer.Fail(StubServer.WRONG_INPUT, "缺少参数 " + name);
        return v;
    }

    long needLong(String name) {
        try { return Long.parseLong(need(name).trim()); }
        catch (NumberFormatException e) { throw new StubServer.Fail(StubServer.WRONG_INPUT, "参数错误 " + name); }
    }

    int optInt(String name, int def) {
        String v = params.get(name);
        try { return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim()); }
        catch (NumberFormatException e) { throw new StubServer.Fail(StubServer.WRONG_INPUT, "参数错误 " + name); }
    }

    /** The logged-in employee's user_id (the key fans and groups point at with f_employee_id). */
    long userId() { return employee.get("user_id").getAsLong(); }
}
