/*
 * Gates TakingVideoActivity.importVideo behind the read-external-storage permission.
 * importVideoWithCheck calls it at once when the permission is already held, and otherwise asks
 * the system using request code 0. The activity must forward its permission result here so that a
 * granted answer then calls importVideo.
 */
package com.dratenia.hljvideolibrary.activities;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TakingVideoActivityPermissionsDispatcher {

    private static final int REQUEST_IMPORTVIDEO = 0;

    private static final String[] PERMISSION_IMPORTVIDEO = {"android.permission.READ_EXTERNAL_STORAGE"};

    private TakingVideoActivityPermissionsDispatcher() {
    }

    static void importVideoWithCheck(TakingVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_IMPORTVIDEO)) {
            target.importVideo();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_IMPORTVIDEO, REQUEST_IMPORTVIDEO);
        }
    }

    static void onRequestPermissionsResult(TakingVideoActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_IMPORTVIDEO:
                // If the app targets an SDK below 23 and the permission is still missing, nothing
                // runs. Otherwise importVideo runs only when verifyPermissions accepts every grant
                // result.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils
                        .hasSelfPermissions(target, PERMISSION_IMPORTVIDEO)) {
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.importVideo();
                    }
                }
                break;
            default:
                break;
        }
    }
}
