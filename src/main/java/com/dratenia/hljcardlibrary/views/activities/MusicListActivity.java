/*
 * Lists the device's music and hands the tapped piece back to the caller; CardMusicListActivity
 * starts it under LOCAL_MUSIC. onCreate only asks for READ_EXTERNAL_STORAGE through the
 * dispatcher. getMusics runs once the permission is granted and builds the list view itself, while
 * a denial shows a toast and closes the screen with no result.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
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
 * The music on the device, for a card. Without the permission to read it, the screen closes.
 */
@RuntimePermissions
public class MusicListActivity extends HljBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the screen stays blank until getMusics sets its list.
        MusicListActivityPermissionsDispatcher.getMusicsWithCheck(this);
    }

    /**
     * Lists the titles of the device's music; a tapped one is handed back as the result (its
     * content Uri as the data, its title as "name").
     */
    @NeedsPermission("android.permission.READ_EXTERNAL_STORAGE")
    void getMusics() {
        final List<String> titles = new ArrayList<>();
        final List<Long> ids = new ArrayList<>();
        // Only rows flagged IS_MUSIC are kept, sorted by title; the projection order makes column
        // 0 the id and column 1 the title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                MediaStore.Audio.Media.TITLE);
        // A null cursor leaves both lists empty, so an empty list is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // ids and titles grow together, so index i in both describes the same row.
                ids.add(cursor.getLong(0));
                titles.add(cursor.getString(1));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the piece's content Uri from its id; for example, id 42 gives
                // EXTERNAL_CONTENT_URI with /42 appended.
                setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore
                        .Audio.Media.EXTERNAL_CONTENT_URI, ids.get(position)))
                        .putExtra("name", titles.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }

    @OnShowRationale("android.permission.READ_EXTERNAL_STORAGE")
    void onRationale(PermissionRequest request) {
        CardMusicListActivity.showRationale(this, R.string.msg_permission_read_music___card, request);
    }

    @OnPermissionDenied("android.permission.READ_EXTERNAL_STORAGE")
    void onDeniedReadMusics() {
        ToastUtil.showToast(this, null, R.string.msg_denied_read_music___card);
        // Closing without setResult leaves the caller with RESULT_CANCELED, which
        // CardMusicListActivity ignores.
        finish();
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
