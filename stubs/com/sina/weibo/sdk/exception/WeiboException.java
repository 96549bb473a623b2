// A small stand-in of the Sina Weibo SDK (com.sina.weibo.sdk), written for this app. The Weibo
// sign-in and posting services are not reachable from this build, so nothing is ever signed in or
// posted: every request reports a WeiboException.
package com.sina.weibo.sdk.exception;

/**
 * A failed Weibo request.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
