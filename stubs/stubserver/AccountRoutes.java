// Stand-in for the app's servers: log-in, SMS codes, password, device and profile of employees.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static stubserver.StubServer.WRONG_INPUT;

/** Routes of AppLogin, AppEmployee and AppUser. */
class AccountRoutes {
    private static final String APP = "/saas/index.php/App/";
    private final Store db;

    AccountRoutes(Store db) { this.db = db; }

    void register(StubServer s) {
        s.route("POST", APP + "AppLogin/get_access_token", null, false, this::login);
        s.route("POST", APP + "AppLogin/getVerificationCode", null, false, this::sendCode);
        s.route("POST", APP + "AppLogin", "post_checkVerificationCode", false, this::checkCode);
        s.route("POST", APP + "AppEmployee", "post_uploadDeviceInformation", true, this::uploadDevice);
        s.route("GET", APP + "AppEmployee", "get_userInfo", true, this::userInfo);
        s.route("POST", APP + "AppUser", "post_resetPassword", true, this::resetPassword);
    }

    /** phone + password → the user JSON with a fresh token. */
    JsonElement login(Req q) {
        JsonObject e = db.employeeByPhone(q.opt("phone"));
        if (e == null || !Store.is(e, "password", String.valueOf(q.opt("password")))) {
            throw new StubServer.Fail(WRONG_INPUT, "手机号或密码错误");
        }
        return logIn(e);
    }

    /** Sends a new 6-digit code to a registered phone. */
    JsonElement sendCode(Req q) {
        String phone = q.need("phone");
        if (db.employeeByPhone(phone) == null) throw new StubServer.Fail(WRONG_INPUT, "该手机号未注册");
        String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sms.addProperty("text", "您的验证码是" + code + "，请勿泄露给他人。");
        sms.addProperty("sent_at", Store.now());
        db.smsOutbox.add(sms);
        db.pendingCodes.put(phone, code);
        return new JsonPrimitive(phone);
    }

    /** phone + verificationCode matching the last code sent (used up on success) → logged in. */
    JsonElement checkCode(Req q) {
        String phone = q.opt("phone"), code = q.opt("verificationCode");
        JsonObject e = db.employeeByPhone(phone);
        if (e == null || code == null || !code.equals(db.pendingCodes.get(phone))) {
            throw new StubServer.Fail(WRONG_INPUT, "验证码错误");
        }
        db.pendingCodes.remove(phone);
        return logIn(e);
    }

    JsonElement uploadDevice(Req q) {
        JsonObject device = new JsonObject();
        for (String k : new String[]{"phone_type", "cid", "from", "device", "system", "app_version"}) {
            device.addProperty(k, q.opt(k));
        }
        device.addProperty("updated_at", Store.now());
        q.employee.add("device", device);
        return null;
    }

    JsonElement userInfo(Req q) { return userJson(q.employee); }

    /** new_password (6-20 chars) replaces the password and clears the must-change status. */
    JsonElement resetPassword(Req q) {
        String pw = q.opt("new_password");
        if (pw == null || pw.length() < 6 || pw.length() > 20) throw new StubServer.Fail(WRONG_INPUT, "密码长度应为6-20位");
        q.employee.addProperty("password", pw);
        q.employee.addProperty("login_status", 3000);
        return userJson(q.employee);
    }

    // ---- shared ----

    /** Issues new credentials (the previous token stops working) and returns the user JSON. */
    private JsonObject logIn(JsonObject e) {
        e.addProperty("token", UUID.randomUUID().toString());
        e.addProperty("private_key", UUID.randomUUID().toString().replace("-", ""));
        e.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
        return userJson(e);
    }

    /** The employee as the app's YKUser reads it: no password or device, fans_sum counted live. */
    JsonObject userJson(JsonObject e) {
        JsonObject u = e.deepCopy();
        u.remove("password");
        u.remove("device");
        long userId = e.get("user_id").getAsLong();
        u.addProperty("fans_sum", Store.where(db.fans,
                f -> Store.is(f, "f_employee_id", userId) && !Store.is(f, "is_delete", "true")).size());
        return u;
    }
}
