/*
 * Runs CouponActivity.onCamera only when the camera permission is held. If it is not held, the
 * system is asked for it, and the call is completed from the permission result.
 */
package com.dratenia.yunke.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CouponActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONCAMERA = new String[]{"android.permission" +
            ".CAMERA"};
    /**
     * Request code that ties a permission result back to the camera request.
     */
    private static final int REQUEST_ONCAMERA = 4;

    private CouponActivityPermissionsDispatcher() {
    }

    static void onCameraWithCheck(CouponActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,
                PERMISSION_ONCAMERA)) {
            target.onCamera();
        } else {
            ActivityCompat.requestPermissions(target,
                    PERMISSION_ONCAMERA,
                    REQUEST_ONCAMERA);
        }
    }

    static void onRequestPermissionsResult(CouponActivity target,
                                           int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONCAMERA:
                // onCamera runs only if verifyPermissions reports every result as granted. When
                // the target SDK is below 23, the permission must also really be held, so it is
                // checked again directly.
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils
                        .hasSelfPermissions(target, PERMISSION_ONCAMERA)) && PermissionUtils
                        .verifyPermissions(grantResults)) {
                    target.onCamera();
                }
                break;
            default:
                break;
        }
    }
}
