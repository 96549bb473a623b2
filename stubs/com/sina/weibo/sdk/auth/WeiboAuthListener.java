// A small stand-in of the Sina Weibo SDK (com.sina.weibo.sdk), written for this app. The Weibo
// sign-in and posting services are not reachable from this build, so nothing is ever signed in or
// posted: every request reports a WeiboException.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * The outcome of a Weibo sign-in: the token values, a cancel or the failure.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
