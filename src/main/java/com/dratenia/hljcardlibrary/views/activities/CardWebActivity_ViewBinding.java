/*
 * Binds the card editor screen's views and click handlers to `CardWebActivity`. The constructor
 * finds each required view by id, casts it to its declared type, and stores it on the activity.
 * Six of those views also forward clicks to a matching activity method: create page, sort,
 * settings, send, preview and back. Their references are also kept in this binding so that
 * `unbind` can remove the listeners after it clears the activity's fields. `unbind` may run only
 * once; a second call throws.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcardlibrary.R;

public class CardWebActivity_ViewBinding<T extends CardWebActivity> implements Unbinder {
    /**
     * Non-null between construction and `unbind`; null means the bindings are already cleared.
     */
    protected T target;

    /**
     * Private copies of the six clickable views, needed because `unbind` nulls the activity's
     * fields before detaching the listeners.
     */
    private View view2131492953;
    private View view2131492955;
    private View view2131492957;
    private View view2131492959;
    private View view2131492961;
    private View view2131492963;

    @UiThread
    public CardWebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The web view, progress bar and action layout are field-only bindings with no listener; a
        // missing id or a wrong view type throws during construction.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        // The description string names both the field and the handler, so a lookup failure says
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.add_layout, "field 'addLayout' and method 'onCreatePage'");
        target.addLayout = Utils.castView(view, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        view2131492953 = view;
        // The listener captures `target` and swallows rapid repeat clicks before calling the
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreatePage();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onPageSort'");
        target.sortLayout = Utils.castView(view, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
        view2131492955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPageSort();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onSetting'");
        // Unlike the settings screen's binding, `settingLayout` here must be a `LinearLayout`, or
        // the cast fails.
        target.settingLayout = Utils.castView(view, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
        view2131492957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_layout, "field 'sendLayout' and method 'onSend'");
        target.sendLayout = Utils.castView(view, R.id.send_layout, "field 'sendLayout'", LinearLayout.class);
        view2131492959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_layout, "field 'previewLayout' and method 'onPreview'");
        target.previewLayout = Utils.castView(view, R.id.preview_layout, "field 'previewLayout'", LinearLayout.class);
        view2131492961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreview();
            }
        });
        // The back button calls the activity's `onBackPressed`, so it does whatever the activity's
        // back handling does.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackPressed'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        view2131492963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second `unbind`, which would otherwise fail on the already-nulled view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.progress = null;
        target.addLayout = null;
        target.sortLayout = null;
        target.settingLayout = null;
        target.sendLayout = null;
        target.previewLayout = null;
        target.btnBack = null;
        target.actionLayout = null;

        // Each listener is replaced with null to drop its hold on the activity, and then the view
        // reference itself is released.
        view2131492953.setOnClickListener(null);
        view2131492953 = null;
        view2131492955.setOnClickListener(null);
        view2131492955 = null;
        view2131492957.setOnClickListener(null);
        view2131492957 = null;
        view2131492959.setOnClickListener(null);
        view2131492959 = null;
        view2131492961.setOnClickListener(null);
        view2131492961 = null;
        view2131492963.setOnClickListener(null);
        view2131492963 = null;

        this.target = null;
    }
}
