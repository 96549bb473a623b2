/*
 * Builds a BaseWebHandler by reflection. It loads the class named jsinterface.WebHandler under the
 * app's own package, finds its public constructor taking Context, String, WebView and Handler, and
 * calls it with the given arguments. The package name is read from the first context passed in and
 * cached in a static field. Any exception, such as a missing class or constructor, is printed and
 * the method returns null, so callers must handle a null handler.
 */
package com.example.suncloud.hljweblibrary.constructors;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.example.suncloud.hljweblibrary.jsinterface.BaseWebHandler;

import java.lang.reflect.Constructor;

public class JsInterfaceConstructor {
    private static String packageName;

    private static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static BaseWebHandler getJsInterface(
            Context context,
            String uaTag,
            WebView webView,
            Handler uiHandler) {
        BaseWebHandler handler = null;
        try {
            // For a package a.b the loaded class is a.b.jsinterface.WebHandler.
            Class c = Class.forName(getPackageName(context) + ".jsinterface.WebHandler");
            Constructor<BaseWebHandler> constructor = c.getConstructor(Context.class,
                    String.class,
                    WebView.class,
                    Handler.class);
            handler = constructor.newInstance(context, uaTag, webView, uiHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handler;
    }
}
