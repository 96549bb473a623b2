/*
 * Binds the sync screen's spinner image, loading layout and failed layout into the target's
 * fields, and links the retry text to the target's onClick. findRequiredViewAsType fails if an id
 * is missing from source or if its view is not of the expected class. unbind nulls those fields
 * and removes the click listener. A second unbind throws because target is already null.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class SynchronizeActivity_ViewBinding<T extends SynchronizeActivity> implements Unbinder {
	protected T target;

	private View view2131755528;

	@UiThread
	public SynchronizeActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.ivSynchronizeLoading = Utils.findRequiredViewAsType(source, R.id
				.iv_synchronize_loading, "field 'ivSynchronizeLoading'", ImageView.class);
		target.synchronizeLoadingView = Utils.findRequiredViewAsType(source, R.id
				.synchronize_loading_view, "field 'synchronizeLoadingView'", LinearLayout.class);
		target.synchronizeFailedView = Utils.findRequiredViewAsType(source, R.id
				.synchronize_failed_view, "field 'synchronizeFailedView'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
		view2131755528 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulls the activity's view fields, so after unbinding they no longer reference the
		// layout.
		target.ivSynchronizeLoading = null;
		target.synchronizeLoadingView = null;
		target.synchronizeFailedView = null;

		// Removing the listener releases the anonymous listener's reference to target.
		view2131755528.setOnClickListener(null);
		view2131755528 = null;

		this.target = null;
	}
}
