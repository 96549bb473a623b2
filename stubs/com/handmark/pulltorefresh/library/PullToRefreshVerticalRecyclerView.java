// A small stand-in of the in-house PullToRefresh RecyclerView (com.handmark.pulltorefresh.library),
// written for this app.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView that starts with a vertical LinearLayoutManager; callers
 * may set their own.
 */
public class PullToRefreshVerticalRecyclerView extends PullToRefreshBase<RecyclerView> {

    private boolean needChangeSize = true;

    public PullToRefreshVerticalRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    /**
     * Only stored: this stand-in never resizes the list on its own.
     */
    public void setNeedChangeSize(boolean needChangeSize) {
        this.needChangeSize = needChangeSize;
    }
}
