/*
 * Connects AddCouponShareActivity to its layout. The constructor, reached through
 * ButterKnife.bind(this) in onCreate, looks up each required view, stores it in the matching
 * activity field and attaches click handlers to the confirm button and the add-coupon row. unbind
 * reverses all of this and may run only once.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class AddCouponShareActivity_ViewBinding<T extends AddCouponShareActivity> implements
        Unbinder {
    protected T target;

    /**
     * Holds the confirm view so unbind can detach its click listener.
     */
    private View view2131755234;
    /**
     * Holds the add-coupon row so unbind can detach its click listener.
     */
    private View view2131755231;

    @UiThread
    public AddCouponShareActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // The view is found untyped first because it serves both as a typed field and as a click
        // source; castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method " +
                "'onConfirm'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView
                .class);
        view2131755234 = view;
        // DebouncingOnClickListener lets one tap through and drops taps that arrive before that
        // click has been posted back, so a quick double tap calls onConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field " +
                "'imgAvatar'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field " +
                "'tvProperty'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field " +
                "'layoutContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_add_coupon, "field " +
                "'layoutAddCoupon' and method 'onAddCoupon'");
        target.layoutAddCoupon = Utils.castView(view, R.id.layout_add_coupon, "field " +
                "'layoutAddCoupon'", RelativeLayout.class);
        view2131755231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCoupon();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field " +
                "'scrollView'", ScrollView.class);
        // viewBottom is a plain View, so no cast is needed.
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.layoutConfirm = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field " +
                "'layoutConfirm'", LinearLayout.class);
        target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field " +
                "'layoutScroll'", RelativeLayout.class);
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'",
                ViewStub.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field " +
                "'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind clears target at its end, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvConfirm = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.tvProperty = null;
        target.layoutContent = null;
        target.layoutAddCoupon = null;
        target.scrollView = null;
        target.viewBottom = null;
        target.layoutConfirm = null;
        target.layoutScroll = null;
        target.viewStub = null;
        target.progressBar = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        view2131755234.setOnClickListener(null);
        view2131755234 = null;
        view2131755231.setOnClickListener(null);
        view2131755231 = null;

        this.target = null;
    }
}
