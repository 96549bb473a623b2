/*
 * Gates two photo actions of the send activity behind Android runtime permissions: reading photos
 * needs storage read access, and taking photos needs camera and storage write access. Each
 * WithCheck method runs the action at once when access is already granted. When the platform says
 * a rationale should be shown, it hands the activity a request object; otherwise it asks the
 * system directly. The activity must forward its permission result callback to
 * onRequestPermissionsResult, which matches the request code and resumes the action that was
 * waiting.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseCardSendActivityPermissionsDispatcher {
    /**
     * Request codes 0 and 1 tell the two flows apart in onRequestPermissionsResult; any other code
     * falls to default and is ignored.
     */
    private static final int REQUEST_ONREADPHOTOS = 0;

    private static final String[] PERMISSION_ONREADPHOTOS = new String[]{Manifest.permission
            .READ_EXTERNAL_STORAGE};

    private static final int REQUEST_ONTAKEPHOTOS = 1;

    private static final String[] PERMISSION_ONTAKEPHOTOS = new String[]{Manifest.permission
            .CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private BaseCardSendActivityPermissionsDispatcher() {
    }

    static void onReadPhotosWithCheck(@NonNull BaseCardSendActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONREADPHOTOS)) {
            target.onReadPhotos();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                    PERMISSION_ONREADPHOTOS)) {
                // The activity shows its explanation and calls proceed on the passed request to
                // ask again; nothing is requested until it does.
                target.onRationaleReadExternal(new OnReadPhotosPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONREADPHOTOS,
                        REQUEST_ONREADPHOTOS);
            }
        }
    }

    static void onTakePhotosWithCheck(@NonNull BaseCardSendActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPHOTOS)) {
            target.onTakePhotos();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                    PERMISSION_ONTAKEPHOTOS)) {
                target.onRationaleCamera(new OnTakePhotosPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONTAKEPHOTOS,
                        REQUEST_ONTAKEPHOTOS);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull BaseCardSendActivity target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONREADPHOTOS:
                // Below target SDK 23 a reported grant is trusted only if hasSelfPermissions
                // agrees. For example, target 22 without the permission gives true && true,
                // negated to false, so onReadPhotos is skipped. From 23 on, the grant array alone
                // decides.
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils
                        .hasSelfPermissions(target, PERMISSION_ONREADPHOTOS)) && PermissionUtils
                        .verifyPermissions(grantResults)) {
                    target.onReadPhotos();
                }
                break;
            case REQUEST_ONTAKEPHOTOS:
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils
                        .hasSelfPermissions(target, PERMISSION_ONTAKEPHOTOS)) && PermissionUtils
                        .verifyPermissions(grantResults)) {
                    target.onTakePhotos();
                }
                break;
            default:
                break;
        }
    }

    private static final class OnReadPhotosPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a finished activity alive; if it has been
         * collected, proceed does nothing.
         */
        private final WeakReference<BaseCardSendActivity> weakTarget;

        private OnReadPhotosPermissionRequest(BaseCardSendActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseCardSendActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_ONREADPHOTOS,
                    REQUEST_ONREADPHOTOS);
        }

        /**
         * Declining the rationale requests nothing, so onReadPhotos is not called.
         */
        @Override
        public void cancel() {
        }
    }

    private static final class OnTakePhotosPermissionRequest implements PermissionRequest {
        private final WeakReference<BaseCardSendActivity> weakTarget;

        private OnTakePhotosPermissionRequest(BaseCardSendActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseCardSendActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_ONTAKEPHOTOS,
                    REQUEST_ONTAKEPHOTOS);
        }

        @Override
        public void cancel() {
        }
    }
}
