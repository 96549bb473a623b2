// A small stand-in of the Tencent Open SDK (QQ sign-in and Tencent Weibo), written for this app.
// The Tencent sign-in and posting services are not reachable from this build, so nothing is ever
// signed in or posted: every request reports an error.
package com.tencent.tauth;

/**
 * The outcome of a Tencent request: the answer, the failure or a cancel.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
