/*
 * An abstract base activity for a selection screen that pairs a pull-to-refresh recycler list with
 * a category menu, shown and hidden by animation, and a confirm action. onCreate inflates the
 * layout, binds the views, works out the footer height and registers the activity as its own
 * refresh listener. It then calls the subclass hooks in a fixed order: initLoad, initCategory,
 * then initList. Whether the category menu is open is judged only by the visibility of
 * layoutCategoryItem. onConfirm and onRefresh are empty here, and subclasses override them.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.util.AnimUtil;

public abstract class BaseRecyclerViewSelectListActivity extends HljBaseActivity implements
        PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.recycler_view)
    PullToRefreshVerticalRecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.img_category)
    ImageView imgCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.layout_category_title)
    LinearLayout layoutCategoryTitle;
    @BindView(R.id.recycler_view_category)
    RecyclerView recyclerViewCategory;
    @BindView(R.id.layout_category_item)
    LinearLayout layoutCategoryItem;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.layout_action)
    LinearLayout layoutAction;

    @BindView(R.id.layout_list)
    RelativeLayout layoutList;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.layout_coupon_act_card)
    LinearLayout layoutCouponActCard;

    /**
     * Footer height in pixels, set in initConstants before any subclass hook runs.
     */
    protected int footerHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view_select);
        // Binding has to come before the init calls, because they all read the bound view fields.
        ButterKnife.bind(this);
        initConstants();
        initEvent();
        // Subclasses can rely on this order: initLoad runs before initCategory, and initCategory
        // runs before initList.
        initLoad();
        initCategory();
        initList();
    }

    private void initConstants() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 50 dp to pixels. For example, a density of 2.0 gives 100, and a density of 0.75
        // gives 37.5, which rounds to 38.
        footerHeight = Math.round(50 * dm.density);
    }

    private void initEvent() {
        recyclerView.setOnRefreshListener(this);
    }

    //自定义
    protected abstract void initCategory();

    protected abstract void initLoad();

    protected abstract void initList();

    /**
     * Tapping the open item panel closes the menu. When the panel is not visible, the tap does
     * nothing.
     */
    @OnClick(R.id.layout_category_item)
    void onCategoryOtherTouch() {
        if (layoutCategoryItem.getVisibility() == View.VISIBLE) {
            AnimUtil.hideMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }
    }

    /**
     * Toggles the menu. Any visibility other than VISIBLE, whether GONE or INVISIBLE, counts as
     * closed and leads to the show animation.
     */
    @OnClick(R.id.layout_category_title)
    void onCategoryViewTouch() {
        if (layoutCategoryItem.getVisibility() != View.VISIBLE) {
            AnimUtil.showMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        } else {
            AnimUtil.hideMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }
    }

    /**
     * Uses the same toggle logic as onCategoryViewTouch, so subclasses can open or close the menu
     * from code.
     */
    protected void showCategory() {
        if (layoutCategoryItem.getVisibility() != View.VISIBLE) {
            AnimUtil.showMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        } else {
            AnimUtil.hideMenu2Animation(layoutCategoryItem, recyclerViewCategory);
        }
    }

    /**
     * Does nothing by default. It is public, so subclasses override it to act on the current
     * selection.
     */
    @OnClick(R.id.tv_confirm)
    public void onConfirm() {

    }

    /**
     * Does nothing by default. A pull gesture on recyclerView ends up here, so subclasses override
     * it to reload.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }
}
