// A small stand-in of the Tencent Open SDK (QQ sign-in and Tencent Weibo), written for this app.
// The Tencent sign-in and posting services are not reachable from this build, so nothing is ever
// signed in or posted: every request reports an error.
package com.tencent.tauth;

/**
 * A failed Tencent request.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
