package com.dratenia.hljcardlibrary;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The card library's host and routes. The card API lives on its own host (the app sets it); card
 * screens are opened by their ARouter paths, which the app may take over with its own screens.
 */
public class HljCard {
    public static final String PATH_SEND = "/card_lib/card_send_activity";
    public static final String PATH_SETTING = "/card_lib/card_setting_activity";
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
     * Opens the screen of an ARouter path with these extras (an unknown path is only logged), for
     * a result of this request code if it is 0 or more.
     */
    public static void navigation(Activity activity, String path, Bundle extras, int requestCode) {
        ARouter.getInstance()
                .build(path)
                .with(extras)
                .navigation(activity, requestCode);
    }
}
