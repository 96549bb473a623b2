/*
 * Gates HljBaseActivity's phone call behind the CALL_PHONE runtime permission. onCallUpWithCheck
 * calls onCallUp at once when the permission is held. Otherwise it stores a pending request in a
 * static field and either passes it to onRationaleCallUP, whose proceed() asks the system, or asks
 * directly under request code 0. The activity must forward its permission results to
 * onRequestPermissionsResult, which runs the stored request's grant() when all results are
 * granted.
 */
package com.dratenia.hljcommonlibrary.views.activities;

import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HljBaseActivityPermissionsDispatcher {
    private static final int REQUEST_ONCALLUP = 0;

    private static final String[] PERMISSION_ONCALLUP =
            new String[]{"android.permission.CALL_PHONE"};

    /**
     * Holds one request at a time, so a second onCallUpWithCheck before the result arrives
     * replaces the first, and only the latest Uri is used.
     */
    private static GrantableRequest PENDING_ONCALLUP;

    private HljBaseActivityPermissionsDispatcher() {
    }

    static void onCallUpWithCheck(HljBaseActivity target, Uri uri) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCALLUP)) {
            target.onCallUp(uri);
        } else {
            PENDING_ONCALLUP = new OnCallUpPermissionRequest(target, uri);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCALLUP)) {
                target.onRationaleCallUP(PENDING_ONCALLUP);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONCALLUP, REQUEST_ONCALLUP);
            }
        }
    }

    static void onRequestPermissionsResult(HljBaseActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONCALLUP:
                // Results are acted on when the app targets API 23 or higher, or when the
                // permission is already held.
                if ((PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(
                        target,
                        PERMISSION_ONCALLUP))) {
                    // verifyPermissions needs every entry granted. A single denial skips grant(),
                    // but the slot is still cleared below.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (PENDING_ONCALLUP != null) {
                            PENDING_ONCALLUP.grant();
                        }
                    }
                    PENDING_ONCALLUP = null;
                }
                break;
            default:
                break;
        }
    }

    private static final class OnCallUpPermissionRequest implements GrantableRequest {
        private final WeakReference<HljBaseActivity> weakTarget;

        private final Uri uri;

        private OnCallUpPermissionRequest(HljBaseActivity target, Uri uri) {
            // The activity is held weakly while the request waits on a rationale or system dialog,
            // so proceed() and grant() check for null and do nothing once it has been collected.
            this.weakTarget = new WeakReference(target);
            this.uri = uri;
        }

        public void proceed() {
            HljBaseActivity target = (HljBaseActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target,
                        HljBaseActivityPermissionsDispatcher.PERMISSION_ONCALLUP,
                        HljBaseActivityPermissionsDispatcher.REQUEST_ONCALLUP);
            }
        }

        public void cancel() {
        }

        public void grant() {
            HljBaseActivity target = (HljBaseActivity) this.weakTarget.get();
            if (target != null) {
                target.onCallUp(this.uri);
            }
        }
    }
}
