/*
 * ARouter provider contract for the note merchant list, taking an Activity plus a close View, and
 * answering a yes/no question.
 */
package com.dratenia.hljcommonlibrary.modules.services;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 笔记--商家列表展示个人的点评
 */
public interface NoteMerchantListService extends IProvider {

     void onNoteAdsWebView(Activity activity, View iv_close);

     boolean isShowShopReview(Activity activity);
}
