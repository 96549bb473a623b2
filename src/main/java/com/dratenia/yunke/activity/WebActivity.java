/*
 * Hosts a WebView with JavaScript and DOM storage enabled and loads the URL passed as the "path"
 * extra. The chrome client copies each reported page title into the activity title and drives the
 * progress bar. Back presses walk the WebView history before leaving the screen, and the WebView
 * is destroyed with the activity.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.yunke.R;

/**
 * Shows the page at the "path" extra; the title follows the page's title, links open in place and
 * back goes back in the page history first.
 */
public class WebActivity extends HljBaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Blank until the page reports its title, so the app's default title doesn't flash while
        // loading.
        setTitle("");
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView.getSettings()
                .setJavaScriptEnabled(true);
        webView.getSettings()
                .setDomStorageEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // the URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and disappears at 100, for example 40 shows it
                // and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String path = getIntent().getStringExtra("path");
        // Without a path nothing is loaded and the page stays blank.
        if (path != null) {
            webView.loadUrl(path);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
