package com.dratenia.hljcardlibrary;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;

/**
 * The card library's host and routes. The card API lives on its own host (the app sets it); card
 * screens are opened by their ARouter paths, which the app may take over with its own screens.
 */
public class HljCard {
    public static final String PATH_INFO_EDIT = "/card_lib/card_info_edit_activity";
    public static final String PATH_MUSIC_LIST = "/card_lib/card_music_list_activity";

    private static String host;

    public static void setCardHost(String cardHost) {
        host = cardHost;
    }

    /** The full URL of path on the card host. */
    public static String getCardUrl(String path) {
        return host + path;
    }

    /**
     * Opens the screen of an ARouter path with these extras. Without a route table (ARouter not
     * initialised, or no route for the path) it only tells the user.
     */
    public static void navigation(Context context, String path, Bundle extras) {
        Object found = null;
        try {
            found = ARouter.getInstance()
                    .build(path)
                    .with(extras)
                    .navigation(context);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (found == null) {
            ToastUtil.showToast(context, context.getString(R.string.msg_page_missing___card), 0);
        }
    }
}
