package com.dratenia.hljhttplibrary.authorization;

import com.dratenia.hljcommonlibrary.models.User;

/**
 * Turns the app's own user class into JSON and back, for UserSession.
 */
public interface UserConverterDelegate {
    User fromJson(String json);

    String toJson(User user);
}
