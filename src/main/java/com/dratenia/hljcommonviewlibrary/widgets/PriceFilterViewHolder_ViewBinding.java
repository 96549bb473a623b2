/*
 * Binds a PriceFilterViewHolder to its layout. Seven views go into the holder's fields, and click
 * handlers on the background layout, the price confirm view, the confirm button and the reset
 * button call back into the holder. The four clickable views are kept privately so unbind can
 * clear their listeners after setting the holder's fields to null. unbind runs once; a second call
 * throws.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class PriceFilterViewHolder_ViewBinding<T extends PriceFilterViewHolder> implements Unbinder {
    protected T target;

    /**
     * Background layout, kept only to detach its listener in unbind.
     */
    private View view2131624234;

    private View view2131624462;

    private View view2131624131;

    private View view2131624460;

    @UiThread
    public PriceFilterViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.etPriceMin = Utils.findRequiredViewAsType(source, R.id.et_price_min, "field 'etPriceMin'", EditText.class);
        target.etPriceMax = Utils.findRequiredViewAsType(source, R.id.et_price_max, "field 'etPriceMax'", EditText.class);
        // menuInfoLayout is cast to LinearLayout here, so the layout must use that type under this
        // id or binding throws.
        target.menuInfoLayout = Utils.findRequiredViewAsType(source, R.id.menu_info_layout, "field 'menuInfoLayout'", LinearLayout.class);
        View view;
        // Looked up once and used both for the menuBgLayout field and for its click handler.
        view = Utils.findRequiredView(source, R.id.menu_bg_layout, "field 'menuBgLayout' and method 'onMenuBgLayout'");
        target.menuBgLayout = Utils.castView(view, R.id.menu_bg_layout, "field 'menuBgLayout'", RelativeLayout.class);
        view2131624234 = view;
        // Debounced, so a burst of taps on the background calls onMenuBgLayout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuBgLayout();
            }
        });
        // rootLayout needs no cast and is stored as a plain View.
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.editConfirmView = Utils.findRequiredViewAsType(source, R.id.edit_confirm_view, "field 'editConfirmView'", RelativeLayout.class);
        target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", LinearLayout.class);
        // This confirm view and the two buttons below have no holder field; only their clicks are
        // bound.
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
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
        view2131624460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this check stops a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPriceMin = null;
        target.etPriceMax = null;
        target.menuInfoLayout = null;
        target.menuBgLayout = null;
        target.rootLayout = null;
        target.editConfirmView = null;
        target.actionLayout = null;

        // Clearing each listener lets the views drop the handlers, which refer to the holder.
        view2131624234.setOnClickListener(null);
        view2131624234 = null;
        view2131624462.setOnClickListener(null);
        view2131624462 = null;
        view2131624131.setOnClickListener(null);
        view2131624131 = null;
        view2131624460.setOnClickListener(null);
        view2131624460 = null;

        this.target = null;
    }
}
