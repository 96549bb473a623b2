// A small stand-in of ARouter (com.alibaba:arouter-api), written for this app. The real library
// reads a route table that its annotation processor generates; here, at the first navigation, each
// activity the manifest declares has its class file read for the @Route path (the annotation is
// kept in the class file only, so reflection cannot see it).
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A route request: the path, the extras and the transition of the screen to open.
 */
public final class Postcard {
    private static final String TAG = "ARouter::";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    /** Activity class names by route path, read once. */
    private static Map<String, String> routes;

    private final String path;
    private Bundle extras = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path) {
        this.path = path;
    }

    /** Takes this bundle as the extras (null keeps the current ones). */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras = bundle;
        }
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** The animations of the opening, used when navigating from an activity. */
    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * Starts the activity of the path with the extras. An unknown path is logged (and shown in a
     * debuggable app), as the real ARouter does. Like it, answers null for an activity.
     */
    public Object navigation(Context context) {
        return navigation(context, -1);
    }

    /** As navigation(Context), started for a result of this request code (from an activity). */
    public void navigation(Activity activity, int requestCode) {
        navigation((Context) activity, requestCode);
    }

    private Object navigation(Context context, int requestCode) {
        String activity = routes(context).get(path);
        if (activity == null) {
            String msg = "There's no route matched! Path = [" + path + "]";
            Log.w(TAG, msg);
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG)
                        .show();
            }
            return null;
        }
        Intent intent = new Intent().setClassName(context, activity)
                .putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        if (context instanceof Activity && enterAnim != -1 && exitAnim != -1) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return null;
    }

    /** The route table: the @Route path of each activity in the manifest. */
    private static synchronized Map<String, String> routes(Context context) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES)
                        .activities;
                ClassLoader loader = context.getClassLoader();
                for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                    InputStream stream = loader.getResourceAsStream(info.name.replace('.', '/') +
                            ".class");
                    if (stream == null) {
                        continue;
                    }
                    try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                            stream))) {
                        String route = routePath(in);
                        if (route != null) {
                            routes.put(route, info.name);
                        }
                    } catch (IOException | RuntimeException e) {
                        Log.e(TAG, "The route of " + info.name + " could not be read", e);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Routes could not be read", e);
            }
        }
        return routes;
    }

    /** Reads a class file up to its class annotations: the @Route path, or null. */
    private static String routePath(DataInputStream in) throws IOException {
        in.skipBytes(8); // magic and version
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            if (tag == 1) {
                utf8[i] = in.readUTF();
            } else if (tag == 5 || tag == 6) { // long and double take two entries
                in.skipBytes(8);
                i++;
            } else if (tag == 15) {
                in.skipBytes(3);
            } else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                in.skipBytes(2);
            } else {
                in.skipBytes(4);
            }
        }
        in.skipBytes(6); // access, this and super class
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        for (int members = 0; members < 2; members++) { // fields, then methods
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    in.skipBytes(2);
                    in.skipBytes(in.readInt());
                }
            }
        }
        for (int a = in.readUnsignedShort(); a > 0; a--) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations"
                    .equals(name)) {
                in.skipBytes(length);
                continue;
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                String route = annotation(in, utf8);
                if (route != null) {
                    return route;
                }
            }
        }
        return null;
    }

    /** Reads one annotation; answers its path when it is @Route. */
    private static String annotation(DataInputStream in, String[] utf8) throws IOException {
        boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
        String path = null;
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            String name = utf8[in.readUnsignedShort()];
            int tag = in.readUnsignedByte();
            if (route && tag == 's' && "path".equals(name)) {
                path = utf8[in.readUnsignedShort()];
            } else {
                skipValue(in, tag, utf8);
            }
        }
        return path;
    }

    private static void skipValue(DataInputStream in, int tag, String[] utf8) throws IOException {
        if (tag == 'e') {
            in.skipBytes(4);
        } else if (tag == '@') {
            annotation(in, utf8);
        } else if (tag == '[') {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                skipValue(in, in.readUnsignedByte(), utf8);
            }
        } else {
            in.skipBytes(2);
        }
    }
}
