/*
 * Binds HelpImageActivity's pager and its two buttons, routing skip clicks to onSkip and next
 * clicks to onNext through debouncing listeners. unbind nulls the three fields and detaches both
 * listeners.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

/**
 * ButterKnife binding for HelpImageActivity: the pager and its skip and next buttons.
 */
public class HelpImageActivity_ViewBinding<T extends HelpImageActivity> implements Unbinder {
    protected T target;

    private View btnSkipView;
    private View btnNextView;

    @UiThread
    public HelpImageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // One lookup both fills btnSkip, cast to TextView, and receives the listener; the raw view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkip'");
        target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", TextView.class);
        btnSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkip();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNext'");
        // btnNext must be a Button, while btnSkip only needs to be a TextView.
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.btnSkip = null;
        target.btnNext = null;

        // Detaching the listeners stops the views from holding the target through them.
        btnSkipView.setOnClickListener(null);
        btnSkipView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        this.target = null;
    }
}
