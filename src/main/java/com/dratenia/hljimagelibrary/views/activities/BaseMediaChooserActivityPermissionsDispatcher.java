/*
 * Gates two actions of BaseMediaChooserActivity behind runtime permissions: loading media needs
 * storage read access, and taking a picture needs camera and storage write access. Each WithCheck
 * method runs its action at once if access is granted. If the system says a rationale should be
 * shown first, it hands a PermissionRequest to the activity's rationale callback. Otherwise it
 * asks the system directly. The activity must forward its permission results to
 * onRequestPermissionsResult, which matches the request code. The request objects hold the
 * activity weakly and do nothing once it is gone.
 */
package com.dratenia.hljimagelibrary.views.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseMediaChooserActivityPermissionsDispatcher {

    /**
     * Request codes passed to requestPermissions. The literals 0 and 1 used in the calls below
     * must stay equal to these.
     */
    private static final int REQUEST_LOADMEDIAS = 0;

    private static final int REQUEST_ONTAKEPICTURE = 1;

    private static final String[] PERMISSION_LOADMEDIAS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_ONTAKEPICTURE = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private BaseMediaChooserActivityPermissionsDispatcher() {
    }

    static void loadMediasWithCheck(BaseMediaChooserActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADMEDIAS)) {
            target.loadMedias();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADMEDIAS)) {
            // The activity decides how to explain. Calling proceed on the request asks again, and
            // calling cancel reports a denial.
            target.onRationale(new LoadMediasPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOADMEDIAS,
                    0);
        }
    }

    static void onTakePictureWithCheck(BaseMediaChooserActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPICTURE)) {
            target.onTakePicture();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONTAKEPICTURE)) {
            target.onRationaleCamera(
                    new OnTakePicturePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONTAKEPICTURE,
                    1);
        }
    }

    static void onRequestPermissionsResult(BaseMediaChooserActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADMEDIAS:
                // When the app targets an SDK below 23, the current permission state is read
                // directly, and a missing permission counts as a denial.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADMEDIAS))) {
                    target.onDeniedLoadMedias();
                    return;
                }

                // BEGIN Generated Code
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Every grant result must be granted. Otherwise the activity's denial callback
                    // runs.
                    target.loadMedias();
                }
                else {
                    target.onDeniedLoadMedias();
                }
                /// END OF Generated Code

                break;
            case REQUEST_ONTAKEPICTURE:
                // Unlike media loading, a camera denial has no callback, so the method simply
                // returns.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 &&
                        !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPICTURE)) ||
                        !PermissionUtils.verifyPermissions(grantResults)) {
                    return;
                }

                // BEGIN Generated Code
                target.onTakePicture();
                /// END OF Generated Code

                break;
            default:
                // An unknown request code is ignored, so other permission requests from the
                // activity pass through without effect.
                break;
        }
    }

    private static final class LoadMediasPermissionRequest implements PermissionRequest {

        /**
         * A weak reference, so a pending rationale does not keep a finished activity alive.
         */
        private final WeakReference<BaseMediaChooserActivity> weakTarget;

        private LoadMediasPermissionRequest(BaseMediaChooserActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseMediaChooserActivity target = weakTarget.get();
            // If the activity has been collected, proceed does nothing.
            if (target == null) return;

            // BEGIN Generated Code
            ActivityCompat.requestPermissions(target, PERMISSION_LOADMEDIAS,
                    0);
            /// END OF Generated Code

        }

        @Override
        public void cancel() {
            // Cancelling the rationale is reported to the activity as a denial of media loading.
            BaseMediaChooserActivity target = weakTarget.get();
            if (target == null) return;

            // BEGIN Generated Code
            target.onDeniedLoadMedias();
            /// END OF Generated Code
        }
    }

    private static final class OnTakePicturePermissionRequest implements PermissionRequest {

        private final WeakReference<BaseMediaChooserActivity> weakTarget;

        private OnTakePicturePermissionRequest(BaseMediaChooserActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseMediaChooserActivity target = weakTarget.get();
            // Asks the system again with the camera request code, so the result returns through
            // onRequestPermissionsResult.
            if (target == null) return;

            // BEGIN Generated Code
            ActivityCompat.requestPermissions(target, PERMISSION_ONTAKEPICTURE,
                    1);
            /// END OF Generated Code

        }

        @Override
        public void cancel() {
            // nothing to do
        }
    }
}
