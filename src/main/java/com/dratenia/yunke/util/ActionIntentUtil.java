/*
 * Builds and launches two system intents from an activity: one asks a camera app to save a photo
 * into a newly created image file, and the other opens the dialer with a number.
 */
package com.dratenia.yunke.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dratenia.hljcommonlibrary.utils.FileUtil;

import java.io.File;

public class ActionIntentUtil {

    /**
     * Returns the absolute path of the target file so the caller can find the photo when the
     * result for requestCode arrives.
     */
    public static String actionImageCapture(Activity activity, int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = FileUtil.createImageFile();
        Uri uri;
        // From Android N on, file URIs cannot be handed to other apps, so a FileProvider issues a
        // content URI and the camera is granted read access; the provider authority must equal the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName(),
                    file);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(cameraIntent, requestCode);
        return file.getAbsolutePath();
    }

    public static void actionCall(Activity activity, String telephone) {
        // ACTION_DIAL only pre-fills the dialer, so no call permission is needed; a null telephone
        // throws on trim.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + telephone.trim()));
        activity.startActivity(intent);
    }
}
