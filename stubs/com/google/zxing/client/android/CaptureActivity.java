// A small stand-in of the zxing Android client's CaptureActivity (com.google.zxing.client.android),
// written for this app. The camera is a device: this screen shows the preview surface and the
// viewfinder and decodes nothing by itself; a decoder hands its results to handleDecode.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.yunke.R;
import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;

/**
 * The subclass's layout holds a SurfaceView preview_view and a ViewfinderView viewfinder_view.
 * After one result, further results are dropped until restartPreviewAfterDelay has run.
 */
public class CaptureActivity extends HljBaseNoBarActivity implements SurfaceHolder.Callback {

    protected ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder()
                .addCallback(this);
        decoding = true;
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        surfaceView.getHolder()
                .removeCallback(this);
        decoding = false;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * A decoded barcode (and the frame it was read from) arrives here.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        if (!decoding) {
            return;
        }
        decoding = false;
        handleHlj(rawResult, new ResultHandler(this, rawResult), barcode);
    }

    /**
     * The hook for the app's handling of a result.
     */
    protected void handleHlj(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
    }

    /**
     * Takes results again after the delay.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decoding = true;
            }
        }, delayMS);
    }
}
