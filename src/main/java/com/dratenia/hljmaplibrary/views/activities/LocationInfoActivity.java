/*
 * Locates the device through Android's LocationManager as a test page. onLocation picks the
 * network or GPS provider from the radio buttons, clears earlier requests made with the one shared
 * listener, and may show the last known place first. It then asks for one fix or repeated fixes.
 * Each fix goes through showLocation, which writes the coordinates, the accuracy and, if asked,
 * the first geocoded address line into tvResult. onDestroy removes the listener so that updates
 * end with the screen.
 */
package com.dratenia.hljmaplibrary.views.activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljmaplibrary.R;

import java.util.List;

/**
 * A test page of the device's location: picks the mode (battery saving = network, device
 * sensors = GPS, high accuracy = GPS when on, else network) and options, locates and shows the
 * result.
 */
public class LocationInfoActivity extends HljBaseActivity {
    @BindView(R.id.rb_batterySaving)
    RadioButton rbBatterySaving;
    @BindView(R.id.rb_deviceSensors)
    RadioButton rbDeviceSensors;
    @BindView(R.id.rb_hightAccuracy)
    RadioButton rbHightAccuracy;
    @BindView(R.id.rg_locationMode)
    RadioGroup rgLocationMode;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_interval)
    EditText etInterval;
    @BindView(R.id.layout_interval)
    LinearLayout layoutInterval;
    @BindView(R.id.et_httpTimeout)
    EditText etHttpTimeout;
    @BindView(R.id.cb_onceLocation)
    CheckBox cbOnceLocation;
    @BindView(R.id.cb_gpsFirst)
    CheckBox cbGpsFirst;
    @BindView(R.id.cb_needAddress)
    CheckBox cbNeedAddress;
    @BindView(R.id.cb_cacheAble)
    CheckBox cbCacheAble;
    @BindView(R.id.cb_onceLastest)
    CheckBox cbOnceLastest;
    @BindView(R.id.cb_sensorAble)
    CheckBox cbSensorAble;
    @BindView(R.id.bt_location)
    Button btLocation;
    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * A single instance, so that removeUpdates in onLocation and onDestroy can cancel whatever was
     * requested with it.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Locates with the chosen mode: once, or every "interval" ms (2000 when empty). With the
     * cache option the last known place shows first.
     */
    @OnClick(R.id.bt_location)
    void onLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.NETWORK_PROVIDER;
        // High accuracy with GPS switched off stays on the network provider, while the device
        // sensors mode uses GPS whether it is on or not.
        if (rbDeviceSensors.isChecked() || (rbHightAccuracy.isChecked() && manager
                .isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            provider = LocationManager.GPS_PROVIDER;
        }
        try {
            // Drops earlier requests, so repeated taps do not stack up listeners.
            manager.removeUpdates(listener);
            tvResult.setText(R.string.msg_locating___map);
            // A null last location shows nothing here and leaves the locating message in place.
            if (cbCacheAble.isChecked() && manager.getLastKnownLocation(provider) != null) {
                showLocation(manager.getLastKnownLocation(provider));
            }
            if (cbOnceLocation.isChecked()) {
                // A null looper delivers the single fix on the calling thread's looper, which here
                // is the main thread.
                manager.requestSingleUpdate(provider, listener, null);
            } else {
                String interval = etInterval.getText()
                        .toString()
                        .trim();
                // A minimum distance of 0 reports each fix that arrives at the interval; an empty
                // field means 2000 ms.
                manager.requestLocationUpdates(provider,
                        interval.isEmpty() ? 2000 : Long.parseLong(interval),
                        0,
                        listener);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A SecurityException comes when location permission is missing.
            // IllegalArgumentException covers an unknown provider and a non-numeric interval,
            // because Long.parseLong throws NumberFormatException, one of its subclasses.
            tvResult.setText(R.string.msg_location_failed___map);
        }
    }

    private void showLocation(Location location) {
        // The format arguments come in this order: longitude, latitude, then accuracy in metres.
        String text = getString(R.string.label_location_result___map,
                location.getLongitude(),
                location.getLatitude(),
                location.getAccuracy());
        if (cbNeedAddress.isChecked()) {
            try {
                // Asks for at most one address; a failure such as an IOException from the geocoder
                // is only logged, and the coordinates are shown alone.
                List<Address> addresses = new Geocoder(this).getFromLocation(location
                        .getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    text += "\n" + addresses.get(0)
                            .getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvResult.setText(text);
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        // Updates were removed just above, so the listener does not outlive the activity.
        super.onDestroy();
    }
}
