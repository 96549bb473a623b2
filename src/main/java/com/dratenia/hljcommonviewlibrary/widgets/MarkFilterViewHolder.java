package com.dratenia.hljcommonviewlibrary.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.views.widgets.GestureScrollView;
import com.dratenia.hljcommonviewlibrary.R;

/**
 * The mark filter menu: tags and a price range over a dimmed background.
 */
public class MarkFilterViewHolder {
    @BindView(R.id.et_price_min)
    EditText etPriceMin;
    @BindView(R.id.et_price_max)
    EditText etPriceMax;
    @BindView(R.id.li_content)
    LinearLayout liContent;
    @BindView(R.id.scroll_view)
    GestureScrollView scrollView;
    @BindView(R.id.menu_bg_layout)
    FrameLayout menuBgLayout;
    @BindView(R.id.menu_info_layout)
    RelativeLayout menuInfoLayout;
    @BindView(R.id.price_filter_layout)
    LinearLayout priceFilterLayout;
    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.edit_confirm_view)
    RelativeLayout editConfirmView;
    @BindView(R.id.bottom_action_layout)
    LinearLayout bottomActionLayout;

    public MarkFilterViewHolder(View view) {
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
