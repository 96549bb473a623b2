/*
 * Connects AdviserListActivity's view fields to its layout and wires the search field so that each
 * text change reaches the target's afterTextChanged. The watcher and the search view are kept in
 * fields so that unbind can remove that exact watcher and then clear every reference. All binding
 * happens in the constructor; unbind reverses it once.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.widget.SideBar;

/**
 * ButterKnife binding for AdviserListActivity: its views, and the search field's text watcher.
 */
public class AdviserListActivity_ViewBinding<T extends AdviserListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only for unbind; the search field is not stored on the target.
     */
    private View etSearchView;
    private TextWatcher etSearchTextWatcher;

    @UiThread
    public AdviserListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
        target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
        // Found as a plain view and cast to TextView when the watcher is added, so the id must
        // name a TextView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.et_search, "method 'afterTextChanged'");
        etSearchView = view;
        // Only onTextChanged forwards: it passes the changed text, cast to Editable, to
        // target.afterTextChanged, so the target sees the text after every change. The other two
        // callbacks do nothing.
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
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, when target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are nulled first, then the watcher is taken off the search field, since it
        // captures the target, and then the local references are dropped.
        target.recyclerView = null;
        target.progressBar = null;
        target.emptyView = null;
        target.searchLayout = null;
        target.sideBar = null;
        target.tvEmptyHint = null;

        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;

        this.target = null;
    }
}
