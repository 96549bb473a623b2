package com.dratenia.yunke;

import android.content.Context;

import stubserver.StubServer;

/**
 * The real application, started against a fresh stand-in server: the host setting the app already
 * has (prefs "pref": HOST, SOCKET_HOST, DRATENIA_HOST) points it there before start-up.
 */
public class TestApp extends YunKeApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        server = new StubServer();
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString("HOST", server.url())
                .putString("SOCKET_HOST", server.socketUrl())
                .putString("DRATENIA_HOST", server.url())
                .commit();
        super.onCreate();
    }
}
