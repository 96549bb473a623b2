package com.dratenia.hljcardlibrary.views.activities;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The music on the device, for a card.
 */
@RuntimePermissions
public class MusicListActivity extends HljBaseActivity {

    /**
     * Lists the titles of the device's music.
     */
    @NeedsPermission("android.permission.READ_EXTERNAL_STORAGE")
    void getMusics() {
        List<String> titles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(listView);
    }

    @OnShowRationale("android.permission.READ_EXTERNAL_STORAGE")
    void onRationale(PermissionRequest request) {
        CardMusicListActivity.showRationale(this, R.string.msg_permission_read_music___card, request);
    }

    @OnPermissionDenied("android.permission.READ_EXTERNAL_STORAGE")
    void onDeniedReadMusics() {
        ToastUtil.showToast(this, null, R.string.msg_denied_read_music___card);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MusicListActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }
}
