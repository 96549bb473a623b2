package com.dratenia.hljcardlibrary.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The music of a card; a recording made with the device's sound recorder is returned to the
 * caller as the result's data.
 */
@RuntimePermissions
public class CardMusicListActivity extends HljBaseActivity {

    private static final int RECORD_AUDIO = 12;

    /**
     * Records a piece with the sound recorder app.
     */
    @NeedsPermission("android.permission.RECORD_AUDIO")
    void onRecordAudio() {
        try {
            startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION),
                    RECORD_AUDIO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, null, R.string.msg_no_recorder___card);
        }
    }

    @OnShowRationale("android.permission.RECORD_AUDIO")
    void onRationaleRecordAudio(final PermissionRequest request) {
        showRationale(this, R.string.msg_permission_record_audio___card, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_AUDIO && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CardMusicListActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }

    /**
     * Explains why a permission is needed; OK asks the system, cancel gives up.
     */
    static void showRationale(HljBaseActivity activity, int msgId, final PermissionRequest request) {
        DialogUtil.createRationaleDialog(activity, activity.getString(msgId), request)
                .show();
    }
}
