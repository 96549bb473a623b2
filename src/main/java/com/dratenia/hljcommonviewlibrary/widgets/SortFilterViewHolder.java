package com.dratenia.hljcommonviewlibrary.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * The sort filter menu: a list of sort orders over a dimmed background.
 */
public class SortFilterViewHolder {
    @BindView(R.id.sort_menu_list)
    ListView sortMenuList;
    @BindView(R.id.menu_info_layout)
    FrameLayout menuInfoLayout;
    @BindView(R.id.menu_bg_layout)
    RelativeLayout menuBgLayout;

    public SortFilterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * A tap on the dimmed background closes the menu.
     */
    @OnClick(R.id.menu_bg_layout)
    void onMenuBgLayoutClicked() {
        menuBgLayout.setVisibility(View.GONE);
        menuInfoLayout.setVisibility(View.GONE);
    }
}
