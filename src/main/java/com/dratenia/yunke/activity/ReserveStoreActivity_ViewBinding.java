/*
 * Connects ReserveStoreActivity's annotated fields to views looked up by id in a source view, and
 * wires the two clickable rows to onStore and onReserveTime. The constructor does all lookups and
 * listener setup. unbind reverses it by nulling each field, removing both click listeners and
 * dropping the target. Only one unbind is allowed; a second call finds target null and throws.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.widget.ExpandableLayout;
import com.dratenia.yunke.widget.WheelView;

public class ReserveStoreActivity_ViewBinding<T extends ReserveStoreActivity>
        implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the store row.
     */
    private View view2131755500;
    /**
     * Kept so unbind can remove the click listener from the reservation-time row.
     */
    private View view2131755505;

    @UiThread
    public ReserveStoreActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from source or the view is of a different type.
        // The quoted text names the field in that failure message.
        target.expandableLayoutStore = Utils.findRequiredViewAsType(source,
                R.id.expandable_layout_store,
                "field 'expandableLayoutStore'",
                ExpandableLayout.class);
        target.expandableLayoutTime = Utils.findRequiredViewAsType(source,
                R.id.expandable_layout_time,
                "field 'expandableLayoutTime'",
                ExpandableLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source,
                R.id.empty_view,
                "field 'emptyView'",
                HljEmptyView.class);
        target.progressBar = Utils.findRequiredViewAsType(source,
                R.id.progress_bar,
                "field 'progressBar'",
                ProgressBar.class);
        target.wvStore = Utils.findRequiredViewAsType(source,
                R.id.wv_store,
                "field 'wvStore'",
                WheelView.class);
        // The store row is looked up once and serves as both the rlStore field and the click
        // target.
        View view = Utils.findRequiredView(source, R.id.rl_store, "field 'rlStore' and method 'onStore'");
        target.rlStore = Utils.castView(view, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
        view2131755500 = view;
        // The debouncing listener filters out rapid repeated taps before it calls onStore.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStore();
            }
        });

        // The time row follows the same pattern: one lookup for both the rlReserve field and the
        // onReserveTime click target.
        view = Utils.findRequiredView(source, R.id.rl_reserve_time, "field 'rlReserve' and method 'onReserveTime'");
        target.rlReserve = Utils.castView(view, R.id.rl_reserve_time, "field 'rlReserve'", RelativeLayout.class);
        view2131755505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReserveTime();
            }
        });

        target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", WheelView.class);
        target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
        target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
        target.tvReserveTime = Utils.findRequiredViewAsType(source,
                R.id.tv_reserve_time,
                "field 'tvReserveTime'",
                TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.wvTime = Utils.findRequiredViewAsType(source, R.id.wv_time, "field 'wvTime'", WheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.expandableLayoutStore = null;
        target.expandableLayoutTime = null;
        target.emptyView = null;
        target.progressBar = null;
        target.wvStore = null;
        target.rlStore = null;
        target.rlReserve = null;
        target.wvDay = null;
        target.wvHour = null;
        target.wvMinute = null;
        target.tvStore = null;
        target.tvReserveTime = null;
        target.tvConfirm = null;
        target.wvTime = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        view2131755500.setOnClickListener(null);
        view2131755500 = null;
        view2131755505.setOnClickListener(null);
        view2131755505 = null;

        this.target = null;
    }
}
