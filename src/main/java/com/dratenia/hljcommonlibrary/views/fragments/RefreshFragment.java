package com.dratenia.hljcommonlibrary.views.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.yunke.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * A page that its host can ask to reload, with the same phone-call helper as HljBaseActivity.
 */
@RuntimePermissions
public abstract class RefreshFragment extends Fragment {

    /**
     * Reloads the page's data; the meaning of params is up to each page.
     */
    public abstract void refresh(Object... params);

    /**
     * Dials uri (tel:...) once the CALL_PHONE permission is held, asking for it if needed. Needs
     * the fragment to be attached.
     */
    public void callUp(Uri uri) {
        RefreshFragmentPermissionsDispatcher.onCallUpWithCheck(this, uri);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void onCallUp(Uri uri) {
        if (getActivity() == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_CALL, uri));
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtil.showToast(getActivity(), null, R.string.msg_call_failed___cm);
        }
    }

    /**
     * Explains why the phone permission is needed; OK asks the system, cancel gives up.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void onRationaleCallUP(final PermissionRequest request) {
        if (getActivity() == null) {
            request.cancel();
            return;
        }
        DialogUtil.createRationaleDialog(getActivity(), getString(R.string.msg_permission_call_phone___cm), request)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RefreshFragmentPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }
}
