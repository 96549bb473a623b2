/*
 * Ties the ten views of a ranking row to the holder's fields. The constructor assigns all of them
 * from the row view, and unbind clears all of them and then the target. A row that lacks any id,
 * or has a typed view of another class, throws during binding, so the layout and these lookups
 * must change together.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

/**
 * Binds one row of the lead-source ranking.
 */
public class WxAlbumDataItemHolder_ViewBinding<T extends WxAlbumDataItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WxAlbumDataItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each typed lookup both finds the view and checks its class, so the holder can use the
        // field as its declared type without a cast.
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.layoutColumnHint = Utils.findRequiredViewAsType(source, R.id.layout_column_hint, "field 'layoutColumnHint'", LinearLayout.class);
        // line and layoutEmpty are fetched without a type and accept any View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRanking = null;
        target.tvName = null;
        target.tvCount = null;
        target.progressBar = null;
        target.tvPercent = null;
        target.layoutColumnHint = null;
        target.line = null;
        target.tvEmpty = null;
        target.layoutEmpty = null;
        target.layoutContent = null;

        // From here on the binding keeps no reference to the holder.
        this.target = null;
    }
}
