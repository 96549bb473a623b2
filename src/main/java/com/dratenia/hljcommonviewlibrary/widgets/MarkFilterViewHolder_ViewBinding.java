/*
 * Binds a MarkFilterViewHolder to its layout. It finds ten views by id into the holder's fields
 * and hooks four click handlers: the background layout, a reset button, a price confirm view and a
 * confirm button. Each clickable view is also kept in a private field so unbind can remove its
 * listener. unbind then sets the holder's fields and its own target to null, and calling it again
 * throws.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.GestureScrollView;
import com.dratenia.hljcommonviewlibrary.R;

public class MarkFilterViewHolder_ViewBinding<T extends MarkFilterViewHolder> implements Unbinder {
    protected T target;

    /**
     * Background layout, kept to detach its click listener in unbind.
     */
    private View view2131624234;

    /**
     * Reset button; only its listener is bound, and no holder field receives it.
     */
    private View view2131624460;

    /**
     * Price confirm view, bound only for its click handler.
     */
    private View view2131624462;

    /**
     * Confirm button, bound only for its click handler.
     */
    private View view2131624131;

    @UiThread
    public MarkFilterViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.etPriceMin = Utils.findRequiredViewAsType(source, R.id.et_price_min, "field 'etPriceMin'", EditText.class);
        target.etPriceMax = Utils.findRequiredViewAsType(source, R.id.et_price_max, "field 'etPriceMax'", EditText.class);
        target.liContent = Utils.findRequiredViewAsType(source, R.id.li_content, "field 'liContent'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", GestureScrollView.class);
        View view;
        // The required lookup throws if the id is absent from source, and castView throws if the
        // view is not a FrameLayout, so layout changes show up at bind time.
        view = Utils.findRequiredView(source, R.id.menu_bg_layout, "field 'menuBgLayout' and method 'onMenuBgLayout'");
        target.menuBgLayout = Utils.castView(view, R.id.menu_bg_layout, "field 'menuBgLayout'", FrameLayout.class);
        view2131624234 = view;
        // Debounced: clicks arriving while an earlier click is still being handled are dropped, so
        // a burst of taps calls onMenuBgLayout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuBgLayout();
            }
        });
        target.menuInfoLayout = Utils.findRequiredViewAsType(source, R.id.menu_info_layout, "field 'menuInfoLayout'", RelativeLayout.class);
        target.priceFilterLayout = Utils.findRequiredViewAsType(source, R.id.price_filter_layout, "field 'priceFilterLayout'", LinearLayout.class);
        // Stored as a plain View, so no type check is done for rootLayout.
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.editConfirmView = Utils.findRequiredViewAsType(source, R.id.edit_confirm_view, "field 'editConfirmView'", RelativeLayout.class);
        target.bottomActionLayout = Utils.findRequiredViewAsType(source, R.id.bottom_action_layout, "field 'bottomActionLayout'", LinearLayout.class);
        // Reuses the local view variable; the lookup's description names only the method because
        // no holder field receives this view.
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
        view2131624460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onPriceConfirm'");
        view2131624462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPriceConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        view2131624131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPriceMin = null;
        target.etPriceMax = null;
        target.liContent = null;
        target.scrollView = null;
        target.menuBgLayout = null;
        target.menuInfoLayout = null;
        target.priceFilterLayout = null;
        target.rootLayout = null;
        target.editConfirmView = null;
        target.bottomActionLayout = null;

        // Removing each listener lets the view drop its anonymous handler, which holds a reference
        // to the holder.
        view2131624234.setOnClickListener(null);
        view2131624234 = null;
        view2131624460.setOnClickListener(null);
        view2131624460 = null;
        view2131624462.setOnClickListener(null);
        view2131624462 = null;
        view2131624131.setOnClickListener(null);
        view2131624131 = null;

        this.target = null;
    }
}
