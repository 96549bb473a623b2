package com.dratenia.hljcommonviewlibrary.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * The area filter menu: a two-level area list over a dimmed background.
 */
public class AreaFilterViewHolder {
    @BindView(R.id.left_menu_list)
    ListView leftMenuList;
    @BindView(R.id.right_menu_list)
    ListView rightMenuList;
    @BindView(R.id.list_menu_layout)
    LinearLayout listMenuLayout;
    @BindView(R.id.menu_info_layout)
    FrameLayout menuInfoLayout;
    @BindView(R.id.menu_bg_layout)
    RelativeLayout menuBgLayout;

    public AreaFilterViewHolder(View view) {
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
