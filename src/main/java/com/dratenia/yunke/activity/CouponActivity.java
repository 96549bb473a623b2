/*
 * Offers two ways to verify a coupon code: scanning, which opens the capture screen only once the
 * camera permission is held, or typing, which opens InputVerificationActivity directly. The
 * generated CouponActivityPermissionsDispatcher sits between the scan click and onCamera, and it
 * needs the permission result forwarded to it.
 */
package com.dratenia.yunke.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.yunke.R;
import com.google.zxing.client.android.HljVerificationCaptureActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Coupon write-off: scan the customer's coupon code (needs the camera) or type it in.
 */
@RuntimePermissions
public class CouponActivity extends HljBaseActivity {

    @BindView(R.id.img_scan_code)
    ImageView imgScanCode;
    @BindView(R.id.img_input_verification)
    ImageView imgInputVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
    }

    /**
     * Goes through the dispatcher rather than calling onCamera, so CAMERA is checked and, if
     * missing, requested before onCamera runs.
     */
    @OnClick(R.id.img_scan_code)
    void onScan() {
        CouponActivityPermissionsDispatcher.onCameraWithCheck(this);
    }

    /**
     * Reached only through the dispatcher, once the camera permission is held.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void onCamera() {
        startActivity(new Intent(this, HljVerificationCaptureActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    /**
     * Typing the code needs no permission, so this opens its screen straight away.
     */
    @OnClick(R.id.img_input_verification)
    void onInput() {
        startActivity(new Intent(this, InputVerificationActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    /**
     * Without this forwarding, a grant given in the system dialog would never reach onCamera.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        CouponActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
