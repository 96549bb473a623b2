/*
 * ScrollView for a layout with a menu view followed by one of two ListViews, chosen by kind. Every
 * scroll change is passed to the ScrollChangeListener, so that listener must be set before any
 * scroll. Once the view is scrolled to or past the menu's top, move events that drag upward, or
 * that occur while the chosen list is not at its top, are not intercepted and reach the list. The
 * optional button fades while this view is dragged. setMenuLayout must be called before touches or
 * scrollToTop, because the menu's top is read directly. The pull start and pull end checks combine
 * this view's scroll position with the list's.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

public class ChannelScrollView extends ScrollView{

    private ScrollChangeListener scrollViewListener = null;
    private View menuLayout;
    private Button buttonLayout;
    private ListView listView1;
    private ListView listView2;
    /**
     * 0 selects listView1; any other value selects listView2.
     */
    private int kind;

    public ChannelScrollView(Context context) {
        super(context);
    }

    public ChannelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuLayout(View menuLayout){
        this.menuLayout = menuLayout;
    }

    public void setButtonLayout(Button buttonLayout) {
        this.buttonLayout = buttonLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollViewListener.onScrollChange(this, l, t, oldl, oldt);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollChangeListener {
        void onScrollChange(ChannelScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    //滑动冲突，滚动到第二部分时不让父view滚动
    private float mLastInterceptY;

    /**
     * mLastInterceptY holds the Y of the previous DOWN or MOVE event and is reset to 0 on UP. The
     * current Y minus this value gives the drag direction: a value of 0 or less means the finger
     * moved up or stayed still.
     */
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastInterceptY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: menu top 600 and scrollY 650. A finger moving from y=400 to 380
                // (difference -20) gives true, so the list gets the event. A downward drag with
                // the list at its top gives false, and super decides.
                boolean pullUp =
                        getScrollY() >= menuLayout.getTop() && (ev.getY() - mLastInterceptY <= 0f
                                || !isListTop());
                // Updated after pullUp is computed, so the next MOVE compares against this event.
                mLastInterceptY = ev.getY();
                if (pullUp && getScrollY() >= menuLayout.getTop() &&
                        ev.getY() - mLastInterceptY > 0f && isListTop()) {
                }
                // Intercepts only when super wants to and pullUp is false.
                if (!super.onInterceptTouchEvent(ev) || pullUp) {
                    return false;
                } else {
                    return true;
                }
            case MotionEvent.ACTION_UP:
                mLastInterceptY = 0f;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sets alpha 0.2 during move events and restores 1.0 on any other action, such as DOWN, UP or
     * CANCEL. A null button is skipped.
     */
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (buttonLayout != null) {
                    buttonLayout.setAlpha(0.2f);
                }
                break;
            default:
                if (buttonLayout != null) {
                    buttonLayout.setAlpha(1.0f);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setListView1(ListView listView) {
        listView1 = listView;
    }

    public void setListView2(ListView listView) {
        listView2 = listView;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    // Whether the ListView selected by kind is scrolled to its top
    private boolean isListTop() {
        ListView listView = kind != 0 ? listView2 : listView1;
        if(listView!=null) {
            // A list counts as at its top when it is empty, or when its first visible position is
            // 0 and its first child's top is 0 (or it has no children). A null list returns false,
            // so pullUp stays true whenever the view is at or past the menu.
            return (listView.getCount() == 0) ||
                    ((listView.getChildCount() == 0 || listView.getChildAt(0)
                            .getTop() == 0)
                            && (listView.getFirstVisiblePosition() == 0));
        }
        return false;
    }

    public void scrollToTop(){
        // Scrolls so the menu's top aligns with this view's top, not to scroll 0.
        smoothScrollTo(0, menuLayout.getTop());
    }

    /**
     * Whether this view is at its top and the current list is at its top,
     * so a pull-down can start.
     */
    public boolean isReadyForPullStart() {
        return getScrollY() == 0 && isListTop();
    }

    /**
     * Whether this view is scrolled to the bottom of its child.
     */
    public boolean isReadyForPullEnd() {
        View scrollViewChild = getChildAt(0);
        if (null != scrollViewChild) {
            // Example: child height 3000 and view height 1800 are ready from scrollY 1200.
            return getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
