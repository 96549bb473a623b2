package com.dratenia.hljcommonlibrary.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row that holds a set of CheckableLinearButtons.
 */
public class CheckableLinearGroup extends LinearLayout {

    public CheckableLinearGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
