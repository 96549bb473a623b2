/*
 * Reserves one pixel below each item except the last through getItemOffsets, then paints that
 * strip in onDraw across the list's width inside its side padding. Both methods compare the
 * adapter position with state.getItemCount() - 1, so the rows that get space are the rows that get
 * a line.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratenia.yunke.R;

/**
 * A one-pixel line under every row of a vertical list but the last.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Height of the gap and of the drawn line, in pixels.
     */
    private final int space = 1;

    public SpacesItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.colorLine));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a 1px bottom offset and position 4 gets 0.
        outRect.bottom = position < state.getItemCount() - 1 ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The last row is skipped so no line is drawn where no offset was reserved.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // The line fills the reserved pixel directly below the child's bottom edge.
            c.drawRect(parent.getPaddingLeft(),
                    child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + space,
                    paint);
        }
    }
}
