/*
 * Runs confirmRequest only when both storage permissions are held. If they are not, it asks the
 * system for them and completes the call from the permission result.
 */
package com.dratenia.yunke.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddCouponShareActivityPermissionsDispatcher {

    private static final int REQUEST_CONFIRMREQUEST = 0;

    private static final String[] PERMISSION_CONFIRMREQUEST = new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    private AddCouponShareActivityPermissionsDispatcher() {
    }

    static void confirmRequestWithCheck(AddCouponShareActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,
                PERMISSION_CONFIRMREQUEST)) {
            target.confirmRequest();
        } else {
            ActivityCompat.requestPermissions(target,
                    PERMISSION_CONFIRMREQUEST,
                    REQUEST_CONFIRMREQUEST);
        }
    }

    static void onRequestPermissionsResult(AddCouponShareActivity target,
            int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONFIRMREQUEST:
                // Skips the call when the app targets an SDK below 23 and the permissions are
                // still missing. Otherwise every entry of grantResults must be granted, so a
                // single denial means confirmRequest is not reached for that tap.
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils
                        .hasSelfPermissions(target, PERMISSION_CONFIRMREQUEST)) &&
                        PermissionUtils.verifyPermissions(grantResults)) {
                    target.confirmRequest();
                }
                break;
            default:
                break;
        }
    }
}
