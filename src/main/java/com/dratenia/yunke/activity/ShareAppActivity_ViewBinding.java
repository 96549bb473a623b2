/*
 * Connects three clickable layouts on the share screen to the target activity, and disconnects
 * them again. The constructor finds each required view in source and keeps it in its own field. It
 * gives each one a debouncing click listener that calls onQRCode, onShareToWeChat or
 * onShareToMoments on the target. unbind clears those listeners and references, and throws if
 * called a second time.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class ShareAppActivity_ViewBinding<T extends ShareAppActivity> implements Unbinder {
	/**
	 * Set to null by unbind; a null value here is how a repeated unbind is detected.
	 */
	protected T target;

	private View view2131755518;
	private View view2131755519;
	private View view2131755520;

	@UiThread
	public ShareAppActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string only serves the error raised when source has no view with this
		// id.
		view = Utils.findRequiredView(source, R.id.qr_code_layout, "method 'onQRCode'");
		view2131755518 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onQRCode();
			}
		});
		view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onShareToWeChat'");
		view2131755519 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareToWeChat();
			}
		});
		view = Utils.findRequiredView(source, R.id.moments_layout, "method 'onShareToMoments'");
		view2131755520 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareToMoments();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Removing the listener drops the anonymous listener's hold on target, so the view no
		// longer keeps the activity reachable after unbinding.
		view2131755518.setOnClickListener(null);
		view2131755518 = null;
		view2131755519.setOnClickListener(null);
		view2131755519 = null;
		view2131755520.setOnClickListener(null);
		view2131755520 = null;

		this.target = null;
	}
}
