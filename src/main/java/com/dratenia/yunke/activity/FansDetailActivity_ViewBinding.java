/*
 * Connects FansDetailActivity's fields to views in its layout when constructed, and releases them
 * in unbind. The eleven header views are assigned straight onto the activity. The three bottom
 * views share one debouncing listener that hands the clicked view to onClick, so the activity must
 * tell them apart by the view it receives. unbind nulls every field, detaches the listener from
 * all three views and finally clears target.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * Binds FansDetailActivity's header views and its three bottom buttons, which all go to onClick.
 */
public class FansDetailActivity_ViewBinding<T extends FansDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View llReserveStoreView;
    private View llCallUpView;
    private View llSendMessageView;

    @UiThread
    public FansDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, so a layout change that drops or retypes one of these views fails at bind time.
        target.fansInfoView = Utils.findRequiredViewAsType(source, R.id.fans_info_view, "field 'fansInfoView'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tvFansName'", TextView.class);
        target.tvLabelOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_label_online_time, "field 'tvLabelOnlineTime'", TextView.class);
        target.tvSubscribeState = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_state, "field 'tvSubscribeState'", TextView.class);
        target.imgFansAvatar = Utils.findRequiredViewAsType(source, R.id.img_fans_avatar, "field 'imgFansAvatar'", RoundedImageView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", LinearLayout.class);
        target.tvCallCount = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'tvCallCount'", TextView.class);
        target.modifyLayout = Utils.findRequiredViewAsType(source, R.id.modify_layout, "field 'modifyLayout'", LinearLayout.class);
        // One instance serves all three views; ButterKnife's debouncing listener drops a repeat
        // click that arrives before the previous one has been handled.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        llReserveStoreView = Utils.findRequiredView(source, R.id.ll_reserve_store, "method 'onClick'");
        llReserveStoreView.setOnClickListener(onClick);
        llCallUpView = Utils.findRequiredView(source, R.id.ll_call_up, "method 'onClick'");
        llCallUpView.setOnClickListener(onClick);
        llSendMessageView = Utils.findRequiredView(source, R.id.ll_send_message, "method 'onClick'");
        llSendMessageView.setOnClickListener(onClick);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fansInfoView = null;
        target.progressBar = null;
        target.tvFansName = null;
        target.tvLabelOnlineTime = null;
        target.tvSubscribeState = null;
        target.imgFansAvatar = null;
        target.imgSex = null;
        target.tvAddress = null;
        target.nameView = null;
        target.tvCallCount = null;
        target.modifyLayout = null;

        // Removing the listeners stops the views from keeping the anonymous listener, and through
        // it the activity, alive.
        llReserveStoreView.setOnClickListener(null);
        llReserveStoreView = null;
        llCallUpView.setOnClickListener(null);
        llCallUpView = null;
        llSendMessageView.setOnClickListener(null);
        llSendMessageView = null;

        // Cleared last, since this is the value the guard above checks.
        this.target = null;
    }
}
