// A small stand-in of the Sina Weibo SDK (com.sina.weibo.sdk), written for this app. The Weibo
// sign-in and posting services are not reachable from this build, so nothing is ever signed in or
// posted: every request reports a WeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Signs the user in to Weibo for the activity.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * The sign-in service is not reachable: reports the failure at once.
     */
    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
    }

    /**
     * The activity's result of a sign-in page; none is ever started here, so there is nothing to
     * take from it.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
