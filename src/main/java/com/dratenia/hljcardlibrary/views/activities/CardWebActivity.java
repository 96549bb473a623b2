package com.dratenia.hljcardlibrary.views.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;

/**
 * The card editor (extra "card"): the card's pages are edited in the web view, whose editor page
 * adds, sorts and previews pages (its functions createPage, sortPages and preview); settings and
 * sending open the card's screens.
 */
public class CardWebActivity extends HljBaseNoBarActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.setting_layout)
    LinearLayout settingLayout;
    @BindView(R.id.send_layout)
    LinearLayout sendLayout;
    @BindView(R.id.preview_layout)
    LinearLayout previewLayout;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.action_layout)
    RelativeLayout actionLayout;

    @OnClick(R.id.add_layout)
    void onCreatePage() {
        callEditor("createPage");
    }

    @OnClick(R.id.sort_layout)
    void onPageSort() {
        callEditor("sortPages");
    }

    @OnClick(R.id.preview_layout)
    void onPreview() {
        callEditor("preview");
    }

    @OnClick(R.id.setting_layout)
    void onSetting() {
        open("/card_lib/card_setting_activity");
    }

    @OnClick(R.id.send_layout)
    void onSend() {
        open("/card_lib/card_send_activity");
    }

    private void callEditor(String function) {
        webView.loadUrl("javascript:" + function + "()");
    }

    private void open(String path) {
        Bundle extras = new Bundle();
        extras.putParcelable("card", getIntent().getParcelableExtra("card"));
        HljCard.navigation(this, path, extras);
    }
}
