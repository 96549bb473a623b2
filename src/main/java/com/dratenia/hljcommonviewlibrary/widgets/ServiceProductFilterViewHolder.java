/*
 * Drives a three-tab filter bar for service products. Each tab's click handler passes its tab to
 * openMenu, which toggles that tab and clears the other two. The only state is each tab view's own
 * selected flag; no field records which menu is open, so reading isSelected on the tabs is the way
 * to find it.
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
 * The filter bar of service products: sort, price and filter tabs.
 */
public class ServiceProductFilterViewHolder {
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.sort_menu)
    LinearLayout sortMenu;
    @BindView(R.id.img_price)
    ImageView imgPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.price_menu)
    LinearLayout priceMenu;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.filtrate_menu)
    LinearLayout filtrateMenu;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.service_filter_view)
    RelativeLayout serviceFilterView;

    public ServiceProductFilterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.sort_menu)
    void onSortMenu() {
        openMenu(sortMenu);
    }

    @OnClick(R.id.price_menu)
    void onPriceMenu() {
        openMenu(priceMenu);
    }

    @OnClick(R.id.filtrate_menu)
    void onFiltrateMenu() {
        openMenu(filtrateMenu);
    }

    /**
     * Opens the tapped menu tab, or closes it when it is open; the other tabs close.
     */
    private void openMenu(View tab) {
        // The decision uses the tapped tab's flag before the loop changes anything. Reading it
        // inside the loop would see a value that was already overwritten.
        boolean open = !tab.isSelected();
        for (View menu : new View[]{sortMenu, priceMenu, filtrateMenu}) {
            // Example: with sort open, tapping price gives open = true, so only price ends up
            // selected. Tapping price again gives open = false, so all three tabs end up
            // unselected.
            menu.setSelected(open && menu == tab);
        }
    }
}
