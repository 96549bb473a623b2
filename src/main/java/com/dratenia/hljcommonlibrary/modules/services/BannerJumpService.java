/*
 * ARouter provider contract for jumping from a Poster, given a Context and a JSON object of share
 * data.
 */
package com.dratenia.hljcommonlibrary.modules.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dratenia.hljcommonlibrary.models.Poster;

import org.json.JSONObject;

/**
 * 广告、模块跳转
 */
public interface BannerJumpService extends IProvider {
    void bannerJump(Context context, Poster poster, JSONObject share);
}
