/*
 * Connects a WxAlbumFansHeaderViewHolder to its layout. The constructor looks up five views by id
 * and stores them in the holder's fields, and unbind clears those fields.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class WxAlbumFansHeaderViewHolder_ViewBinding<T extends WxAlbumFansHeaderViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public WxAlbumFansHeaderViewHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.tvListHint = Utils.findRequiredViewAsType(source,
                R.id.tv_list_hint,
                "field 'tvListHint'",
                TextView.class);
        target.tvCustomerCount = Utils.findRequiredViewAsType(source,
                R.id.tv_customer_count,
                "field 'tvCustomerCount'",
                TextView.class);
        target.imgExpand = Utils.findRequiredViewAsType(source,
                R.id.img_expand,
                "field 'imgExpand'",
                ImageView.class);
        target.divider = Utils.findRequiredViewAsType(source,
                R.id.divider,
                "field 'divider'",
                Space.class);
        // The line field is a plain View, so the untyped lookup is enough; it still throws if the
        // id is missing.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {

        // Calling unbind a second time throws, because target was cleared by the first call.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvListHint = null;
        target.tvCustomerCount = null;
        target.imgExpand = null;
        target.divider = null;
        target.line = null;

        this.target = null;
    }
}
