/*
 * Holds the logged-in YKUser as a process-wide singleton, cached in memory and stored as JSON in
 * the app-private file user.json. Reads fall back to the file when the cache is empty, and both
 * loading and saving also pass the user to UserSession. Saving fills empty credential fields from
 * the stored user, so callers can pass partial user objects. logout deletes the file and clears
 * the cache.
 */
package com.dratenia.yunke.util;

import android.content.Context;
import android.text.TextUtils;

import com.dratenia.hljhttplibrary.authorization.UserSession;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.model.ykuser.YKUser;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class Session {

    private YKUser currentUser;

    /**
     * Holder idiom: the instance is created on the first call, and class initialization makes that
     * creation thread-safe.
     */
    public static Session getInstance() {
        return SessionHolder.INSTANCE;
    }

    public YKUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Updates only the in-memory copy; the file and UserSession are left unchanged.
     */
    public void setCurrentUser(YKUser currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Returns the cached user, or loads user.json when nothing is cached. Any exception, such as a
     * missing file after logout, is swallowed, and the method then returns null.
     */
    public YKUser getCurrentUser(Context context) {
        try {
            if (currentUser != null) {
                return currentUser;
            }

            InputStream in = context.openFileInput("user.json");

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int length;
            byte[] buffer = new byte[1024];
            try {
                while ((length = in.read(buffer)) != -1) {
                    stream.write(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            currentUser = GsonUtil.getGsonInstance()
                    .fromJson(stream.toString(), YKUser.class);
            try {
                UserSession.getInstance()
                        .setUser(context, currentUser);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return currentUser;
        } catch (Exception e) {
        }

        return currentUser;
    }

    public void setCurrentUser(Context context, YKUser currentUser) {

        try {
            // Loads the stored user first, so the merge below also works when the cache is empty,
            // for example after a process restart.
            getCurrentUser(context);
            if (this.currentUser != null) {
                // Empty or zero fields on the incoming user are copied from the stored user. For
                // example, a profile update that carries no token keeps the old token.
                if (TextUtils.isEmpty(currentUser.getSessionId())) {
                    currentUser.setSessionId(this.currentUser.getSessionId());
                }
                if (TextUtils.isEmpty(currentUser.getPrivateKey())) {
                    currentUser.setPrivateKey(this.currentUser.getPrivateKey());
                }
                if (TextUtils.isEmpty(currentUser.getToken())) {
                    currentUser.setToken(this.currentUser.getToken());
                }
                if (currentUser.getUserId() == 0) {
                    currentUser.setUserId(this.currentUser.getUserId());
                }
                if (currentUser.getLoginStatus() == 0) {
                    currentUser.setLoginStatus(this.currentUser.getLoginStatus());
                }
            }
            this.currentUser = currentUser;

            try {
                UserSession.getInstance()
                        .setUser(context, this.currentUser);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // MODE_PRIVATE overwrites the file, so it holds only the latest merged user.
            FileOutputStream fos = context.openFileOutput("user.json", Context.MODE_PRIVATE);

            if (fos != null) {
                try {
                    OutputStreamWriter os = new OutputStreamWriter(fos);
                    os.write(GsonUtil.getGsonInstance()
                            .toJson(currentUser));
                    os.flush();
                    os.close();
                } finally {
                    fos.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logout(Context context) {
        context.deleteFile("user.json");
        this.currentUser = null;
    }

    private static class SessionHolder {
        private static Session INSTANCE = new Session();
    }
}
