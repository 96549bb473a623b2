// A small stand-in of the Tencent Open SDK (QQ sign-in and Tencent Weibo), written for this app.
// The Tencent sign-in and posting services are not reachable from this build, so nothing is ever
// signed in or posted: every request reports an error.
package com.tencent.open.t;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Posts to Tencent Weibo with the user's QQ token.
 */
public class Weibo {

    public Weibo(Context context, QQToken token) {
    }

    public void sendText(String text, IUiListener listener) {
        fail(listener);
    }

    public void sendPicText(String text, String imagePath, IUiListener listener) {
        fail(listener);
    }

    private void fail(IUiListener listener) {
        listener.onError(new UiError(-1, "Tencent Weibo is not available", null));
    }
}
