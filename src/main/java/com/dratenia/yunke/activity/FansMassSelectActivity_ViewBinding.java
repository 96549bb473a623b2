/*
 * Connects FansMassSelectActivity's annotated fields and handlers to the views of its layout. It
 * looks up each view by id from the source view and assigns it to the activity. It forwards text
 * changes from the search field and debounced clicks from the two buttons to the activity, and
 * undoes all of this in unbind.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class FansMassSelectActivity_ViewBinding<T extends FansMassSelectActivity> implements Unbinder {
    /**
     * Cleared in unbind, which then refuses a second call.
     */
    protected T target;

    /**
     * The bound views are kept so unbind can detach the watcher and click listeners from them.
     */
    private View etSearchView;
    private TextWatcher etSearchTextWatcher;
    private View btnAllSelectView;
    private View tvSureView;

    @UiThread
    public FansMassSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with an exception naming the field if the id is missing from the
        // layout.
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'afterTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        // Only onTextChanged forwards to the activity. castParam checks that the CharSequence is
        // an Editable, which holds for text coming from an EditText.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.afterTextChanged((Editable) Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        target.searchHintLayout = Utils.findRequiredViewAsType(source, R.id.search_hint_layout, "field 'searchHintLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_all_select, "field 'btnAllSelect' and method 'onClick'");
        target.btnAllSelect = Utils.castView(view, R.id.btn_all_select, "field 'btnAllSelect'", ImageButton.class);
        btnAllSelectView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap triggers one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchLayout = null;
        target.etSearch = null;
        target.searchHintLayout = null;
        target.progressBar = null;
        target.btnAllSelect = null;
        target.tvSure = null;
        target.bottomView = null;

        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;
        btnAllSelectView.setOnClickListener(null);
        btnAllSelectView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;

        this.target = null;
    }
}
