/*
 * Sets up app-wide services when the process starts. The hosts are read from the "pref"
 * preferences, falling back to the current Constants values, and the HTTP layer is set up with the
 * resulting host; the user converter and the default Realm store follow. The application also
 * registers itself for activity lifecycle callbacks to track the resumed activity, and registers a
 * connectivity receiver whose events reach subscribers through the RxBus.
 */
package com.dratenia.yunke;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.authorization.UserSession;
import com.dratenia.yunke.model.YKRxEvent;
import com.dratenia.yunke.util.YKUserConverter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Start-up: restores the hosts saved by ChangeHostFragment, sets up the HTTP layer, the user
 * converter and the local store; keeps the activity in front for code without a context, and
 * posts NETWORK_CHANGE on the RxBus when connectivity changes.
 */
public class YunKeApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds an activity between its resume and its pause; it is null while none is resumed, so
     * callers must check for null.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
        // The hosts are restored before HljHttp.init, which is given Constants.HOST; restoring
        // them later would leave the HTTP layer on the default host.
        Constants.setHOST(preferences.getString("HOST", Constants.HOST));
        Constants.setSocketHost(preferences.getString("SOCKET_HOST", Constants.SOCKET_HOST));
        Constants.setDrateniaHost(preferences.getString("DRATENIA_HOST", Constants.DRATENIA_HOST));
        HljHttp.init(this, Constants.HOST);
        UserSession.getInstance()
                .setConverter(new YKUserConverter());
        // Realm.init has to come before the default configuration is set.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        registerActivityLifecycleCallbacks(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getActiveNetworkInfo returns null when there is no active network, so on a
                // disconnect subscribers receive a null payload.
                ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                RxBus.getDefault()
                        .post(new YKRxEvent(YKRxEvent.RxEventType.NETWORK_CHANGE,
                                manager.getActiveNetworkInfo()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that set the field clears it, so if another activity's pause arrives
        // after a newer one resumed, the newer one stays in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
