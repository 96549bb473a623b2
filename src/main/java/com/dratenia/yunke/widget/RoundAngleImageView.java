/*
 * Wraps the whole draw pass, background included, in a rounded-rectangle clip sized to the view's
 * current bounds, and saves and restores the canvas around it so the clip ends with this view's
 * drawing.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose background and image are clipped to rounded corners (4dp).
 */
public class RoundAngleImageView extends ImageView {

    private final Path path = new Path();
    private final float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4dp to pixels once: at density 3 the corner radius is 12px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        // Rebuilt on every draw so the clip follows the current width and height.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
