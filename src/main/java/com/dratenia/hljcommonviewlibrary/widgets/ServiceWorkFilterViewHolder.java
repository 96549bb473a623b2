/*
 * Drives the service-work filter bar with sort, area and filter tabs that behave as mutually
 * exclusive toggles. A click on a tab goes to openMenu, which writes the selected flag of all
 * three tabs in one pass. Apart from those flags the class keeps no state, so code that shows the
 * matching menu content must read the tabs' selection.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * The filter bar of service works: sort, area and filter tabs.
 */
public class ServiceWorkFilterViewHolder {
    @BindView(R.id.sort_menu)
    LinearLayout sortMenu;
    @BindView(R.id.area_menu)
    LinearLayout areaMenu;
    @BindView(R.id.filtrate_menu)
    LinearLayout filtrateMenu;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.service_filter_view)
    RelativeLayout serviceFilterView;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.img_area)
    ImageView imgArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    public ServiceWorkFilterViewHolder(View view) {
        // This call binds the eleven views and attaches the three click handlers in the same step,
        // so the bar does not react until it has run.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.sort_menu)
    void onSortMenu() {
        openMenu(sortMenu);
    }

    @OnClick(R.id.area_menu)
    void onAreaMenu() {
        openMenu(areaMenu);
    }

    @OnClick(R.id.filtrate_menu)
    void onFiltrateMenu() {
        openMenu(filtrateMenu);
    }

    /**
     * Opens the tapped menu tab, or closes it when it is open; the other tabs close.
     */
    private void openMenu(View tab) {
        // The new state is taken from the tapped tab before the loop, because the loop overwrites
        // that same flag.
        boolean open = !tab.isSelected();
        for (View menu : new View[]{sortMenu, areaMenu, filtrateMenu}) {
            // Example: with area open, tapping area gives open = false, so all tabs are cleared.
            // Tapping filter instead leaves only filter selected. At most one tab is ever selected
            // after this loop.
            menu.setSelected(open && menu == tab);
        }
    }
}
