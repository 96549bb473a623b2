/*
 * Splits its height into equal cells, one per letter, and maps a touch's y to a cell index. That
 * index is kept in chosen, the state shared by onTouchEvent and onDraw, and it picks the one
 * letter drawn in the primary color. The listener is called only on a down or move that lands on a
 * different cell than before, and any other action clears the choice.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of index letters. Touching or sliding over it reports the letter under the finger
 * (once per change), and that letter is highlighted until the finger lifts.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 while no finger is on the bar.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(CommonUtil.dp2px(context, 12));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    public void setLetters(List<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice: an 800px bar with 20 letters has 40px cells.
        float cellHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == chosen ? R.color.colorPrimary : R.color.colorGray2));
            // The baseline is the cell top plus half of cell height plus text size, which roughly
            // centers the glyphs: cell 2 of 40px with 24px text draws at 80 + (40 + 24) / 2 = 112.
            canvas.drawText(letters.get(i),
                    getWidth() / 2f,
                    cellHeight * i + (cellHeight + paint.getTextSize()) / 2,
                    paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or no height the touch is not consumed, and the division below never
        // sees a zero height.
        if (letters.isEmpty() || getHeight() <= 0) {
            return false;
        }
        // Proportional mapping: y = 430 on an 800px bar of 20 letters gives 430 / 800 * 20 =
        // 10.75, truncated to 10.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // Clamped because a drag can leave the bar, giving a negative y or one past the height.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != chosen) {
                    chosen = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(letters.get(index));
                    }
                    invalidate();
                }
                break;
            // Up, cancel and any other action drop the highlight without calling the listener.
            default:
                chosen = -1;
                invalidate();
                break;
        }
        return true;
    }
}
