/*
 * Connects AlbumSearchActivity's list, progress bar, empty view and search field, and wires two
 * callbacks: each change of the search text calls the target's afterTextChanged, and a tap on the
 * cancel view calls onCancel. The watcher and both listened views are kept in fields so that
 * unbind can detach exactly what was attached and then null every reference.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * Binds the album search views, the search field's text watcher and the cancel button.
 */
public class AlbumSearchActivity_ViewBinding<T extends AlbumSearchActivity> implements Unbinder {
    protected T target;

    private View etSearchView;
    private TextWatcher etSearchTextWatcher;
    private View tvCancelView;

    @UiThread
    public AlbumSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
        // The search view is both stored on the target as a ClearableEditText and watched; the
        // lookup fails if the id is missing, and the cast fails if the view has another type.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'afterTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", ClearableEditText.class);
        etSearchView = view;
        // Forwards each onTextChanged to target.afterTextChanged with the text cast to Editable;
        // the other two callbacks are empty.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.afterTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        tvCancelView = view;
        // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
        // double tap calls onCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if the binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are nulled first; then the watcher and the click listener are detached,
        // since both capture the target.
        target.recyclerView = null;
        target.progressBar = null;
        target.emptyView = null;
        target.etSearch = null;

        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;

        this.target = null;
    }
}
