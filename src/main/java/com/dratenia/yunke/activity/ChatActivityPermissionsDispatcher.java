/*
 * Runs ChatActivity's audio-recording and photo-taking actions only when their permissions are
 * held. Each WithCheck method calls the action at once if every listed permission is granted, and
 * otherwise requests them under its own request code. The activity has to forward the result to
 * onRequestPermissionsResult, which matches the code and runs the action only when all grants
 * succeeded.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
  private static final String[] PERMISSION_ONRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_ONRECORDAUDIO = 1;

  private static final String[] PERMISSION_ONTAKEPHOTOS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONTAKEPHOTOS = 2;

  private ChatActivityPermissionsDispatcher() {
  }

  static void onRecordAudioWithCheck(@NonNull ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONRECORDAUDIO)) {
      target.onRecordAudio();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONRECORDAUDIO, REQUEST_ONRECORDAUDIO);
    }
  }

  static void onTakePhotosWithCheck(@NonNull ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPHOTOS)) {
      target.onTakePhotos();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONTAKEPHOTOS, REQUEST_ONTAKEPHOTOS);
    }
  }

  static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONRECORDAUDIO:
        // Below target SDK 23 the grant array alone is not trusted, so the permission is also
        // checked directly; the action runs only if that check passes and every result is granted.
        if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONRECORDAUDIO))&&PermissionUtils.verifyPermissions(grantResults)){
        target.onRecordAudio();
        }
        break;
      case REQUEST_ONTAKEPHOTOS:
        if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPHOTOS))&&PermissionUtils.verifyPermissions(grantResults)){
        target.onTakePhotos();
        }
        break;
      // Unknown request codes are ignored.
      default:
        break;
    }
  }
}
