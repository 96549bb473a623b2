/*
 * Records a video with the device camera, or imports one from the gallery, and returns its uri as
 * the result data. The camera, recorder and videoFile fields hold the state: recorder is non-null
 * while filming, and a videoFile left after stopping is a video waiting for confirm or retake.
 * openCamera opens the camera lazily on the first button that needs it. onPause stops any filming
 * and releases the camera, so the next action reopens it. Imported videos go from onActivityResult
 * straight back to the caller.
 */
package com.dratenia.hljvideolibrary.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljvideolibrary.HljVideo;
import com.dratenia.hljvideolibrary.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Films a video with the device camera, or imports one of the gallery, and returns it to the
 * caller as the result's data uri. The camera opens on the first action and closes on pause.
 */
@RuntimePermissions
public class TakingVideoActivity extends HljBaseNoBarActivity {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.btn_switch_camera)
    ImageButton btnSwitchCamera;
    @BindView(R.id.btn_flash)
    ImageButton btnFlash;
    @BindView(R.id.action_layout)
    RelativeLayout actionLayout;
    @BindView(R.id.tv_video_hint)
    TextView tvVideoHint;
    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressBarLayout;
    @BindView(R.id.btn_take_action)
    ImageButton btnTakeAction;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_import_video)
    TextView tvImportVideo;
    @BindView(R.id.btn_confirm)
    ImageButton btnConfirm;
    @BindView(R.id.btn_retake)
    Button btnRetake;
    @BindView(R.id.bottom_action_layout)
    RelativeLayout bottomActionLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.frame_divider_layout)
    FrameLayout frameDividerLayout;

    private Camera camera;
    /**
     * Starts on the back camera; onSwitchCamera flips it, and openCamera opens whichever camera it
     * names.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Non-null only while filming.
     */
    private MediaRecorder recorder;
    /**
     * Kept in the cache directory; it is deleted on retake and when stopping produced no video.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taking_video___video);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        finish();
    }

    /**
     * Turns to the other camera (back or front), if the device has two and nothing is filmed.
     */
    @OnClick(R.id.btn_switch_camera)
    void onSwitchCamera() {
        // Does nothing while filming or on a device with only one camera.
        if (recorder != null || Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo
                .CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The old camera is released first, because openCamera opens a new one only when camera is
        // null.
        releaseCamera();
        openCamera();
    }

    /**
     * Turns the camera's light on or off, if it has one.
     */
    @OnClick(R.id.btn_flash)
    void onCheckFlash() {
        // Opens the camera if needed; null means it could not be opened.
        if (openCamera() == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // When the camera has no torch mode, the button stays as it is.
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        // The button's selected state records whether the light is on.
        boolean on = !btnFlash.isSelected();
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters
                .FLASH_MODE_OFF);
        camera.setParameters(params);
        btnFlash.setSelected(on);
    }

    /**
     * Starts filming; while filming, stops and offers retake and confirm.
     */
    @OnClick(R.id.btn_take_action)
    void onTakeAction() {
        // A second tap while filming stops the recording.
        if (recorder != null) {
            stopFilming();
            return;
        }
        if (openCamera() == null) {
            return;
        }
        videoFile = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            // MediaRecorder needs the camera unlocked before setCamera; releaseRecorder locks it
            // again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // The sources are set before setProfile, which sets the output format and encoders and
            // has to follow them; prepare and then start come last.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(videoFile.getPath());
            recorder.setPreviewDisplay(surfaceView.getHolder()
                    .getSurface());
            recorder.prepare();
            recorder.start();
            btnTakeAction.setSelected(true);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            videoFile = null;
        }
    }

    @OnClick(R.id.tv_import_video)
    void onImportVideo() {
        // Checks READ_EXTERNAL_STORAGE, asks for it if needed, and runs importVideo once it is
        // granted.
        TakingVideoActivityPermissionsDispatcher.importVideoWithCheck(this);
    }

    /**
     * Lets the user pick a video of the gallery.
     */
    @NeedsPermission("android.permission.READ_EXTERNAL_STORAGE")
    void importVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI), HljVideo.RequestCode.IMPORT_VIDEO);
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmTakingVideo() {
        if (videoFile != null) {
            // The result is a file uri pointing to the cached video.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(videoFile)));
            finish();
        }
    }

    /**
     * Drops the filmed video, ready to film again.
     */
    @OnClick(R.id.btn_retake)
    void onRetake() {
        if (videoFile != null) {
            // Deleting the file keeps discarded takes from piling up in the cache.
            videoFile.delete();
            videoFile = null;
        }
        showTaken(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a uri finishes; a cancelled pick leaves the screen
        // open.
        if (requestCode == HljVideo.RequestCode.IMPORT_VIDEO && resultCode == RESULT_OK && data
                != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer, so a granted permission leads on to importVideo.
        TakingVideoActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }

    @Override
    protected void onPause() {
        // Stopping keeps what was filmed, so on return the user can confirm it or retake.
        if (recorder != null) {
            stopFilming();
        }
        // Frees the camera for other apps; openCamera reopens it on the next action.
        releaseCamera();
        super.onPause();
    }

    /**
     * The open camera showing its picture on the surface, or null when it cannot be opened.
     */
    private Camera openCamera() {
        // An already open camera is returned as it is. A failure in opening, setting the preview
        // display or starting the preview releases whatever was opened and returns null.
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                releaseCamera();
            }
        }
        return camera;
    }

    private void stopFilming() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped at once: no video was written.
            videoFile.delete();
            videoFile = null;
        }
        // Runs in both cases, so the recorder is always freed and the camera relocked.
        releaseRecorder();
        btnTakeAction.setSelected(false);
        // Retake and confirm show only when a video file remains.
        showTaken(videoFile != null);
    }

    /**
     * Shows retake and confirm instead of the film button once a video is taken.
     */
    private void showTaken(boolean taken) {
        btnTakeAction.setVisibility(taken ? View.GONE : View.VISIBLE);
        btnRetake.setVisibility(taken ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(taken ? View.VISIBLE : View.GONE);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            // Gives the camera back from the recorder to this activity after the unlock in
            // onTakeAction.
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview stops before release, and setting camera to null lets openCamera open it
            // again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
