package com.dratenia.hljhttplibrary.authorization;

import android.content.Context;

import com.dratenia.hljcommonlibrary.models.User;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * The library's view of the logged-in user, kept in memory and in the file hlj_user.json through
 * the app's converter.
 */
public class UserSession {

    private static final String USER_FILE = "hlj_user.json";
    private static UserSession instance;
    private UserConverterDelegate converter;
    private User user;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setConverter(UserConverterDelegate converter) {
        this.converter = converter;
    }

    public User getUser(Context context) {
        if (user == null && converter != null) {
            try {
                java.io.InputStream in = context.openFileInput(USER_FILE);
                try {
                    java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
                    user = converter.fromJson(scanner.hasNext() ? scanner.next() : "");
                } finally {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
        return user;
    }

    public void setUser(Context context, User user) throws IOException {
        this.user = user;
        if (converter == null) {
            return;
        }
        if (user == null) {
            context.deleteFile(USER_FILE);
            return;
        }
        FileOutputStream fos = context.openFileOutput(USER_FILE, Context.MODE_PRIVATE);
        try {
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            writer.write(converter.toJson(user));
            writer.close();
        } finally {
            fos.close();
        }
    }
}
