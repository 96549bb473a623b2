/*
 * Assigns FansGroupModifyActivity's progress bar, scroll view and two flow layouts on
 * construction, and nulls them in unbind; no listeners are set.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.dratenia.yunke.widget.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * Binds FansGroupModifyActivity's two tag layouts, the scroll view and the progress bar.
 */
public class FansGroupModifyActivity_ViewBinding<T extends FansGroupModifyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FansGroupModifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // flowLayout is typed as the library FlowLayout, while allFlowLayout must be the app's
        // TagFlowLayout; a lookup throws if the view at either id is not of that class.
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fl_fans_group, "field 'flowLayout'", FlowLayout.class);
        target.allFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_fans_all_group, "field 'allFlowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; target is nulled as the last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressBar = null;
        target.scrollView = null;
        target.flowLayout = null;
        target.allFlowLayout = null;

        this.target = null;
    }
}
