/*
 * Binds the header row holder of FansFragment. The constructor fills six view fields on the holder
 * from the header view, each of which must exist with the expected type, and unbind sets them back
 * to null once.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class FansFragment$ViewHolder_ViewBinding<T extends FansFragment.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FansFragment$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts, throwing with the quoted field name if the
        // id is absent or the view is of another type.
        target.newFansIcon = Utils.findRequiredViewAsType(source, R.id.new_fans_icon, "field 'newFansIcon'", RelativeLayout.class);
        target.tvNewsFansCount = Utils.findRequiredViewAsType(source, R.id.tv_news_fans_count, "field 'tvNewsFansCount'", TextView.class);
        target.newFansLayout = Utils.findRequiredViewAsType(source, R.id.new_fans_layout, "field 'newFansLayout'", RelativeLayout.class);
        target.fansGroupIcon = Utils.findRequiredViewAsType(source, R.id.fans_group_icon, "field 'fansGroupIcon'", RelativeLayout.class);
        target.fansGroupLayout = Utils.findRequiredViewAsType(source, R.id.fans_group_layout, "field 'fansGroupLayout'", RelativeLayout.class);
        target.tvFansCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_fans_count_title, "field 'tvFansCountTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newFansIcon = null;
        target.tvNewsFansCount = null;
        target.newFansLayout = null;
        target.fansGroupIcon = null;
        target.fansGroupLayout = null;
        target.tvFansCountTitle = null;

        this.target = null;
    }
}
