// A small stand-in of the zxing Android client's ViewfinderView (com.google.zxing.client.android),
// written for this app: the dimmed preview with a clear square frame to aim at.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame is a centred square of 5/8 of the width, its top at a quarter of the height.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Rect getFrame() {
        int side = getWidth() * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = getHeight() / 4;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Distance from the top of the screen to the bottom edge of the frame, in pixels.
     */
    public int getFrameBottomToScreenTop() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1] + getFrame().bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xff22c064);
        canvas.drawRect(frame, paint);
    }
}
