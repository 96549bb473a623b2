// A small stand-in of the Tencent Open SDK (QQ sign-in and Tencent Weibo), written for this app.
// The Tencent sign-in and posting services are not reachable from this build, so nothing is ever
// signed in or posted: every request reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

/**
 * The QQ session of the app.
 */
public class Tencent {

    private String openId;
    private String accessToken;
    private long expireTime;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Takes the token and its remaining lifetime in seconds.
     */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        expireTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    /**
     * True when there is an open id and a token that has not expired yet.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
                && System.currentTimeMillis() < expireTime;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expireTime = 0;
    }

    /**
     * The sign-in service is not reachable: reports the failure at once.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available", null));
    }

    public QQToken getQQToken() {
        return new QQToken(expireTime);
    }
}
