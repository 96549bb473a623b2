package com.dratenia.hljsharelibrary;

/**
 * Settings of the share library: the files the Weibo tokens are kept in and the app's keys at
 * Sina Weibo and Tencent (QQ). The keys belong to a signed release; this build has none.
 */
public class HljShare {

    public static final String WEIBO_FILE = "weibo_token";
    public static final String QQ_FILE = "qq_token";

    public static final String WEIBOKEY = "";
    public static final String WEIBO_CALLBACK = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "all";
    public static final String QQKEY = "";
}
