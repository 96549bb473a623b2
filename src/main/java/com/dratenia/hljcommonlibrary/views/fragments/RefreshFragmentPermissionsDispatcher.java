/*
 * Gates RefreshFragment's phone call behind the CALL_PHONE permission in the same way the activity
 * dispatcher does. Permission checks and the rationale test run against the fragment's host
 * activity. The request itself is made through the fragment's own requestPermissions under code 1,
 * so results come back through the fragment. The fragment must pass them to
 * onRequestPermissionsResult, which calls the stored request's grant() and so onCallUp with the
 * saved Uri.
 */
package com.dratenia.hljcommonlibrary.views.fragments;

import android.net.Uri;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RefreshFragmentPermissionsDispatcher {
    private static final int REQUEST_ONCALLUP = 1;

    private static final String[] PERMISSION_ONCALLUP =
            new String[]{"android.permission.CALL_PHONE"};

    /**
     * Shared by all fragment instances. A newer onCallUpWithCheck overwrites an unanswered
     * request.
     */
    private static GrantableRequest PENDING_ONCALLUP;

    private RefreshFragmentPermissionsDispatcher() {
    }

    static void onCallUpWithCheck(RefreshFragment target, Uri uri) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONCALLUP)) {
            target.onCallUp(uri);
        } else {
            PENDING_ONCALLUP = new OnCallUpPermissionRequest(target, uri);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),
                    PERMISSION_ONCALLUP)) {
                target.onRationaleCallUP(PENDING_ONCALLUP);
            } else {
                // The fragment's own requestPermissions routes the result to the fragment rather
                // than only to the activity.
                target.requestPermissions(PERMISSION_ONCALLUP, REQUEST_ONCALLUP);
            }
        }
    }

    static void onRequestPermissionsResult(RefreshFragment target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONCALLUP:
                // The same condition as the activity variant, evaluated against the host activity.
                // The slot is cleared only when this branch runs.
                if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) >= 23 || PermissionUtils.hasSelfPermissions(
                        target.getActivity(),
                        PERMISSION_ONCALLUP))) {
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
        private final WeakReference<RefreshFragment> weakTarget;

        private final Uri uri;

        private OnCallUpPermissionRequest(RefreshFragment target, Uri uri) {
            // Holds the fragment weakly so a removed fragment can be collected; proceed() and
            // grant() skip work when get() returns null.
            this.weakTarget = new WeakReference(target);
            this.uri = uri;
        }

        public void proceed() {
            RefreshFragment target = (RefreshFragment) this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(
                        RefreshFragmentPermissionsDispatcher.PERMISSION_ONCALLUP,
                        RefreshFragmentPermissionsDispatcher.REQUEST_ONCALLUP);
            }
        }

        public void cancel() {
        }

        public void grant() {
            RefreshFragment target = (RefreshFragment) this.weakTarget.get();
            if (target != null) {
                target.onCallUp(this.uri);
            }
        }
    }
}
