/*
 * Connects a WxAlbumFansAppointmentItemViewHolder to its layout. The constructor finds seven views
 * by id, checks each one's type, and assigns it to the holder's package-visible field; unbind
 * clears those fields. This object is created by ButterKnife.bind in the holder's constructor, so
 * tvEmpty is already set when the holder writes its text right afterward.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class WxAlbumFansAppointmentItemViewHolder_ViewBinding<T extends WxAlbumFansAppointmentItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public WxAlbumFansAppointmentItemViewHolder_ViewBinding(T target, View source) {

        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has a
        // different type. A layout missing a view therefore fails at bind time, not later with a
        // null field.
        target.tvCustomerName = Utils.findRequiredViewAsType(source,
                R.id.tv_customer_name,
                "field 'tvCustomerName'",
                TextView.class);
        target.tvCustomerPhone = Utils.findRequiredViewAsType(source,
                R.id.tv_customer_phone,
                "field 'tvCustomerPhone'",
                TextView.class);
        target.tvCustomerTime = Utils.findRequiredViewAsType(source,
                R.id.tv_customer_time,
                "field 'tvCustomerTime'",
                TextView.class);
        target.layoutColumnHint = Utils.findRequiredViewAsType(source,
                R.id.layout_column_hint,
                "field 'layoutColumnHint'",
                LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source,
                R.id.layout_content,
                "field 'layoutContent'",
                LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source,
                R.id.tv_empty,
                "field 'tvEmpty'",
                TextView.class);
        // The checked cast requires the layout's layout_empty view to be a RelativeLayout.
        target.layoutEmpty = Utils.findRequiredViewAsType(source,
                R.id.layout_empty,
                "field 'layoutEmpty'",
                RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        // Calling unbind twice throws, because target is set to null at the end of the first call.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvCustomerName = null;
        target.tvCustomerPhone = null;
        target.tvCustomerTime = null;
        target.layoutColumnHint = null;
        target.layoutContent = null;
        target.tvEmpty = null;
        target.layoutEmpty = null;

        this.target = null;
    }
}
