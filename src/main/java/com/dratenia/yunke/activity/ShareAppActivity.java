/*
 * Offers sharing of the app's download page. The ShareInfo built in onCreate holds the page
 * address, title and description. Tapping the QR code row opens that address in WebActivity, and
 * the other two rows pass the app logo to ShareUtil for its two share methods.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.models.ShareInfo;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljsharelibrary.utils.ShareUtil;
import com.dratenia.yunke.R;

public class ShareAppActivity extends HljBaseActivity {

    private ShareUtil shareUtil;
    private ShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        ButterKnife.bind(this);
        shareInfo = new ShareInfo();
        shareInfo.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dratenia.yunke");
        shareInfo.setDesc(getString(R.string.label_share_desc));
        shareInfo.setTitle(getString(R.string.label_share_title));
        // ShareUtil receives the ShareInfo built above, so the url, description and title must be
        // set before this call.
        shareUtil = new ShareUtil(this, shareInfo, null);
    }

    @OnClick(R.id.qr_code_layout)
    void onQRCode() {
        Intent intent = new Intent(this, WebActivity.class);
        // WebActivity reads the address from the "path" extra.
        intent.putExtra("path", shareInfo.getUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    @OnClick(R.id.wechat_layout)
    void onShareToWeChat() {
        if (shareUtil != null) {
            // The logo bitmap is decoded from resources again on every tap.
            shareUtil.shareWeixin(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo_90_90));
        }
    }

    @OnClick(R.id.moments_layout)
    void onShareToMoments() {
        if (shareUtil != null) {
            shareUtil.sharePengYou(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo_90_90));
        }
    }
}
