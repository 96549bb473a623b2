/*
 * Sets the holder's four row fields from the row view when constructed and clears them on unbind.
 * Each lookup throws when its id is absent or the view has another class, and a second unbind
 * throws too.
 */
package com.dratenia.yunke.viewholder.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

/**
 * Binds the empty message, the content and the divider of an album's fan row.
 */
public class WxAlbumFansItemViewHolder_ViewBinding<T extends WxAlbumFansItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WxAlbumFansItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Looked up without a type, so this field takes any View.
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        // The divider must be a support-library Space; a platform Space under this id fails the
        // type check.
        target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutEmpty = null;
        target.tvEmpty = null;
        target.layoutContent = null;
        target.divider = null;

        this.target = null;
    }
}
