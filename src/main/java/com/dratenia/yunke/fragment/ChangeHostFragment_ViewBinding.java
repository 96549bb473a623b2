/*
 * Connects ChangeHostFragment to its inflated view. The constructor looks up the three host fields
 * and the confirm button, and stores the fields on the target. It sends focus changes to
 * onFocusChange and clicks to onConfirm. unbind reverses each of these steps and may run only once
 * per instance.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class ChangeHostFragment_ViewBinding<T extends ChangeHostFragment> implements Unbinder {
    protected T target;

    /**
     * Each view with a listener is kept here so unbind can detach that listener after the target's
     * fields are cleared; for the confirm button, which has no target field, this is the only
     * reference.
     */
    private View view2131755839;
    private View view2131755840;
    private View view2131755841;
    private View view2131755445;

    @UiThread
    public ChangeHostFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is missing
        // from the layout, rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_yk_host, "field 'tvYkHost' and method 'onFocusChange'");
        target.tvYkHost = Utils.castView(view, R.id.tv_yk_host, "field 'tvYkHost'", AutoCompleteTextView.class);
        view2131755839 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // castParam turns the plain View passed to the listener into the
                // AutoCompleteTextView that onFocusChange declares.
                target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yk_socket_host, "field 'tvYkSocketHost' and method 'onFocusChange'");
        target.tvYkSocketHost = Utils.castView(view, R.id.tv_yk_socket_host, "field 'tvYkSocketHost'", AutoCompleteTextView.class);
        view2131755840 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hlj_host, "field 'tvHljHost' and method 'onFocusChange'");
        target.tvHljHost = Utils.castView(view, R.id.tv_hlj_host, "field 'tvHljHost'", AutoCompleteTextView.class);
        view2131755841 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        view2131755445 = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a quick double tap does not run onConfirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks an instance that was already unbound, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvYkHost = null;
        target.tvYkSocketHost = null;
        target.tvHljHost = null;

        view2131755839.setOnFocusChangeListener(null);
        view2131755839 = null;
        view2131755840.setOnFocusChangeListener(null);
        view2131755840 = null;
        view2131755841.setOnFocusChangeListener(null);
        view2131755841 = null;
        view2131755445.setOnClickListener(null);
        view2131755445 = null;

        this.target = null;
    }
}
