/*
 * Connects the password screen's two ClearableEditText fields and its submit button to the
 * activity. Each field is cast into its target field and given a TextWatcher whose onTextChanged
 * passes the current text to afterPasswordTextChanged or afterConfirmPasswordTextChanged. The
 * button gets a debouncing click listener that calls onSubmit. unbind nulls the three fields,
 * removes both watchers and the click listener, and throws if called twice.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.yunke.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
	protected T target;

	private View view2131755466;
	/**
	 * The watcher is kept so unbind can pass this same instance to removeTextChangedListener.
	 */
	private TextWatcher view2131755466TextWatcher;
	private View view2131755544;
	private TextWatcher view2131755544TextWatcher;
	private View view2131755433;

	@UiThread
	public UpdatePasswordActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'afterPasswordTextChanged'");
		// castView checks that the view is a ClearableEditText; the description string only names
		// the field in the failure message.
		target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", ClearableEditText.class);
		view2131755466 = view;
		view2131755466TextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.afterPasswordTextChanged(p0);
			}

			// The before and after callbacks are left empty because only onTextChanged is routed
			// to the activity.
			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void afterTextChanged(Editable p0) {
			}
		};
		((TextView) view).addTextChangedListener(view2131755466TextWatcher);
		view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword' and method 'afterConfirmPasswordTextChanged'");
		target.etConfirmPassword = Utils.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'", ClearableEditText.class);
		view2131755544 = view;
		view2131755544TextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.afterConfirmPasswordTextChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void afterTextChanged(Editable p0) {
			}
		};
		((TextView) view).addTextChangedListener(view2131755544TextWatcher);
		view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
		target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
		view2131755433 = view;
		// The debouncing listener drops a second click that arrives while the first is still being
		// handled. onSubmit's own subscriber check also covers taps made later.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSubmit();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// The activity's fields are nulled before the listeners are removed; the listeners are
		// removed through the separately kept view references.
		target.etPassword = null;
		target.etConfirmPassword = null;
		target.btnSubmit = null;

		((TextView) view2131755466).removeTextChangedListener(view2131755466TextWatcher);
		view2131755466TextWatcher = null;
		view2131755466 = null;
		((TextView) view2131755544).removeTextChangedListener(view2131755544TextWatcher);
		view2131755544TextWatcher = null;
		view2131755544 = null;
		view2131755433.setOnClickListener(null);
		view2131755433 = null;

		this.target = null;
	}
}
