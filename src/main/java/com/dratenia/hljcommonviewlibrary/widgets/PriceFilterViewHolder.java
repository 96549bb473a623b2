package com.dratenia.hljcommonviewlibrary.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * The price filter menu: a minimum and maximum price over a dimmed background.
 */
public class PriceFilterViewHolder {
    @BindView(R.id.et_price_min)
    EditText etPriceMin;
    @BindView(R.id.et_price_max)
    EditText etPriceMax;
    @BindView(R.id.menu_info_layout)
    LinearLayout menuInfoLayout;
    @BindView(R.id.menu_bg_layout)
    RelativeLayout menuBgLayout;
    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.edit_confirm_view)
    RelativeLayout editConfirmView;
    @BindView(R.id.action_layout)
    LinearLayout actionLayout;

    public PriceFilterViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * A tap on the dimmed background closes the menu.
     */
    @OnClick(R.id.menu_bg_layout)
    void onMenuBgLayout() {
        menuBgLayout.setVisibility(View.GONE);
        menuInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the keyboard's confirm bar once the price range is typed.
     */
    @OnClick(R.id.tv_confirm)
    void onPriceConfirm() {
        editConfirmView.setVisibility(View.GONE);
        etPriceMin.clearFocus();
        etPriceMax.clearFocus();
    }

    /**
     * Confirms the filter and closes the menu.
     */
    @OnClick(R.id.btn_confirm)
    void onConfirm() {
        onMenuBgLayout();
    }

    /**
     * Clears the price range.
     */
    @OnClick(R.id.btn_reset)
    void onReset() {
        etPriceMin.setText(null);
        etPriceMax.setText(null);
    }
}
