/*
 * Adds nothing to ScrollView; its one constructor is the two-argument form that layout inflation
 * calls.
 */
package com.dratenia.hljcommonlibrary.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView of filter menus.
 */
public class GestureScrollView extends ScrollView {

    public GestureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
