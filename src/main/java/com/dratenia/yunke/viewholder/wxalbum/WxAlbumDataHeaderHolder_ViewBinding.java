/*
 * Connects a WxAlbumDataHeaderHolder to its layout. The constructor looks up each of the five
 * views by id and stores it in the holder's package-visible field, and unbind drops those
 * references. ButterKnife.bind in the holder's constructor creates this object, so the views are
 * set before any chart setup runs.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.dratenia.yunke.widget.LineChartInViewPager;

public class WxAlbumDataHeaderHolder_ViewBinding<T extends WxAlbumDataHeaderHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public WxAlbumDataHeaderHolder_ViewBinding(T target, View source) {

        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has a different type.
        target.tvCustomerFromCount = Utils.findRequiredViewAsType(source,
                R.id.tv_customer_from_count,
                "field 'tvCustomerFromCount'",
                TextView.class);
        target.tvVisitCount = Utils.findRequiredViewAsType(source,
                R.id.tv_visit_count,
                "field 'tvVisitCount'",
                TextView.class);
        target.tvNewAddCount = Utils.findRequiredViewAsType(source,
                R.id.tv_new_add_count,
                "field 'tvNewAddCount'",
                TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source,
                R.id.line_chart,
                "field 'lineChart'",
                LineChartInViewPager.class);
        target.tvNoData = Utils.findRequiredViewAsType(source,
                R.id.tv_no_data,
                "field 'tvNoData'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        // A second call throws because target is cleared at the end. Nulling the fields keeps the
        // holder from holding on to the views.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvCustomerFromCount = null;
        target.tvVisitCount = null;
        target.tvNewAddCount = null;
        target.lineChart = null;
        target.tvNoData = null;

        this.target = null;
    }
}
