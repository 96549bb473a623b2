/*
 * ARouter provider contract that receives an Activity and a WebView to set up.
 */
package com.dratenia.hljcommonlibrary.modules.services;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * WebView设置直播
 */
public interface SetLiveWebViewService extends IProvider {

      void setLiveWebView(Activity context, WebView iv);

}
