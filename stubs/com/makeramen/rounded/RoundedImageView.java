// A small stand-in for the RoundedImageView library, written for this app: the app imports
// com.makeramen.rounded.RoundedImageView, while the served library (2.3.0) has the class in
// com.makeramen.roundedimageview, so this name just extends the served class.
package com.makeramen.rounded;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
