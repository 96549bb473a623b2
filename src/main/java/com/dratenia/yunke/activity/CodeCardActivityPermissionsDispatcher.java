/*
 * Checks the two storage permissions before CodeCardActivity.showTitleDialog runs. When both are
 * held the dialog opens at once; otherwise they are requested, and the activity's result callback
 * returns here to finish the step.
 */
package com.dratenia.yunke.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CodeCardActivityPermissionsDispatcher {
    /**
     * Matches the permission result to this request, and any other code is ignored.
     */
    private static final int REQUEST_SHOWTITLEDIALOG = 3;

    private static final String[] PERMISSION_SHOWTITLEDIALOG = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private CodeCardActivityPermissionsDispatcher() {
    }

    static void showTitleDialogWithCheck(CodeCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTITLEDIALOG)) {
            target.showTitleDialog();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWTITLEDIALOG, REQUEST_SHOWTITLEDIALOG);
        }
    }

    static void onRequestPermissionsResult(CodeCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWTITLEDIALOG:
                // When the target SDK is below 23 and the permissions are still missing, the
                // dialog is not opened.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWTITLEDIALOG)) {
                    return;
                }
                // The dialog opens only if every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showTitleDialog();
                }
                break;
            default:
                break;
        }
    }
}
