/*
 * Wires FansFragment's title bar, search box and list views to its fields, and routes taps on the
 * right title text and on the search hint to the fragment's single onClick, which must tell them
 * apart by the view passed in. The two clickable views are kept in private fields so that unbind
 * can detach their listeners after the fragment's fields are cleared.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;

/**
 * ButterKnife binding for FansFragment: the title bar, the search hint and the list views; the
 * filter button and the search hint both call onClick.
 */
public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener; the fragment's own field is nulled
     * separately.
     */
    private View tvRightViewView;
    private View searchHintLayoutView;

    @UiThread
    public FansFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Lookup and type check are split into findRequiredView and castView so the raw View can
        // be stored here and also receive the listener.
        view = Utils.findRequiredView(source, R.id.tv_right_view, "field 'tvRightView' and method 'onClick'");
        target.tvRightView = Utils.castView(view, R.id.tv_right_view, "field 'tvRightView'", TextView.class);
        tvRightViewView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled on the main thread, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearableEditText.class);
        view = Utils.findRequiredView(source, R.id.search_hint_layout, "field 'searchHintLayout' and method 'onClick'");
        target.searchHintLayout = Utils.castView(view, R.id.search_hint_layout, "field 'searchHintLayout'", LinearLayout.class);
        searchHintLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvRightView = null;
        target.actionLayout = null;
        target.etSearch = null;
        target.searchHintLayout = null;
        target.progressBar = null;
        target.emptyView = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into a fragment whose bindings are gone.
        tvRightViewView.setOnClickListener(null);
        tvRightViewView = null;
        searchHintLayoutView.setOnClickListener(null);
        searchHintLayoutView = null;

        this.target = null;
    }
}
