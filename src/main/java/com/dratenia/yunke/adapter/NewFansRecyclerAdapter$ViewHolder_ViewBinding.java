/*
 * Binds the seven views of a NewFansRecyclerAdapter.ViewHolder to the row layout and later
 * releases them. The constructor looks up each id in the source view through ButterKnife's Utils
 * helpers, which fail with the quoted field name if a view is missing or has the wrong type.
 * unbind nulls the same fields so the holder no longer holds on to the views.
 */
package com.dratenia.yunke.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class NewFansRecyclerAdapter$ViewHolder_ViewBinding<T extends NewFansRecyclerAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public NewFansRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // lineLayout and newsFansView are only found and not cast, because their fields are typed
        // as plain View.
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
        target.newsFansView = Utils.findRequiredView(source, R.id.news_fans_view, "field 'newsFansView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'tvBindTime'", TextView.class);
        target.fansInfoLayout = Utils.findRequiredViewAsType(source, R.id.fans_info_layout, "field 'fansInfoLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of passing silently, because target is cleared at the
        // end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineLayout = null;
        target.imgAvatar = null;
        target.newsFansView = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvBindTime = null;
        target.fansInfoLayout = null;

        this.target = null;
    }
}
