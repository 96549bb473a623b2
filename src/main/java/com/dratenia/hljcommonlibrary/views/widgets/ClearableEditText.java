/*
 * Swaps the right compound drawable between the one the view started with and a drawn clear icon.
 * updateClearIcon runs on each text change and each focus change, and it writes the drawables only
 * when the show/hide decision flips. onTouchEvent reads clearShown and the icon's bounds to treat
 * a finger lifted on the right strip as a tap on the icon. The icon keeps the left, top and bottom
 * drawables as they are at the moment of each swap.
 */
package com.dratenia.hljcommonlibrary.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; a tap on the
 * icon empties it. Other compound drawables set on it are kept.
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * This 18dp icon also sets the width of the tappable strip in onTouchEvent.
     */
    private Drawable clearDrawable;
    /**
     * The right drawable present at construction, put back when the icon hides. It may be null,
     * which leaves the right slot empty.
     */
    private Drawable rightDrawable;
    /**
     * Tells whether the right slot holds clearDrawable now. It lets updateClearIcon skip redundant
     * writes and gates the tap check.
     */
    private boolean clearShown;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 18dp in pixels, rounded; for example, density 3.0 gives 54px.
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        clearDrawable = new ClearDrawable();
        // ClearDrawable has no intrinsic size, and setCompoundDrawables uses bounds as given, so
        // the size must be set here or the icon would not show.
        clearDrawable.setBounds(0, 0, size, size);
        rightDrawable = getCompoundDrawables()[2];
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the first state from the text and focus that exist after construction.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            // Called by the super constructor before init.
            return;
        }
        // For example, focused with "ab" gives true; focused but empty, or unfocused with text,
        // gives false.
        boolean show = isFocused() && length() > 0;
        if (show == clearShown) {
            return;
        }
        clearShown = show;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes. Left, top and bottom are read fresh, so drawables set on
        // them later survive.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : rightDrawable,
                drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearShown && event.getAction() == MotionEvent.ACTION_UP) {
            // The x where the icon starts. For example, width 600, paddingRight 30 and a 54px icon
            // give 516.
            int iconLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds()
                    .width();
            // The strip reaches left by the drawable padding. The y position is not checked, so a
            // lift anywhere in that column clears the text.
            if (event.getX() >= iconLeft - getCompoundDrawablePadding()) {
                setText("");
                // Returning true keeps super from handling this ACTION_UP.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        /**
         * One paint serves both the disc and the cross; draw sets its colour and style each time.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The radius fits the smaller side. For 54x54 bounds this gives radius 27, arm 12.15
            // and stroke 5.4.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, radius, paint);
            float arm = radius * 0.45f;
            paint.setColor(0xFFFFFFFF);
            // Stroke width and round caps matter only for the lines; the circle is filled.
            paint.setStrokeWidth(radius * 0.2f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
