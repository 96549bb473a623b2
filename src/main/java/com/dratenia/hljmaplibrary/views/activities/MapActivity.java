package com.dratenia.hljmaplibrary.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.yunke.Constants;
import com.dratenia.yunke.R;

/**
 * Shows a place: its address and a static map centred on it (extras "address", "latitude",
 * "longitude"). A tap on the map or the button opens the place in a map app.
 */
public class MapActivity extends HljBaseActivity {

    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlj_activity_map___map);
        address = getIntent().getStringExtra("address");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        ImageView ivMap = (ImageView) findViewById(R.id.iv_map);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = Math.round(240 * dm.density);
        Glide.with(this)
                .load(Constants.getTxMapUrl(latitude, longitude, 16, width, height))
                .into(ivMap);
        View.OnClickListener openMap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenMap();
            }
        };
        ivMap.setOnClickListener(openMap);
        findViewById(R.id.btn_open_map).setOnClickListener(openMap);
    }

    /**
     * Hands the place to any map app as a geo: link with the address as its label.
     */
    private void onOpenMap() {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," +
                longitude + "(" + Uri.encode(address == null ? "" : address) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, null, R.string.msg_no_map_app___map);
        }
    }
}
