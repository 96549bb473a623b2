/*
 * Abstract base for screens that show a pull-to-refresh expandable list beneath a category menu
 * that slides in and out. onCreate binds the shared layout, computes footerHeight, sets the
 * refresh listener, then calls initLoad, initCategory and initList in that order, so each hook
 * runs with views already bound. Taps on the action bar toggle the category panel, while taps
 * outside it only close it. Confirm and refresh do nothing here unless a subclass overrides them.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.util.AnimUtil;

public abstract class BaseExpandListViewSelectListActivity extends HljBaseActivity
        implements PullToRefreshBase.OnRefreshListener{

    @BindView(R.id.img_category) ImageView imgCategory;
    @BindView(R.id.tv_category) TextView tvCategory;
    @BindView(R.id.layout_category_title) LinearLayout layoutCategoryTitle;
    @BindView(R.id.layout_category_item) LinearLayout layoutCategoryItem;
    @BindView(R.id.recycler_view_category) RecyclerView recyclerViewCategory;
    @BindView(R.id.expand_list) PullToRefreshExpandableListView expandList;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.empty_view) HljEmptyView emptyView;
    @BindView(R.id.layout_list) RelativeLayout layoutList;
    @BindView(R.id.layout_action) LinearLayout layoutAction;
    @BindView(R.id.tv_confirm) TextView tvConfirm;
    /**
     * Fifty dp in pixels, rounded: a density of 2.0 gives 100 and 1.5 gives 75.
     */
    protected int footerHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_expand_listview_select);
        ButterKnife.bind(this);
        initConstants();
        initEvent();
        initLoad();
        initCategory();
        initList();
    }

    private void initConstants(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Computed before the subclass hooks run, so they can use footerHeight.
        footerHeight = Math.round(50 * dm.density);
    }

    /**
     * Tapping outside the menu only closes it when open; it never opens it.
     */
    @OnClick(R.id.layout_null)
    void onCategoryOtherTouch(){
        if(layoutCategoryItem.getVisibility()==View.VISIBLE){
            AnimUtil.hideMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }
    }

    @OnClick(R.id.layout_action)
    void onCategoryViewTouch(){
        if(layoutCategoryItem.getVisibility()!=View.VISIBLE){
            AnimUtil.showMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }else{
            AnimUtil.hideMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }
    }

    /**
     * Same toggle as tapping the action bar, for subclasses to call from code.
     */
    protected void showCategory(){
        if(layoutCategoryItem.getVisibility()!=View.VISIBLE){
            AnimUtil.showMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }else{
            AnimUtil.hideMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm(){

    }

    private void initEvent(){
        expandList.setOnRefreshListener(this);
        // Turns off the pull-to-refresh library's built-in indicator.
        expandList.setShowIndicator(false);
    }

    /**
     * Called after the events are set and before initCategory and initList.
     */
    protected abstract void initLoad();

    protected abstract void initCategory();

    protected abstract void initList();

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {

    }
}
