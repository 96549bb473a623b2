/*
 * Wires views from a LocationInfoActivity layout into the activity's fields and connects the
 * location button's clicks to the activity's onLocation method, then releases all of them on
 * unbind. The constructor looks up each view by id in the source view, assigns it to the target
 * and keeps the button view so its listener can be detached later. unbind clears every field and
 * the listener, and a second call throws because target is nulled at the end.
 */
package com.dratenia.hljmaplibrary.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljmaplibrary.R;

public class LocationInfoActivity_ViewBinding<T extends LocationInfoActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null once unbind has run, which marks the
     * bindings as cleared.
     */
    protected T target;

    /**
     * Kept apart from the target's btLocation field so unbind can still remove the click listener
     * after that field is nulled.
     */
    private View btLocationView;

    @UiThread
    public LocationInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field, which ButterKnife puts in the
        // exception thrown when the id is missing or the view has another type.
        target.rbBatterySaving = Utils.findRequiredViewAsType(source, R.id.rb_batterySaving, "field 'rbBatterySaving'", RadioButton.class);
        target.rbDeviceSensors = Utils.findRequiredViewAsType(source, R.id.rb_deviceSensors, "field 'rbDeviceSensors'", RadioButton.class);
        target.rbHightAccuracy = Utils.findRequiredViewAsType(source, R.id.rb_hightAccuracy, "field 'rbHightAccuracy'", RadioButton.class);
        target.rgLocationMode = Utils.findRequiredViewAsType(source, R.id.rg_locationMode, "field 'rgLocationMode'", RadioGroup.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.etInterval = Utils.findRequiredViewAsType(source, R.id.et_interval, "field 'etInterval'", EditText.class);
        target.layoutInterval = Utils.findRequiredViewAsType(source, R.id.layout_interval, "field 'layoutInterval'", LinearLayout.class);
        target.etHttpTimeout = Utils.findRequiredViewAsType(source, R.id.et_httpTimeout, "field 'etHttpTimeout'", EditText.class);
        target.cbOnceLocation = Utils.findRequiredViewAsType(source, R.id.cb_onceLocation, "field 'cbOnceLocation'", CheckBox.class);
        target.cbGpsFirst = Utils.findRequiredViewAsType(source, R.id.cb_gpsFirst, "field 'cbGpsFirst'", CheckBox.class);
        target.cbNeedAddress = Utils.findRequiredViewAsType(source, R.id.cb_needAddress, "field 'cbNeedAddress'", CheckBox.class);
        target.cbCacheAble = Utils.findRequiredViewAsType(source, R.id.cb_cacheAble, "field 'cbCacheAble'", CheckBox.class);
        target.cbOnceLastest = Utils.findRequiredViewAsType(source, R.id.cb_onceLastest, "field 'cbOnceLastest'", CheckBox.class);
        target.cbSensorAble = Utils.findRequiredViewAsType(source, R.id.cb_sensorAble, "field 'cbSensorAble'", CheckBox.class);
        View view;
        // The button is found as a plain View first so one reference can be cast into the field,
        // stored for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.bt_location, "field 'btLocation' and method 'onLocation'");
        target.btLocation = Utils.castView(view, R.id.bt_location, "field 'btLocation'", Button.class);
        btLocationView = view;
        // The debouncing listener ignores clicks that follow too closely on one already delivered,
        // so rapid taps do not trigger onLocation repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation();
            }
        });
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    }

    @CallSuper
@Override
    public void unbind() {
        // Copying target to a local lets the null check reject a repeated unbind before any field
        // is touched.
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rbBatterySaving = null;
        target.rbDeviceSensors = null;
        target.rbHightAccuracy = null;
        target.rgLocationMode = null;
        target.tvInfo = null;
        target.etInterval = null;
        target.layoutInterval = null;
        target.etHttpTimeout = null;
        target.cbOnceLocation = null;
        target.cbGpsFirst = null;
        target.cbNeedAddress = null;
        target.cbCacheAble = null;
        target.cbOnceLastest = null;
        target.cbSensorAble = null;
        target.btLocation = null;
        target.tvResult = null;

        // Removing the listener drops the anonymous listener's reference to the target, so the
        // button no longer keeps the activity reachable.
        btLocationView.setOnClickListener(null);
        btLocationView = null;

        // Clearing target last makes any later unbind call throw.
        this.target = null;
    }
}
