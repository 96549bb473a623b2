/*
 * Connects the card send screen's layout to its activity. The constructor finds each required view
 * by id, assigns the typed ones to activity fields, and attaches debounced click listeners that
 * call the activity's share, popup and back methods. Each view with a listener is also kept here,
 * so unbind can detach those listeners and clear every reference, leaving the activity holding no
 * views from this layout. The constructor runs on the UI thread before the fields are used, and
 * unbind must be called once afterwards.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;

public class BaseCardSendActivity_ViewBinding<T extends BaseCardSendActivity>
        implements Unbinder {
    /**
     * Set to null by unbind; a null value means this binding has already been released.
     */
    protected T target;

    /**
     * One field per clickable view, held only so unbind can clear its click listener.
     */
    private View rlPicView;
    private View llPengyouView;
    private View llWxView;
    private View llQqView;
    private View llZoneView;
    private View llSinaView;
    private View llMessageView;
    private View homeView;
    private View llYkWxView;
    private View llYkQqView;

    @UiThread
    public BaseCardSendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        // The quoted description names the field and method in the error raised when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'showPopup'");
        target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
        rlPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // showPopup receives the tapped rlPic view, while the share handlers take no
                // argument, so their listeners drop the view.
                target.showPopup(p0);
            }
        });
        target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'etShareContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_pengyou, "field 'llPengyou' and method 'onSharePengyou'");
        target.llPengyou = Utils.castView(view, R.id.ll_pengyou, "field 'llPengyou'", LinearLayout.class);
        llPengyouView = view;
        // The debouncing listener turns rapid repeated taps into one call, so a single press does
        // not start a share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSharePengyou();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onShareWx'");
        target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
        llWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onShareQQ'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        llQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zone, "field 'llZone' and method 'onShareZone'");
        target.llZone = Utils.castView(view, R.id.ll_zone, "field 'llZone'", LinearLayout.class);
        llZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareZone();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sina, "field 'llSina' and method 'onShareSina'");
        target.llSina = Utils.castView(view, R.id.ll_sina, "field 'llSina'", LinearLayout.class);
        llSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareSina();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onShareMessage'");
        target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        llMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareMessage();
            }
        });
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HljEmptyView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.actionHolderLayout = Utils.findRequiredViewAsType(source, R.id.action_holder_layout, "field 'actionHolderLayout'", LinearLayout.class);
        // home, ll_yk_wx and ll_yk_qq have no activity field; they are looked up only to receive
        // click listeners.
        view = Utils.findRequiredView(source, R.id.home, "method 'onBackPressed'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Routes the home view to the activity's onBackPressed, so it behaves like the
                // system back key.
                target.onBackPressed();
            }
        });
        // ll_yk_wx and ll_yk_qq reuse onShareWx and onShareQQ, so each of those share actions can
        // be reached from two views.
        view = Utils.findRequiredView(source, R.id.ll_yk_wx, "method 'onShareWx'");
        llYkWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yk_qq, "method 'onShareQQ'");
        llYkQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareQQ();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields lets the views be collected even while the activity
        // object lives on.
        target.etTitle = null;
        target.ivShare = null;
        target.rlPic = null;
        target.etShareContent = null;
        target.llPengyou = null;
        target.llWx = null;
        target.llQq = null;
        target.llZone = null;
        target.llSina = null;
        target.llMessage = null;
        target.llView = null;
        target.emptyView = null;
        target.progressBar = null;
        target.actionHolderLayout = null;

        // Each listener is removed before its stored view is cleared, because once the reference
        // is gone the listener could no longer be reached.
        rlPicView.setOnClickListener(null);
        rlPicView = null;
        llPengyouView.setOnClickListener(null);
        llPengyouView = null;
        llWxView.setOnClickListener(null);
        llWxView = null;
        llQqView.setOnClickListener(null);
        llQqView = null;
        llZoneView.setOnClickListener(null);
        llZoneView = null;
        llSinaView.setOnClickListener(null);
        llSinaView = null;
        llMessageView.setOnClickListener(null);
        llMessageView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        llYkWxView.setOnClickListener(null);
        llYkWxView = null;
        llYkQqView.setOnClickListener(null);
        llYkQqView = null;


        // Cleared last, so the check at the top fails on any later call.
        this.target = null;
    }
}
