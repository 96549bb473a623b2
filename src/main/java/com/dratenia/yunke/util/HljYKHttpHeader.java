package com.dratenia.yunke.util;

import android.content.Context;

import com.dratenia.yunke.model.ykuser.YKUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that identify the logged-in employee to the YK server, on every request and on the
 * websocket: the token and the user id from the Session.
 */
public class HljYKHttpHeader {

    private final Context context;

    public HljYKHttpHeader(Context context) {
        this.context = context;
    }

    public Map<String, String> getHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        YKUser user = context == null ? null : Session.getInstance()
                .getCurrentUser(context);
        if (user != null && user.getToken() != null) {
            headers.put("token", user.getToken());
            headers.put("userid", String.valueOf(user.getUserId()));
        }
        return headers;
    }
}
