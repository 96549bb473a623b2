/*
 * Connects InputVerificationActivity's fields and click handlers to its layout views, keeping the
 * clicked views so unbind can remove their listeners. The code field and progress bar are only
 * assigned, the confirm button is both a field and a click target, and the scan image is a click
 * target with no field.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class InputVerificationActivity_ViewBinding<T extends InputVerificationActivity> implements Unbinder {
    protected T target;

    private View btnConfirmView;
    private View imgScanView;

    @UiThread
    public InputVerificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws an exception if edit_coupon is missing or is not an EditText.
        target.editCoupon = Utils.findRequiredViewAsType(source,
                R.id.edit_coupon,
                "field 'editCoupon'",
                EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'tvConfirm' and method 'onConfirm'");
        target.tvConfirm = Utils.castView(view, R.id.btn_confirm, "field 'tvConfirm'", TextView.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        view = Utils.findRequiredView(source, R.id.img_scan, "method 'onScan'");
        imgScanView = view;
        // Debounced like confirm, so rapid repeat taps do not open several scanner screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editCoupon = null;
        target.tvConfirm = null;
        target.progressBar = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        imgScanView.setOnClickListener(null);
        imgScanView = null;

        this.target = null;
    }
}
