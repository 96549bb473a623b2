package com.dratenia.hljimagelibrary.views.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.util.ActionIntentUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Base of the media pickers: reads the device's media once the storage permission is granted
 * (startLoadMedias) and takes a picture with the camera once its permissions are granted
 * (takePicture), handing the file to onPictureTaken.
 */
@RuntimePermissions
public abstract class BaseMediaChooserActivity extends HljBaseNoBarActivity {

    private static final int REQUEST_CAMERA = 11;
    private static final String KEY_CAMERA_PATH = "camera_path";
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    protected void startLoadMedias() {
        BaseMediaChooserActivityPermissionsDispatcher.loadMediasWithCheck(this);
    }

    protected void takePicture() {
        BaseMediaChooserActivityPermissionsDispatcher.onTakePictureWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    abstract void loadMedias();

    /**
     * Without the storage permission nothing can be listed.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onDeniedLoadMedias() {
        ToastUtil.showToast(this, null, R.string.msg_permission_read_storage___img);
        onMediasDenied();
    }

    protected abstract void onMediasDenied();

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onRationale(PermissionRequest request) {
        showRationale(request, R.string.msg_permission_read_storage___img);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onTakePicture() {
        cameraPath = ActionIntentUtil.actionImageCapture(this, REQUEST_CAMERA);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onRationaleCamera(PermissionRequest request) {
        showRationale(request, R.string.msg_permission_camera___img);
    }

    private void showRationale(final PermissionRequest request, int msgId) {
        DialogUtil.createRationaleDialog(this, getString(msgId), request)
                .show();
    }

    /**
     * A picture taken through takePicture, saved at path.
     */
    protected abstract void onPictureTaken(String path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraPath != null) {
            onPictureTaken(cameraPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseMediaChooserActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }
}
