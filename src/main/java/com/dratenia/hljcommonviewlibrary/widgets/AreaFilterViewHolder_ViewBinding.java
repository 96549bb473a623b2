/*
 * Binds an AreaFilterViewHolder to its layout. The constructor looks up each required view by id,
 * stores it in the holder's fields and attaches a click handler to the background layout. unbind
 * later clears those fields and that handler, and it can run only once per binding.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class AreaFilterViewHolder_ViewBinding<T extends AreaFilterViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on the background layout.
     */
    private View view2131624234;

    @UiThread
    public AreaFilterViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.leftMenuList = Utils.findRequiredViewAsType(source, R.id.left_menu_list, "field 'leftMenuList'", ListView.class);
        target.rightMenuList = Utils.findRequiredViewAsType(source, R.id.right_menu_list, "field 'rightMenuList'", ListView.class);
        target.listMenuLayout = Utils.findRequiredViewAsType(source, R.id.list_menu_layout, "field 'listMenuLayout'", LinearLayout.class);
        target.menuInfoLayout = Utils.findRequiredViewAsType(source, R.id.menu_info_layout, "field 'menuInfoLayout'", FrameLayout.class);
        View view;
        // One lookup serves both the field and the click handler; a missing view or a view of the
        // wrong type throws at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.menu_bg_layout, "field 'menuBgLayout' and method 'onMenuBgLayoutClicked'");
        target.menuBgLayout = Utils.castView(view, R.id.menu_bg_layout, "field 'menuBgLayout'", RelativeLayout.class);
        view2131624234 = view;
        // The debouncing listener ignores clicks that arrive before the previous click has
        // finished being handled, so a quick double tap does not call onMenuBgLayoutClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuBgLayoutClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftMenuList = null;
        target.rightMenuList = null;
        target.listMenuLayout = null;
        target.menuInfoLayout = null;
        target.menuBgLayout = null;

        view2131624234.setOnClickListener(null);
        view2131624234 = null;

        this.target = null;
    }
}
