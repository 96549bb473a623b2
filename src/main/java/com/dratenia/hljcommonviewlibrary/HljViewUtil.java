/*
 * Keeps a static debug flag that either setter assigns, and reports whether CommonUtil's app type
 * for the context equals 2.
 */
package com.dratenia.hljcommonviewlibrary;

import android.content.Context;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;

public class HljViewUtil {

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        HljViewUtil.debug = debug;
    }

    public static void init(boolean debug) {
        HljViewUtil.debug = debug;
    }

    public static boolean isMerchant(Context context){
        return CommonUtil.getAppType(context)==2;
    }
}
