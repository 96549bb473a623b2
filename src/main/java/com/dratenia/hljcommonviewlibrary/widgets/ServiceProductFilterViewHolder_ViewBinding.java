/*
 * Binds a ServiceProductFilterViewHolder to its layout with ButterKnife. The constructor finds the
 * sort, price and filter menus, their icons and labels, and the containers under source, and
 * stores each on the target. It also gives each menu a click listener that calls the matching
 * target method. unbind() reverses this by nulling those fields, removing the three listeners and
 * dropping the target, and it can succeed only once per binding.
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

public class ServiceProductFilterViewHolder_ViewBinding<T extends ServiceProductFilterViewHolder>
	implements Unbinder {
	protected T target;

	/**
	 * The three clickable menu views are kept here so unbind() can still remove their listeners
	 * after it has nulled the target's own fields.
	 */
	private View sortMenuView;
	private View priceMenuView;
	private View filtrateMenuView;

	@UiThread
	public ServiceProductFilterViewHolder_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup throws an IllegalStateException naming the quoted field if the id is absent
		// from source or the view is not of the requested class, so a layout missing any of these
		// ids fails at bind time.
		target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
		target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.sort_menu, "field 'sortMenu' and method 'onSortMenu'");
		target.sortMenu = Utils.castView(view, R.id.sort_menu, "field 'sortMenu'", LinearLayout.class);
		sortMenuView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous click's
		// re-enable has run, so a quick double tap reaches onSortMenu only once; the price and
		// filter menus use the same pattern.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSortMenu();
			}
		});
		target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
		view = Utils.findRequiredView(source, R.id.price_menu, "field 'priceMenu' and method 'onPriceMenu'");
		target.priceMenu = Utils.castView(view, R.id.price_menu, "field 'priceMenu'", LinearLayout.class);
		priceMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPriceMenu();
			}
		});
		target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
		target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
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
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind() call lands here, because the last step of this method clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imgSort = null;
		target.tvSort = null;
		target.sortMenu = null;
		target.imgPrice = null;
		target.tvPrice = null;
		target.priceMenu = null;
		target.imgFilter = null;
		target.tvFilter = null;
		target.filtrateMenu = null;
		target.menuLayout = null;
		target.serviceFilterView = null;

		// Each anonymous listener captures target, so detaching them stops these views from
		// keeping the holder reachable.
		sortMenuView.setOnClickListener(null);
		sortMenuView = null;
		priceMenuView.setOnClickListener(null);
		priceMenuView = null;
		filtrateMenuView.setOnClickListener(null);
		filtrateMenuView = null;

		this.target = null;
	}
}
