/*
 * Binds FansSelectedActivity's fields to views found by id in the given source view, failing with
 * a message naming the field when a required view is missing. The search field also gets a
 * TextWatcher that forwards its onTextChanged callback to the activity's afterTextChanged method.
 * unbind reverses this by clearing the fields and detaching the watcher, and a second unbind call
 * throws.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class FansSelectedActivity_ViewBinding<T extends FansSelectedActivity> implements Unbinder {
  protected T target;

  private View etSearchView;
  private TextWatcher etSearchTextWatcher;

  @UiThread
  public FansSelectedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.okItem = Utils.findRequiredViewAsType(source, R.id.root_item, "field 'okItem'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'afterTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search view and its watcher are kept so unbind can remove exactly this listener later.
    etSearchView = view;
    // Only onTextChanged forwards, so the activity's afterTextChanged runs on every change as it
    // happens; the CharSequence is cast to Editable, which is the type an EditText supplies.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.searchHintLayout = Utils.findRequiredViewAsType(source, R.id.search_hint_layout, "field 'searchHintLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.okItem = null;
    target.searchLayout = null;
    target.etSearch = null;
    target.searchHintLayout = null;
    target.progressBar = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;

    this.target = null;
  }
}
