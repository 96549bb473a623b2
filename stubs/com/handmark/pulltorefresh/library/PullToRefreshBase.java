// A small stand-in of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
// written for this app: only the members the app calls, plus a plain pull-down gesture.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical LinearLayout holding a small progress header (shown while refreshing) and the
 * refreshable view, which gets a generated id. Dragging down while the refreshable view is at its
 * top, by more than 64dp, starts a refresh through {@link #doPullRefresh()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /**
         * Whether a pull (from either end) may start a refresh in this mode.
         */
        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar headerView;
    private final int touchSlop;
    private final int pullThreshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialX;
    private float initialY;
    private float pullOffset;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
        pullThreshold = Math.round(64 * density);
        headerView = new ProgressBar(context);
        int size = Math.round(32 * density);
        LayoutParams headerParams = new LayoutParams(size, size);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        headerParams.topMargin = headerParams.bottomMargin = Math.round(8 * density);
        headerView.setVisibility(GONE);
        addView(headerView, headerParams);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.generateViewId());
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Creates the inner view. The attributes are those of this layout; implementations do not pass
     * them on, so the inner view does not take this view's id.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * What a finished pull does (and what tests call): when the mode permits pulling and no
     * refresh is running, marks this as refreshing, shows the header and calls the listener.
     *
     * @return whether a refresh was started
     */
    public boolean doPullRefresh() {
        if (refreshing || !mode.permitsPullToRefresh()) {
            return false;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * Ends the refresh state and hides the header.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    private boolean canStartPull() {
        return !refreshing && mode.permitsPullFromStart() && !refreshableView.canScrollVertically(
                -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (!beingDragged && dy > touchSlop && dy > Math.abs(
                        ev.getX() - initialX) && canStartPull()) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (!beingDragged && dy > touchSlop && canStartPull()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    pullOffset = Math.max(0, dy / 2);
                    refreshableView.setTranslationY(pullOffset);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    refreshableView.animate()
                            .translationY(0);
                    boolean pulledFarEnough = pullOffset >= pullThreshold;
                    pullOffset = 0;
                    if (pulledFarEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        doPullRefresh();
                    }
                    return true;
                }
                return false;
            default:
                return beingDragged;
        }
    }
}
