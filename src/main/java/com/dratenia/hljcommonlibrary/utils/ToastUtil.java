package com.dratenia.hljcommonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows msg, or the string resId when msg is empty; nothing when both are missing.
     */
    public static void showToast(Context context, String msg, int resId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            if (resId == 0) {
                return;
            }
            msg = context.getString(resId);
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Shows the string resId in the middle of the screen.
     */
    public static void showCustomToast(Context context, int resId) {
        if (context == null || resId == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
