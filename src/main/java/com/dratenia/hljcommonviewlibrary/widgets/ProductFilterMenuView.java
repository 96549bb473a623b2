package com.dratenia.hljcommonviewlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearButton;
import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearGroup;
import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearLayout;
import com.dratenia.hljcommonviewlibrary.R;

/**
 * The filter menu of products: sort buttons, category and filter, with a list menu over a dimmed
 * background. Its children come from the layout that declares it.
 */
public class ProductFilterMenuView extends FrameLayout {
    @BindView(R.id.menu_bg_layout)
    FrameLayout menuBgLayout;
    @BindView(R.id.menu_info_layout)
    FrameLayout menuInfoLayout;
    @BindView(R.id.left_menu_list)
    ListView leftMenuList;
    @BindView(R.id.right_menu_list)
    ListView rightMenuList;
    @BindView(R.id.menu_layout)
    RelativeLayout menuLayout;
    @BindView(R.id.cg_sort)
    CheckableLinearGroup cgSort;
    @BindView(R.id.cb_default)
    CheckableLinearButton cbDefault;
    @BindView(R.id.cb_price)
    CheckableLinearButton cbPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_price)
    ImageView imgPrice;
    @BindView(R.id.cb_collect)
    CheckableLinearButton cbCollect;
    @BindView(R.id.cb_sold_count)
    CheckableLinearButton cbSoldCount;
    @BindView(R.id.cb_category)
    CheckableLinearLayout cbCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.img_category)
    ImageView imgCategory;
    @BindView(R.id.cb_filtrate)
    CheckableLinearButton cbFiltrate;

    public ProductFilterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Any touch on the dimmed background closes the menu.
     */
    @OnTouch(R.id.menu_bg_layout)
    boolean onHideMenu() {
        menuBgLayout.setVisibility(View.GONE);
        menuInfoLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * Sorts by price: the price button is checked and the other sort buttons are not.
     */
    @OnClick(R.id.cb_price)
    void onClickedPriceSort() {
        cbDefault.setChecked(false);
        cbCollect.setChecked(false);
        cbSoldCount.setChecked(false);
        cbPrice.setChecked(true);
    }
}
