/*
 * Checks that a logged-in user has set a wedding day or is marked pending, and otherwise opens the
 * screen that resolves this.
 */
package com.dratenia.hljhttplibrary.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dratenia.hljcommonlibrary.models.User;
import com.dratenia.hljhttplibrary.R;
import com.dratenia.hljhttplibrary.authorization.UserSession;

public class AuthUtil {
    public static boolean loginBindCheck(Context context) {
        User user = UserSession.getInstance().getUser(context);
        if (user != null && user.getId() > 0) {
            // Either condition is enough. A user with no wedding day and isPending of 0 is sent to
            // the date-setting screen instead.
            if (user.getWeddingDay() != null || user.getIsPending() != 0) {
                return true;
            }
            ARouter.getInstance()
                    .build("/customer/wedding_date_setActivity")
                    .withInt("type", 57)
                    .withTransition(R.anim.slide_in_up,
                            R.anim.activity_anim_default)
                    .navigation(context);
        }else{
            ARouter.getInstance()
                    .build("/customer/login_activity")
                    .withInt("type", 57)
                    .withTransition(R.anim.slide_in_up,
                            R.anim.activity_anim_default)
                    .navigation(context);
        }
        // Both navigation paths reach this line, so callers should stop their action on false and
        // let the opened screen take over.
        return false;
    }
}
