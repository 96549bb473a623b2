/*
 * Runs the record-audio action of `CardMusicListActivity` only when the `RECORD_AUDIO` permission
 * is held, requesting it otherwise. `onRecordAudioWithCheck` either calls `onRecordAudio` at once,
 * hands the activity a request object for showing a rationale, or asks the system directly. The
 * activity must forward its permission results to `onRequestPermissionsResult`, which calls
 * `onRecordAudio` again once the permission is granted.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CardMusicListActivityPermissionsDispatcher {

    /**
     * Matches the system's result callback to this request; it has to stay distinct from any other
     * request code the activity handles.
     */
    private static final int REQUEST_ONRECORDAUDIO = 2;

    private static final String[] PERMISSION_ONRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

    private CardMusicListActivityPermissionsDispatcher() {
    }

    static void onRecordAudioWithCheck(CardMusicListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONRECORDAUDIO)) {
            target.onRecordAudio();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONRECORDAUDIO)) {
                // The activity decides how to explain the permission, then calls `proceed` to ask
                // the system or `cancel` to give up.
                target.onRationaleRecordAudio(new OnRecordAudioPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONRECORDAUDIO, REQUEST_ONRECORDAUDIO);
            }
        }
    }

    static void onRequestPermissionsResult(CardMusicListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_ONRECORDAUDIO:
            // For apps targeting below Android M, the grant results alone are not relied on; the
            // live permission check decides, and a failing check ends silently here.
            if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils
                    .hasSelfPermissions(target, PERMISSION_ONRECORDAUDIO)) {
                return;
            }
            // An empty or partly denied result does not pass, and in that case nothing is reported
            // to the activity.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onRecordAudio();
            }
            break;
        default:
            break;
        }
    }

    private static final class OnRecordAudioPermissionRequest implements PermissionRequest {

        /**
         * Weakly held so that a rationale still waiting for the user does not keep a finished
         * activity alive; if the activity has been collected, `proceed` does nothing.
         */
        private final WeakReference<CardMusicListActivity> weakTarget;

        private OnRecordAudioPermissionRequest(CardMusicListActivity target) {
            this.weakTarget = new WeakReference<CardMusicListActivity>(target);
        }

        @Override
        public void proceed() {
            CardMusicListActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONRECORDAUDIO, REQUEST_ONRECORDAUDIO);
        }

        /**
         * Declining the rationale triggers no callback at all.
         */
        @Override
        public void cancel() {
        }
    }
}
