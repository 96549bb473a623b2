/*
 * Binds a SortFilterViewHolder to its layout through ButterKnife. It stores the sort list, the
 * info container and the background layout on the target, and sends debounced clicks on the
 * background to onMenuBgLayoutClicked. unbind() clears those fields and the single listener, and
 * it throws if called again.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class SortFilterViewHolder_ViewBinding<T extends SortFilterViewHolder> implements Unbinder {
  protected T target;

  /**
   * This view is kept so unbind() can detach the click listener from the background view.
   */
  private View menuBgLayoutView;

  @UiThread
  public SortFilterViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.sortMenuList =
        Utils.findRequiredViewAsType(source, R.id.sort_menu_list, "field 'sortMenuList'",
            ListView.class);
    target.menuInfoLayout =
        Utils.findRequiredViewAsType(source, R.id.menu_info_layout, "field 'menuInfoLayout'",
            FrameLayout.class);
    // If menu_bg_layout is missing, or is not a RelativeLayout, binding throws with this
    // field-and-method description.
    View view = Utils.findRequiredView(source, R.id.menu_bg_layout,
        "field 'menuBgLayout' and method 'onMenuBgLayoutClicked'");
    target.menuBgLayout =
        Utils.castView(view, R.id.menu_bg_layout, "field 'menuBgLayout'", RelativeLayout.class);
    menuBgLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortMenuList = null;
    target.menuInfoLayout = null;
    target.menuBgLayout = null;

    // Detaching the listener drops the reference from the background view to target.
    menuBgLayoutView.setOnClickListener(null);
    menuBgLayoutView = null;

    this.target = null;
  }
}
