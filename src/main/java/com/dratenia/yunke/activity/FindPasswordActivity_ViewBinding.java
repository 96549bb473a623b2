/*
 * Connects FindPasswordActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each view by id, assigns the target's field, and attaches text watchers or
 * click listeners that forward to the target. It keeps the views and watchers it created so unbind
 * can detach exactly those listeners. unbind may run once, after which the target's view fields
 * are null.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.yunke.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View etPhoneView;
    private TextWatcher etPhoneTextWatcher;
    private View etVerificationCodeView;
    private TextWatcher etVerificationCodeTextWatcher;
    private View btnGetVerificationCodeView;
    private View btnSubmitView;

    @UiThread
    public FindPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming these members if the layout lacks the id, so
        // the layout and the activity must stay in step.
        view = Utils.findRequiredView(source,
                R.id.et_phone,
                "field 'etPhone', method 'beforePhoneTextChanged', and method 'afterPhoneTextChanged'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", ClearableEditText.class);
        etPhoneView = view;
        // Only onTextChanged forwards; each phone edit calls beforePhoneTextChanged and then
        // afterPhoneTextChanged with the full current text, while the before and after hooks of
        // TextWatcher do nothing.
        etPhoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0,
                    int p1,
                    int p2,
                    int p3) {
                target.beforePhoneTextChanged(p0);
                target.afterPhoneTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0,
                    int p1,
                    int p2,
                    int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
        view = Utils.findRequiredView(source,
                R.id.et_verification_code,
                "field 'etVerificationCode' and method 'afterVerificationCodeTextChanged'");
        target.etVerificationCode = Utils.castView(view, R.id.et_verification_code, "field 'etVerificationCode'", ClearableEditText.class);
        etVerificationCodeView = view;
        // Forwards the whole current code text on every change, so the submit state is recomputed
        // after each keystroke or clear.
        etVerificationCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0,
                    int p1,
                    int p2,
                    int p3) {
                target.afterVerificationCodeTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0,
                    int p1,
                    int p2,
                    int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etVerificationCodeTextWatcher);
        view = Utils.findRequiredView(source,
                R.id.btn_get_verification_code,
                "field 'btnGetVerificationCode' and method 'onGetVerificationCode'");
        target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        btnGetVerificationCodeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, on top of the subscriber guards in
        // the activity that block duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetVerificationCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws rather than silently detaching nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops its references to the views; any later use of them in
        // the activity would find null.
        target.etPhone = null;
        target.etVerificationCode = null;
        target.btnGetVerificationCode = null;
        target.btnSubmit = null;

        ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
        etPhoneTextWatcher = null;
        etPhoneView = null;
        ((TextView) etVerificationCodeView).removeTextChangedListener(
                etVerificationCodeTextWatcher);
        etVerificationCodeTextWatcher = null;
        etVerificationCodeView = null;
        btnGetVerificationCodeView.setOnClickListener(null);
        btnGetVerificationCodeView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        this.target = null;
    }
}
