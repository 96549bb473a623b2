package com.dratenia.hljcommonlibrary.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A checkable button made of a LinearLayout (icon and text), as used in sort bars.
 */
public class CheckableLinearButton extends CheckableLinearLayout {

    public CheckableLinearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
