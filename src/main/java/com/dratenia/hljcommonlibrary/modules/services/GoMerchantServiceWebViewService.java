/*
 * ARouter provider contract with one method that opens a web page from an Activity.
 */
package com.dratenia.hljcommonlibrary.modules.services;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 跳转商家服务广告网页
 */
public interface GoMerchantServiceWebViewService extends IProvider {
    void goMerchantServiceAdsWebActivity(Activity context);
}
