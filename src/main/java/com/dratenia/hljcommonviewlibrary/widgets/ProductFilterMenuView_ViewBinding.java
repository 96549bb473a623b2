/*
 * Binds a ProductFilterMenuView to its layout. Sixteen views are found by id into the view's
 * fields. The background layout gets a touch listener that defers to onHideMenu, and the price
 * sort button gets a click handler that calls onClickedPriceSort. unbind sets all sixteen fields
 * to null, removes both listeners and clears target, so it can be called only once.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearButton;
import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearGroup;
import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearLayout;
import com.dratenia.hljcommonviewlibrary.R;

public class ProductFilterMenuView_ViewBinding<T extends ProductFilterMenuView> implements Unbinder {
    protected T target;

    /**
     * Background layout, kept to remove its touch listener in unbind.
     */
    private View view2131624234;

    /**
     * Price sort button, kept to remove its click listener in unbind.
     */
    private View view2131624246;

    @UiThread
    public ProductFilterMenuView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.menu_bg_layout, "field 'menuBgLayout' and method 'onHideMenu'");
        target.menuBgLayout = Utils.castView(view, R.id.menu_bg_layout, "field 'menuBgLayout'", FrameLayout.class);
        view2131624234 = view;
        // This is a touch listener, not a click listener, so onHideMenu runs for every touch event
        // on the background, including down and move, with no debouncing. Its boolean is returned
        // unchanged; true consumes the event, so the view's own touch handling and click do not
        // follow.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View p0, final MotionEvent p1) {
                return target.onHideMenu();
            }
        });
        target.menuInfoLayout = Utils.findRequiredViewAsType(source, R.id.menu_info_layout, "field 'menuInfoLayout'", FrameLayout.class);
        target.leftMenuList = Utils.findRequiredViewAsType(source, R.id.left_menu_list, "field 'leftMenuList'", ListView.class);
        target.rightMenuList = Utils.findRequiredViewAsType(source, R.id.right_menu_list, "field 'rightMenuList'", ListView.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", RelativeLayout.class);
        target.cgSort = Utils.findRequiredViewAsType(source, R.id.cg_sort, "field 'cgSort'", CheckableLinearGroup.class);
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckableLinearButton.class);
        // cbPrice is both a field and a click target, so one lookup feeds both, and the cast to
        // CheckableLinearButton must succeed.
        view = Utils.findRequiredView(source, R.id.cb_price, "field 'cbPrice' and method 'onClickedPriceSort'");
        target.cbPrice = Utils.castView(view, R.id.cb_price, "field 'cbPrice'", CheckableLinearButton.class);
        view2131624246 = view;
        // Debounced, so repeat taps that arrive before the previous click has been handled do not
        // call onClickedPriceSort again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedPriceSort();
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView.class);
        // The remaining sort buttons and the category layout are bound as fields only and get no
        // listener here.
        target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckableLinearButton.class);
        target.cbSoldCount = Utils.findRequiredViewAsType(source, R.id.cb_sold_count, "field 'cbSoldCount'", CheckableLinearButton.class);
        target.cbCategory = Utils.findRequiredViewAsType(source, R.id.cb_category, "field 'cbCategory'", CheckableLinearLayout.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.imgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'imgCategory'", ImageView.class);
        target.cbFiltrate = Utils.findRequiredViewAsType(source, R.id.cb_filtrate, "field 'cbFiltrate'", CheckableLinearButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuBgLayout = null;
        target.menuInfoLayout = null;
        target.leftMenuList = null;
        target.rightMenuList = null;
        target.menuLayout = null;
        target.cgSort = null;
        target.cbDefault = null;
        target.cbPrice = null;
        target.tvPrice = null;
        target.imgPrice = null;
        target.cbCollect = null;
        target.cbSoldCount = null;
        target.cbCategory = null;
        target.tvCategory = null;
        target.imgCategory = null;
        target.cbFiltrate = null;

        // Passing null removes the touch handler, which would otherwise keep the target reachable
        // from the view.
        view2131624234.setOnTouchListener(null);
        view2131624234 = null;
        view2131624246.setOnClickListener(null);
        view2131624246 = null;

        this.target = null;
    }
}
