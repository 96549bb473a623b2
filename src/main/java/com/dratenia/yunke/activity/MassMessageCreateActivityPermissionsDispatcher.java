/*
 * Runs two MassMessageCreateActivity actions behind runtime permission checks. Each WithCheck
 * method calls the action at once if the permissions are held and otherwise asks for them under
 * its own request code. onRequestPermissionsResult maps that code back to its action.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MassMessageCreateActivityPermissionsDispatcher {
  /**
   * Request codes 5 and 6 let onRequestPermissionsResult tell the two requests apart.
   */
  private static final int REQUEST_ONRECORDAUDIO = 5;

  private static final int REQUEST_ONTAKEPHOTOS = 6;

  private static final String[] PERMISSION_ONRECORDAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Taking photos needs both the camera permission and the permission to write to external
   * storage.
   */
  private static final String[] PERMISSION_ONTAKEPHOTOS = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MassMessageCreateActivityPermissionsDispatcher() {
  }

  static void onRecordAudioWithCheck(@NonNull MassMessageCreateActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONRECORDAUDIO)) {
      target.onRecordAudio();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONRECORDAUDIO, REQUEST_ONRECORDAUDIO);
    }
  }

  static void onTakePhotosWithCheck(@NonNull MassMessageCreateActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPHOTOS)) {
      target.onTakePhotos();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONTAKEPHOTOS, REQUEST_ONTAKEPHOTOS);
    }
  }

  static void onRequestPermissionsResult(@NonNull MassMessageCreateActivity target,
                                         int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONRECORDAUDIO:
        // Runs the action only when every requested permission was granted, and not when the app
        // targets an SDK below 23 while the permission is still missing.
        if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONRECORDAUDIO))&&(PermissionUtils.verifyPermissions(grantResults))) {
          target.onRecordAudio();
        }
        break;
      case REQUEST_ONTAKEPHOTOS:
        if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONTAKEPHOTOS))&&(PermissionUtils.verifyPermissions(grantResults))) {
          target.onTakePhotos();
        }
        break;
      default:
        break;
    }
  }
}
