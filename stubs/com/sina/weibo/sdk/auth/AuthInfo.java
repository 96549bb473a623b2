// A small stand-in of the Sina Weibo SDK (com.sina.weibo.sdk), written for this app. The Weibo
// sign-in and posting services are not reachable from this build, so nothing is ever signed in or
// posted: every request reports a WeiboException.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's key, redirect address and scope for a Weibo sign-in.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
