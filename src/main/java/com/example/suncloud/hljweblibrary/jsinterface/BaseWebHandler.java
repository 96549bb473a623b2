package com.example.suncloud.hljweblibrary.jsinterface;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * Base of an app's handler of its web pages' js calls (the app's own
 * &lt;package&gt;.jsinterface.WebHandler, built by JsInterfaceConstructor): it gets the context,
 * the user-agent tag, the web view and a handler on the UI thread.
 */
public abstract class BaseWebHandler implements WebViewJsInterface {

    protected final Context context;
    protected final String uaTag;
    protected final WebView webView;
    protected final Handler uiHandler;

    public BaseWebHandler(Context context, String uaTag, WebView webView, Handler uiHandler) {
        this.context = context;
        this.uaTag = uaTag;
        this.webView = webView;
        this.uiHandler = uiHandler;
    }
}
