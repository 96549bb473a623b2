/*
 * Binds SettingActivity's two text fields and routes taps on the clear-cache row and the logout
 * button to onClearCache and onLogout. unbind nulls the fields, removes both listeners and drops
 * the target. A second unbind throws.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class SettingActivity_ViewBinding<T extends SettingActivity>
        implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners, since no activity field holds these
     * views.
     */
    private View view2131755513;
    private View view2131755516;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvCacheSize = Utils.findRequiredViewAsType(source,
                R.id.tv_cache_size,
                "field 'tvCacheSize'",
                TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source,
                R.id.tv_app_version,
                "field 'tvAppVersion'",
                TextView.class);
        // This view is looked up without a field, just to attach a click handler; the logout
        // button below is handled the same way.
        View view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClearCache'");
        view2131755513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_log_out, "method 'onLogout'");
        view2131755516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvCacheSize = null;
        target.tvAppVersion = null;

        view2131755513.setOnClickListener(null);
        view2131755513 = null;
        view2131755516.setOnClickListener(null);
        view2131755516 = null;

        this.target = null;
    }
}
