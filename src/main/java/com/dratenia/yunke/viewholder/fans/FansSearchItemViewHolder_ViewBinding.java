/*
 * Binds the six views of a fan search row to the holder's fields and clears them again. The
 * constructor looks up each view by id in the row. It throws when a view is absent or, for typed
 * lookups, is of another class. unbind nulls every field and then the target, so a second unbind
 * throws.
 */
package com.dratenia.yunke.viewholder.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * ButterKnife binding for FansSearchItemViewHolder (a common_fans_item row).
 */
public class FansSearchItemViewHolder_ViewBinding<T extends FansSearchItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FansSearchItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Kept as a plain View, so any view class is accepted under this id.
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
        target.fansInfoLayout = Utils.findRequiredViewAsType(source, R.id.fans_info_layout, "field 'fansInfoLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
        target.tvOnlineCountdown = Utils.findRequiredViewAsType(source, R.id.tv_online_countdown, "field 'tvOnlineCountdown'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target into a local first lets the null check stop a second unbind.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineLayout = null;
        target.fansInfoLayout = null;
        target.tvTitle = null;
        target.imgAvatar = null;
        target.tvSubTitle = null;
        target.tvOnlineCountdown = null;

        // Dropping target marks the binding as cleared.
        this.target = null;
    }
}
