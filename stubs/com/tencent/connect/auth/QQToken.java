// A small stand-in of the Tencent Open SDK (QQ sign-in and Tencent Weibo), written for this app.
// The Tencent sign-in and posting services are not reachable from this build, so nothing is ever
// signed in or posted: every request reports an error.
package com.tencent.connect.auth;

/**
 * The QQ user's token: when it expires (ms since the epoch, 0 without a token).
 */
public class QQToken {

    private final long expireTime;

    public QQToken(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTimeInSecond() {
        return expireTime;
    }
}
