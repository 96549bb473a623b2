package com.dratenia.hljcommonlibrary.views.widgets;

import android.view.View;

public class ScrollableHelper {

    /**
     * A page whose scrolling view the parent container follows.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
