/*
 * Robolectric test of the video library's filming screen: it registers a full-HD camcorder profile
 * for the back camera, starts the activity, presses the take button twice, confirms, and expects
 * an OK result whose data path ends in .mp4.
 */
package com.dratenia.yunke;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.View;

import com.dratenia.hljvideolibrary.activities.TakingVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamcorderProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video library's filming screen.
 */
public class VideoTest extends AppTestCase {

    @Test
    public void filmedVideoIsReturnedOnConfirm() throws Exception {
        // The device's back camera films in full HD.
        ShadowCamcorderProfile.addProfile(Camera.CameraInfo.CAMERA_FACING_BACK,
                CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH,
                        MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                        12000000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 128000, 48000,
                        2));
        TakingVideoActivity video = start(TakingVideoActivity.class, null);
        View take = video.findViewById(R.id.btn_take_action);
        click(take);
        // After the first click the take button is selected; after the second it is gone, which
        // the test needs before it presses confirm.
        assertTrue(take.isSelected());
        click(take);
        assertEquals(View.GONE, take.getVisibility());
        click(video.findViewById(R.id.btn_confirm));
        // Robolectric's shadow keeps the result code and intent the activity set, so no calling
        // activity is needed to read them.
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertTrue(shadowOf(video).getResultIntent()
                .getData()
                .getPath()
                .endsWith(".mp4"));
    }
}
