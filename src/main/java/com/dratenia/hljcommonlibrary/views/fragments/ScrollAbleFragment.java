package com.dratenia.hljcommonlibrary.views.fragments;

import com.dratenia.hljcommonlibrary.views.widgets.ScrollableHelper;

/**
 * 实现ScrollAbleFragment的fragment 会被父容器监听
 * 用来通知当前fragment的滚动或者其他事件
 * <p>
 * 实现ScrollAbleFragment 但需要禁用父容器监听
 * 重写isDisable()返回true即可 不需要每次fragment getUserVisibleHint时都setScrollEnable() 有点麻烦的
 * 不重写或者返回false
 * 还会监听集成ScrollAbleFragment 的Fragment特别要注意!!!
 */
public abstract class ScrollAbleFragment extends RefreshFragment implements ScrollableHelper
        .ScrollableContainer {
    /**
     * Override to return true so the parent container stops listening to this fragment's scroll
     * events.
     */
    public boolean isDisable() {
        return false;
    }
}
