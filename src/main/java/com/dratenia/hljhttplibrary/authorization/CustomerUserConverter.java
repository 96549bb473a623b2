/*
 * Converts between JSON strings and User objects, and always parses into the CustomerUser subtype.
 */
package com.dratenia.hljhttplibrary.authorization;

import com.google.gson.Gson;
import com.dratenia.hljcommonlibrary.models.User;
import com.dratenia.hljcommonlibrary.models.customer.CustomerUser;
import com.dratenia.hljhttplibrary.utils.GsonUtil;

public class CustomerUserConverter implements UserConverterDelegate {

    @Override
    public User fromJson(String userJsonString) {
        // Any parse failure is printed, and null is returned instead of an exception.
        User user = null;
        try {
            user = GsonUtil.getGsonInstance()
                    .fromJson(userJsonString, CustomerUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public String toJson(User user) {
        // Serializes with a fresh default Gson instead of the GsonUtil instance that fromJson uses
        // for parsing.
        return (new Gson()).toJson(user);
    }
}
