package com.dratenia.hljcommonlibrary.views.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A screen without the action bar: its layout brings its own title area.
 */
public class HljBaseNoBarActivity extends HljBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which builds the window decor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Pads the top of the layout's root below the status bar when the window draws under it.
     */
    public void setDefaultStatusBarPadding() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        setActionBarPadding(root);
    }
}
