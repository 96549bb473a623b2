/*
 * Stateless static helpers shared across the library: pixel and screen sizes from the context's
 * display, null-or-empty checks, network state, releasing Rx subscriptions, two-decimal number
 * text and the app type from the manifest meta-data. Each call reads what it needs from the
 * context it is given.
 */
package com.dratenia.hljcommonlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.util.Collection;

import rx.Subscription;

public class CommonUtil {

    /**
     * Application meta-data key that getAppType reads (2 = merchant app).
     */
    public static final String META_APP_TYPE = "HLJ_APP_TYPE";

    public static int dp2px(Context context, int dp) {
        // Math.round gives the nearest pixel, with halves rounding up: 15 dp at density 1.5 is
        // 22.5, which becomes 23 px.
        return Math.round(dp * context.getResources()
                .getDisplayMetrics().density);
    }

    /**
     * The display size in pixels (x = width, y = height).
     */
    public static Point getDeviceSize(Context context) {
        Point point = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without the window service, the resources' display metrics supply the width and height.
        if (manager != null) {
            manager.getDefaultDisplay()
                    .getSize(point);
        } else {
            point.set(context.getResources()
                    .getDisplayMetrics().widthPixels,
                    context.getResources()
                            .getDisplayMetrics().heightPixels);
        }
        return point;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline, the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Unsubscribes every given subscription that is not null and still subscribed.
     */
    public static void unSubscribeSubs(Subscription... subs) {
        // An explicit null passed as the whole array is ignored.
        if (subs == null) {
            return;
        }
        for (Subscription sub : subs) {
            // Because null and already unsubscribed entries are skipped, calling this again on the
            // same subscriptions does nothing.
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
    }

    public static String formatDouble2String(double value) {
        // Delegates, so both classes produce the same text for the same value.
        return NumberFormatUtil.formatDouble2String(value);
    }

    /**
     * The app type from the application meta-data {@link #META_APP_TYPE}; 0 when not set.
     */
    public static int getAppType(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt also returns the 0 default when the key holds a value that is not an
            // int.
            return info.metaData == null ? 0 : info.metaData.getInt(META_APP_TYPE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name; this branch only turns the checked
            // exception into the same 0 as an unset value.
            return 0;
        }
    }
}
