/*
 * Scan screen built on CaptureActivity. Each decoded non-empty text is sent to
 * VerificationApi.scanVerification. When the response has retCode 0, the screen shows a success
 * toast and opens VerificationRecordDetailActivity with the text as "id". Any other code shows the
 * server message, or a failure label, and restarts the preview after one second. One request at a
 * time is tracked in a map under the "coupon" key: a new scan cancels the previous request and
 * onDestroy cancels the pending one. The description area is resized once the camera surface
 * exists, and the input image opens manual entry.
 */
package com.google.zxing.client.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljhttplibrary.entities.HljHttpStatus;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.InputVerificationActivity;
import com.dratenia.yunke.activity.VerificationRecordDetailActivity;
import com.dratenia.yunke.api.verification.VerificationApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class HljVerificationCaptureActivity extends CaptureActivity implements View.OnClickListener {

    String TAG = "capture";
    private ProgressBar progressBar;
    private View layoutDes;
    /**
     * Created on first save; unSubscribe tolerates it still being null.
     */
    private Map<String, HljHttpSubscriber> subscriberMap;
    /**
     * The only key used, so at most one verification request is tracked.
     */
    private String subscriberKey = "coupon";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlj_verification_capture);
        setActionBarPadding(findViewById(R.id.action_layout));
        setSwipeBackEnable(false);
        findViewById(R.id.btn_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        onBackPressed();
                    }
                });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        layoutDes = findViewById(R.id.layout_description);
        // The back button has its own listener, so this activity's onClick serves only this image.
        findViewById(R.id.img_input_verification).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        Point size = CommonUtil.getDeviceSize(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int distance = viewfinderView.getFrameBottomToScreenTop();
        // Fills the space from the viewfinder frame bottom to the bottom of the device height,
        // minus 32dp. Example: height 1920, frame bottom 1200, density 3 gives 1920 - 1200 - 96 =
        // 624 px.
        layoutDes.getLayoutParams().height = size.y - distance - Math.round(dm.density * 32);
        // Only the LayoutParams field was changed, which alone starts no layout pass, so the
        // parent is asked to lay out again.
        layoutDes.getParent()
                .requestLayout();
    }

    @Override
    protected void handleHlj(final Result rawResult, final ResultHandler resultHandler, Bitmap barcode) {
        if (rawResult != null) {
            final String scanText = rawResult.getText();
            Log.e(TAG, "scanText--> " + scanText);
            if (!TextUtils.isEmpty(scanText)) {
                onScanResult(scanText);
            }
        } else {
            errorScan();
        }
    }

    /**
     * Restarting the preview after 1000 ms lets scanning resume after a failure.
     */
    private void errorScan() {
        Toast.makeText(this, getString(R.string.label_verification_failed), Toast.LENGTH_SHORT)
                .show();
        restartPreviewAfterDelay(1000);
    }

    /**
     * Cancels and forgets the subscriber under the key. Does nothing when the map is null or the
     * key is absent.
     */
    private void unSubscribe(String keyword) {
        if (subscriberMap != null && subscriberMap.containsKey(keyword)) {
            HljHttpSubscriber s = subscriberMap.get(keyword);
            if (s != null) {
                s.unsubscribe();
            }
            subscriberMap.remove(keyword);
        }
    }

    /**
     * Replaces any earlier subscriber stored under the same key.
     */
    private void saveSubscription(String sub,
            HljHttpSubscriber subscription) {
        if (subscriberMap == null) {
            subscriberMap = new HashMap<>();
        }
        subscriberMap.put(sub, subscription);
    }

    private void onScanResult(final String scanText) {
        // Cancels the previous request first, so an older response cannot be delivered after this
        // scan.
        unSubscribe(subscriberKey);
        HljHttpSubscriber subscription = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progressBar)
                .setOnNextListener(new SubscriberOnNextListener<HljHttpResult>() {
                    @Override
                    public void onNext(final HljHttpResult result) {
                        if (result != null) {
                            HljHttpStatus status = result.getStatus();
                            if (status != null) {
                                // retCode 0 is the success branch. A response whose status is null
                                // triggers neither a toast nor a restart.
                                if (status.getRetCode() == 0) {
                                    Toast.makeText(HljVerificationCaptureActivity.this,
                                            getString(R.string.label_verification_succeed),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    Intent intent = new Intent(HljVerificationCaptureActivity.this,
                                            VerificationRecordDetailActivity.class);
                                    // The scanned text itself is passed as the record id.
                                    intent.putExtra("id", scanText);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right,
                                            R.anim.activity_anim_default);
                                } else {
                                    Toast.makeText(HljVerificationCaptureActivity.this,
                                            status.getMsg() == null ? getString(R.string.label_verification_failed)
                                                    : status.getMsg(),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    restartPreviewAfterDelay(1000);
                                }
                            }
                        } else {
                            // A null result is handled like a failed scan.
                            errorScan();
                        }
                    }
                })
                .build();
        Observable<HljHttpResult<String>> observable = VerificationApi.scanVerification(scanText);
        observable.subscribe(subscription);
        // Stored after subscribing, so onDestroy or the next scan can cancel this request.
        saveSubscription(subscriberKey, subscription);
    }

    @Override
    public void onClick(final View v) {
        Intent i = new Intent(this, InputVerificationActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callbacks do not run on a destroyed activity.
        unSubscribe(subscriberKey);
        super.onDestroy();
    }
}
