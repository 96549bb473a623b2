/*
 * Declares the calls a WebView host forwards to its JavaScript bridge: share info requests and
 * checks, a back action that returns a boolean, removal, a ShareUtil accessor and activity
 * results.
 */
package com.example.suncloud.hljweblibrary.jsinterface;

import android.content.Intent;
import android.webkit.WebView;

import com.dratenia.hljsharelibrary.utils.ShareUtil;

/**
 * 用于接收 hybird  应用程序与js的调用
 */
public interface WebViewJsInterface {

    void getShareInfo(WebView webView);

    void checkShareInfo(final WebView webView);

    boolean goBack(final WebView webView);

    void onRemove(WebView webView);

    ShareUtil getShareUtil();

    void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data);
}
