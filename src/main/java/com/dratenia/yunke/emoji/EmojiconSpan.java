package com.dratenia.yunke.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * An emoji image of size x size pixels drawn in place of its text, centred on the glyphs of the
 * surrounding text of textSize pixels.
 */
public class EmojiconSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resId;
    private final int size;
    private final int textSize;
    private Drawable drawable;

    public EmojiconSpan(Context context, int resId, int size, int alignment, int textSize) {
        super(alignment);
        this.context = context;
        this.resId = resId;
        this.size = size;
        this.textSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
            }
        }
        return drawable;
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        canvas.save();
        // the middle of the glyphs lies about 0.3 text sizes above the baseline y
        canvas.translate(x, y - textSize * 3 / 10 - size / 2);
        d.draw(canvas);
        canvas.restore();
    }
}
