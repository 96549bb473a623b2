/*
 * ScrollView for a layout with a menu view followed by one of three ListViews, chosen by kind. It
 * pins the menu 45dp below the view's top: that offset (topHeight) is subtracted wherever the
 * menu's top is used. When a listener is set, each scroll change passes it the current menu offset
 * along with the positions. Once the view is scrolled to or past that offset, upward drags, and
 * drags while the chosen list is not at its top, are not intercepted and reach the list.
 * setMenuLayout computes topHeight, so it must be called before scrolling with a listener, before
 * touches and before scrollToTop. setButtonLayout must be called before any touch event.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

public class CommunityScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;
    private View menuLayout;
    private Button buttonLayout;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private int kind;
    private DisplayMetrics dm;
    /**
     * menuTop - topHeight, recomputed on each scroll change.
     */
    private int menuOffset;
    /**
     * 45dp in pixels; for example, density 3 gives 135.
     */
    private int topHeight;

    public CommunityScrollView(Context context) {
        super(context);
    }

    public CommunityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setMenuLayout(View menuLayout) {
        dm = getResources().getDisplayMetrics();
        topHeight = Math.round(45 * dm.density);
        this.menuLayout = menuLayout;
    }

    public void setButtonLayout(Button buttonLayout) {
        this.buttonLayout = buttonLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollViewListener!=null) {
            // Example: menu top 900 and density 2 give topHeight 90 and menuOffset 810, the scroll
            // Y at which the menu reaches its pinned spot.
            menuOffset = menuLayout.getTop() - topHeight;
            scrollViewListener.onIntercept(this,menuOffset ,l,t,oldl,oldt);
        }
    }

    public interface ScrollViewListener {
        void onIntercept(CommunityScrollView scrollView,
                         int menuOffset, int x, int y, int oldx, int oldy);
    }

    //滑动冲突，滚动到第二部分时不让父view滚动
    private float mLastInterceptY;


    /**
     * mLastInterceptY is set only on DOWN and reset on UP. MOVE does not update it, so the drag
     * direction is measured from where the press began.
     */
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastInterceptY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: menu top 900, topHeight 90 and scrollY 820. A finger now above its DOWN
                // point gives true, so the list gets the event. Below its DOWN point with the list
                // at its top gives false, and super decides.
                boolean pullUp = (getScrollY() >= menuLayout.getTop() - topHeight)
                        && (ev.getY() - mLastInterceptY <= 0f || !isListTop());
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
     * Sets alpha 0.2 during moves and 1.0 on other actions. buttonLayout is dereferenced directly.
     */
    public boolean onTouchEvent(@NonNull MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                buttonLayout.setAlpha(0.2f);
                break;
            default:
                buttonLayout.setAlpha(1.0f);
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

    public void setListView3(ListView listView) {
        listView3 = listView;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    // Whether the ListView selected by kind is scrolled to its top
    private boolean isListTop() {
        ListView listView = listView1;
        // A kind other than 0, 1 or 2 keeps listView1.
        switch (kind) {
            case 0:
                listView = listView1;
                break;
            case 1:
                listView = listView2;
                break;
            case 2:
                listView = listView3;
                break;
        }
        // A null list counts as not at its top. Otherwise the list must be empty, or show position
        // 0 with its first child's top at 0 (or have no children).
        return listView != null && ((listView.getCount() == 0) ||
                ((listView.getChildCount() == 0 || listView.getChildAt(0)
                        .getTop() == 0)
                        && (listView.getFirstVisiblePosition() == 0)));
    }

    public void scrollToTop() {
        // Scrolls so the menu sits topHeight below this view's top.
        smoothScrollTo(0, menuLayout.getTop() - topHeight);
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
            // Example: child height 2500 and view height 1600 are ready from scrollY 900.
            return getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
