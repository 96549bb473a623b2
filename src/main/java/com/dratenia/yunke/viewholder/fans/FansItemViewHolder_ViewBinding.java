/*
 * Finds each bound view of a FansItemViewHolder inside the row view, stores it in the holder's
 * fields, and sets those fields back to null on unbind. The constructor does all the lookups at
 * once, and unbind may be called only once afterwards. Each lookup requires the id to be present
 * with the expected type, and the quoted field name identifies the failing field in the error.
 */
package com.dratenia.yunke.viewholder.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class FansItemViewHolder_ViewBinding<T extends FansItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FansItemViewHolder_ViewBinding(T target, View source) {
        // The target is kept so unbind can clear the same holder's fields later.
        this.target = target;

        target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", ImageButton.class);
        // lineLayout is typed as a plain View, so this lookup uses findRequiredView with no cast.
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
        target.fansInfoLayout = Utils.findRequiredViewAsType(source, R.id.fans_info_layout, "field 'fansInfoLayout'", LinearLayout.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_online_state, "field 'tvOnlineState'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvOnlineCountdown = Utils.findRequiredViewAsType(source, R.id.tv_online_countdown, "field 'tvOnlineCountdown'", TextView.class);
        target.imgOnlineCountdown = Utils.findRequiredViewAsType(source, R.id.img_online_countdown, "field 'imgOnlineCountdown'", ImageView.class);
        target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'tvCurTime'", TextView.class);
        target.imgFansKind = Utils.findRequiredViewAsType(source, R.id.img_fans_kind, "field 'imgFansKind'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnSelect = null;
        target.lineLayout = null;
        target.fansInfoLayout = null;
        target.imgAvatar = null;
        target.tvTitle = null;
        target.tvOnlineState = null;
        target.tvState = null;
        target.tvSubtitle = null;
        target.tvOnlineCountdown = null;
        target.imgOnlineCountdown = null;
        target.tvCurTime = null;
        target.imgFansKind = null;

        // Nulling target marks the binding as cleared for the check above.
        this.target = null;
    }
}
