/*
 * Lets the HTTP library read and write its User as JSON, with YKUser as the concrete type.
 */
package com.dratenia.yunke.util;

import com.google.gson.Gson;
import com.dratenia.hljcommonlibrary.models.User;
import com.dratenia.hljhttplibrary.authorization.UserConverterDelegate;
import com.dratenia.yunke.model.ykuser.YKUser;

public class YKUserConverter implements UserConverterDelegate {

    @Override
    public User fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, YKUser.class);
    }

    @Override
    public String toJson(User user) {
        Gson gson = new Gson();
        return gson.toJson(user);
    }
}
