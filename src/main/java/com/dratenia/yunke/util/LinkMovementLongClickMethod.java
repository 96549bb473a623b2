/*
 * Decides what a touch on a link in a text view does. Down and up events are mapped to a character
 * offset of the layout, and a link is clicked only when the up comes less than the long-press
 * timeout after the down. Moves and cancels go to the base link handling. Touches that miss a link
 * return false, so the view handles them itself.
 */
package com.dratenia.yunke.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Link clicks for a text view that also has a long click (copy): a tap on a link opens it, a long
 * press does not, so the long click listener alone handles it.
 */
public class LinkMovementLongClickMethod extends LinkMovementMethod {

    private static LinkMovementLongClickMethod instance;
    /**
     * Holds one value for every widget that uses the shared instance; it is set again on each
     * down.
     */
    private long downTime;

    public static LinkMovementLongClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementLongClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Turns the touch point into layout coordinates by removing the padding and adding the
        // scroll, so a scrolled view still hits the right character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // With a 500 ms timeout, a down at 1000 and an up at 1300 clicks, since 300 < 500. An up
        // at 1600 does not click, but true is still returned.
        if (action == MotionEvent.ACTION_UP && event.getEventTime() - downTime < ViewConfiguration
                .getLongPressTimeout()) {
            links[0].onClick(widget);
        }
        return true;
    }
}
