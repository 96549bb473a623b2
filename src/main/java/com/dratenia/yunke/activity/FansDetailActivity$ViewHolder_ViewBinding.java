/*
 * Binds the five views of one fans-detail info row to a ViewHolder: the constructor finds each
 * required view by id inside the given row and stores it on the target holder. unbind clears those
 * fields and drops the stored target.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class FansDetailActivity$ViewHolder_ViewBinding<T extends FansDetailActivity.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public FansDetailActivity$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
		target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
		target.tvInfoDetail = Utils.findRequiredViewAsType(source, R.id.tv_info_detail, "field 'tvInfoDetail'", TextView.class);
		target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
		target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already null and throws, so each binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.lineLayout = null;
		target.tvInfoName = null;
		target.tvInfoDetail = null;
		target.arrowView = null;
		target.dividerView = null;

		this.target = null;
	}
}
