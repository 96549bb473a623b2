/*
 * Loads music for `MusicListActivity` only when `READ_EXTERNAL_STORAGE` is held, and reports every
 * form of refusal through `onDeniedReadMusics`. `getMusicsWithCheck` loads immediately when the
 * permission is held, otherwise it lets the activity show a rationale or requests the permission
 * straight away. The activity must forward its permission results to `onRequestPermissionsResult`
 * so that loading resumes after a grant.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MusicListActivityPermissionsDispatcher {

    /**
     * Request code 3 ties the system's reply to this request; other codes passed to the result
     * handler are ignored.
     */
    private static final int REQUEST_GETMUSICS = 3;

    private static final String[] PERMISSION_GETMUSICS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private MusicListActivityPermissionsDispatcher() {
    }

    static void getMusicsWithCheck(MusicListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMUSICS)) {
            target.getMusics();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMUSICS)) {
                // The activity receives a request object and later calls `proceed` or `cancel`;
                // both paths end in a load or a denial callback.
                target.onRationale(new GetMusicsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETMUSICS, REQUEST_GETMUSICS);
            }
        }
    }

    static void onRequestPermissionsResult(MusicListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_GETMUSICS:
            // For apps targeting below Android M, the live permission check takes precedence over
            // the grant array, and a failing check counts as a denial.
            if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils
                    .hasSelfPermissions(target, PERMISSION_GETMUSICS)) {
                target.onDeniedReadMusics();
                return;
            }
            // An empty or denied result array does not pass, so an interrupted request is also
            // reported as a denial.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getMusics();
            } else {
                target.onDeniedReadMusics();
            }
            break;
        default:
            break;
        }
    }

    private static final class GetMusicsPermissionRequest implements PermissionRequest {

        /**
         * The weak reference keeps a pending rationale from pinning the activity; if the activity
         * is gone, both callbacks are no-ops.
         */
        private final WeakReference<MusicListActivity> weakTarget;

        private GetMusicsPermissionRequest(MusicListActivity target) {
            this.weakTarget = new WeakReference<MusicListActivity>(target);
        }

        @Override
        public void proceed() {
            MusicListActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETMUSICS, REQUEST_GETMUSICS);
        }

        @Override
        public void cancel() {
            MusicListActivity target = weakTarget.get();
            if (target == null) return;
            target.onDeniedReadMusics();
        }
    }
}
