/*
 * Binds a ServiceWorkFilterViewHolder to its layout with ButterKnife. The constructor finds the
 * sort, area and filter menus and wires each to onSortMenu, onAreaMenu or onFiltrateMenu through a
 * debouncing click listener. It then fills in the menu container, the filter view, and each menu's
 * icon and label. unbind() nulls all of these fields, removes the three listeners and clears
 * target, so it can succeed only once after construction.
 */
package com.dratenia.hljcommonviewlibrary.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class ServiceWorkFilterViewHolder_ViewBinding<T extends ServiceWorkFilterViewHolder>
	implements Unbinder {
	protected T target;

	/**
	 * These views hold the click listeners. unbind() nulls the target's fields first, so these
	 * copies are what still let the listeners be removed.
	 */
	private View sortMenuView;
	private View areaMenuView;
	private View filtrateMenuView;

	@UiThread
	public ServiceWorkFilterViewHolder_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredView throws with the quoted description if sort_menu is missing, and
		// castView throws if it is not a LinearLayout, so the error names both the field and the
		// click method.
		View view = Utils.findRequiredView(source, R.id.sort_menu, "field 'sortMenu' and method 'onSortMenu'");
		target.sortMenu = Utils.castView(view, R.id.sort_menu, "field 'sortMenu'", LinearLayout.class);
		sortMenuView = view;
		// Taps that land before the debouncer re-enables are ignored, so onSortMenu runs once per
		// burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSortMenu();
			}
		});
		view = Utils.findRequiredView(source, R.id.area_menu, "field 'areaMenu' and method 'onAreaMenu'");
		target.areaMenu = Utils.castView(view, R.id.area_menu, "field 'areaMenu'", LinearLayout.class);
		areaMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAreaMenu();
			}
		});
		view = Utils.findRequiredView(source, R.id.filtrate_menu, "field 'filtrateMenu' and method 'onFiltrateMenu'");
		target.filtrateMenu = Utils.castView(view, R.id.filtrate_menu, "field 'filtrateMenu'", LinearLayout.class);
		filtrateMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFiltrateMenu();
			}
		});
		target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
		target.serviceFilterView = Utils.findRequiredViewAsType(source, R.id.service_filter_view, "field 'serviceFilterView'", RelativeLayout.class);
		target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
		target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
		target.imgArea = Utils.findRequiredViewAsType(source, R.id.img_area, "field 'imgArea'", ImageView.class);
		target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
		target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
		target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// This guards against a repeat call, since the final line of this method sets target to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.sortMenu = null;
		target.areaMenu = null;
		target.filtrateMenu = null;
		target.menuLayout = null;
		target.serviceFilterView = null;
		target.imgSort = null;
		target.tvSort = null;
		target.imgArea = null;
		target.tvArea = null;
		target.imgFilter = null;
		target.tvFilter = null;

		// Removing the listeners breaks the link that each anonymous listener holds from these
		// views back to target.
		sortMenuView.setOnClickListener(null);
		sortMenuView = null;
		areaMenuView.setOnClickListener(null);
		areaMenuView = null;
		filtrateMenuView.setOnClickListener(null);
		filtrateMenuView = null;

		this.target = null;
	}
}
