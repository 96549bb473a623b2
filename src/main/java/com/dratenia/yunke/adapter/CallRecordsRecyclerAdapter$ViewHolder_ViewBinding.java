/*
 * Binds the row views of CallRecordsRecyclerAdapter.ViewHolder through ButterKnife. The
 * constructor looks up each view id in source and assigns it to the matching holder field. unbind
 * sets those fields back to null and releases the holder. The constructor runs when
 * ButterKnife.bind is called on the holder, and unbind may be called only once afterwards.
 */
package com.dratenia.yunke.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class CallRecordsRecyclerAdapter$ViewHolder_ViewBinding<T extends CallRecordsRecyclerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CallRecordsRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // lineLayout is used only as a plain View, so no type check is made.
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
        target.imgAvatar = Utils.findRequiredViewAsType(source,
                R.id.img_avatar,
                "field 'imgAvatar'",
                RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title,
                "field 'tvTitle'",
                TextView.class);
        target.tvOnlineState = Utils.findRequiredViewAsType(source,
                R.id.tv_online_state,
                "field 'tvOnlineState'",
                TextView.class);
        target.tvCurTime = Utils.findRequiredViewAsType(source,
                R.id.tv_cur_time,
                "field 'tvCurTime'",
                TextView.class);
        target.tvOnlineCountdown = Utils.findRequiredViewAsType(source,
                R.id.tv_online_countdown,
                "field 'tvOnlineCountdown'",
                TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source,
                R.id.tv_subtitle,
                "field 'tvSubtitle'",
                TextView.class);
        target.btnCall = Utils.findRequiredViewAsType(source,
                R.id.btn_call,
                "field 'btnCall'",
                ImageView.class);
        target.fansInfoLayout = Utils.findRequiredViewAsType(source,
                R.id.fans_info_layout,
                "field 'fansInfoLayout'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineLayout = null;
        target.imgAvatar = null;
        target.tvTitle = null;
        target.tvOnlineState = null;
        target.tvCurTime = null;
        target.tvOnlineCountdown = null;
        target.tvSubtitle = null;
        target.btnCall = null;
        target.fansInfoLayout = null;

        // Dropping the reference lets the holder be collected and marks this binding as spent.
        this.target = null;
    }
}
