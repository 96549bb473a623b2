/*
 * Keeps the selection as currentItem plus a pixel offset that is nonzero only during a drag.
 * onDraw paints the rows around currentItem shifted by that offset; when the finger lifts, the
 * drag offset or the tap position becomes a whole number of rows, is folded into currentItem
 * through fit, and offset returns to zero. Row height is the text size times lineSpacingMultiplier
 * and also sets the measured height. fit wraps or clamps the indices the wheel stores and draws.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dratenia.yunke.R;

/**
 * A wheel of text rows: the current item sits in the middle between two lines. Dragging turns the
 * wheel row by row; a tap on a row above or below the middle turns it to that row. When the wheel
 * stops, the listener gets the current item. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {

    public interface WheelAdapter {
        int getItemsCount();

        Object getItem(int index);

        int indexOf(Object o);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows the measured height holds; onDraw paints one more above and below for rows sliding in
     * during a drag.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int centerColor;
    private final int outerColor;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private float lineSpacingMultiplier = 2f;
    private int gravity = Gravity.CENTER;
    /**
     * Pixels the rows are shifted by the current drag; positive moves them down.
     */
    private float offset;
    private float downY;
    private float lastY;
    /**
     * Set once movement passes the touch slop; tells a drag from a tap when the finger lifts.
     */
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16,
                getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
        centerColor = ContextCompat.getColor(context, R.color.wheel_text_center);
        outerColor = ContextCompat.getColor(context, R.color.wheel_text_outer);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Re-fits the index to the new item count; with no adapter or zero items it becomes 0.
        currentItem = fit(currentItem);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        // Row height changes, so the measured height must be recomputed.
        requestLayout();
    }

    /**
     * Gravity.LEFT, RIGHT or CENTER: where the text sits in each row.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows this item in the middle without telling the listener.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = fit(currentItem);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * An index turned into range: wrapped on a cyclic wheel, clamped on the others.
     */
    private int fit(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        // The double modulo handles negatives: index -1 of 12 gives ((-1 % 12) + 12) % 12 = 11,
        // while a non-cyclic wheel clamps -1 to 0 and 15 to 11.
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        // 16sp text at the default multiplier 2 gives rows 32sp tall.
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus vertical padding; resolveSize keeps it within the parent's limit.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(outerColor);
        // The two lines sit half a row above and below the center, framing the middle row.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        int count = count();
        // k runs from -3 to 3: the five visible rows plus a spare at each end.
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = currentItem + k;
            // A non-cyclic wheel leaves rows past its ends empty instead of wrapping.
            if (count == 0 || (!cyclic && (index < 0 || index >= count))) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(fit(index)));
            // Row k's center, shifted by the drag offset.
            float y = centerY + k * h + offset;
            // The row within half a row of the center takes the center color; during a drag this
            // passes to whichever row crosses the middle.
            paint.setColor(Math.abs(y - centerY) < h / 2 ? centerColor : outerColor);
            float width = paint.measureText(text);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                // Left and right gravity keep a quarter-row inset from the padded edge.
                x = getPaddingLeft() + h / 4;
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - width - h / 4;
            } else {
                x = (getWidth() - width) / 2;
            }
            // ascent is negative, so subtracting half of ascent plus descent centers the glyphs on
            // y.
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture discards any leftover offset.
                downY = lastY = y;
                dragged = false;
                offset = 0;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds each event's movement so the rows follow the finger.
                offset += y - lastY;
                lastY = y;
                // Once the slop is passed the gesture stays a drag, even if the finger returns
                // near its start.
                dragged = dragged || Math.abs(y - downY) > touchSlop;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag turns by the rows it moved; a tap turns to the tapped row.
                int steps = Math.round(dragged ? -offset / itemHeight() : (y - getHeight() / 2f)
                        / itemHeight());
                offset = 0;
                // The target is wrapped or clamped, so a non-cyclic wheel stops at its first or
                // last item.
                currentItem = fit(currentItem + steps);
                invalidate();
                if (!dragged) {
                    // A tap also fires the view's click handling.
                    performClick();
                }
                if (onItemSelectedListener != null) {
                    // Reported at every lift, even when the item did not change.
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        // Other actions, such as a second pointer, fall to the default View handling.
        return super.onTouchEvent(event);
    }
}
