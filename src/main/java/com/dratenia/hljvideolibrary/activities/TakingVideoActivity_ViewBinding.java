/*
 * Binds the views of TakingVideoActivity's layout to its fields and wires seven clickable views to
 * its handler methods. The constructor looks up each view by id in the given source and keeps its
 * own reference to every view it gives a listener. A missing view or a view of the wrong type
 * fails with a message naming the field. unbind reverses this: it nulls the activity's fields,
 * detaches those listeners and drops its target, so it may run once and a second call throws.
 */
package com.dratenia.hljvideolibrary.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljvideolibrary.R;

public class TakingVideoActivity_ViewBinding<T extends TakingVideoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Kept apart from the activity fields because unbind nulls those fields first and still needs
     * each view afterwards to remove its listener.
     */
    private View btnCloseView;
    private View btnSwitchCameraView;
    private View btnFlashView;
    private View btnTakeActionView;
    private View tvImportVideoView;
    private View btnConfirmView;
    private View btnRetakeView;

    /**
     * Every id below must exist in source. Lookups run in order, so a failure throws before any
     * later field is assigned.
     */
    @UiThread
    public TakingVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        View view;
        // Clickable views are fetched as a plain View first, so one object can be cast into the
        // typed field and also given a listener. The description names both the field and the
        // handler for the error message.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClose'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        btnCloseView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches onClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onSwitchCamera'");
        target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageButton.class);
        btnSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'onCheckFlash'");
        target.btnFlash = Utils.castView(view, R.id.btn_flash, "field 'btnFlash'", ImageButton.class);
        btnFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckFlash();
            }
        });
        // Non-clickable views need only a typed lookup, with no listener and no extra reference.
        target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", RelativeLayout.class);
        target.tvVideoHint = Utils.findRequiredViewAsType(source, R.id.tv_video_hint, "field 'tvVideoHint'", TextView.class);
        target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_take_action, "field 'btnTakeAction' and method 'onTakeAction'");
        target.btnTakeAction = Utils.castView(view, R.id.btn_take_action, "field 'btnTakeAction'", ImageButton.class);
        btnTakeActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTakeAction();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_import_video, "field 'tvImportVideo' and method 'onImportVideo'");
        target.tvImportVideo = Utils.castView(view, R.id.tv_import_video, "field 'tvImportVideo'", TextView.class);
        tvImportVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmTakingVideo'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ImageButton.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmTakingVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retake, "field 'btnRetake' and method 'onRetake'");
        // btnRetake is cast to Button, unlike the other clickable views, which are ImageButton or
        // TextView. A layout element of another type makes this cast fail.
        target.btnRetake = Utils.castView(view, R.id.btn_retake, "field 'btnRetake'", Button.class);
        btnRetakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetake();
            }
        });
        target.bottomActionLayout = Utils.findRequiredViewAsType(source, R.id.bottom_action_layout, "field 'bottomActionLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.frameDividerLayout = Utils.findRequiredViewAsType(source, R.id.frame_divider_layout, "field 'frameDividerLayout'", FrameLayout.class);
    }

    /**
     * A subclass overriding unbind must call this one so that the activity's fields and listeners
     * are released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Copying target to a local and checking it makes a second unbind throw rather than reach
        // the already-cleared view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments, any code reading these activity fields gets null instead of a
        // view.
        target.surfaceView = null;
        target.btnClose = null;
        target.btnSwitchCamera = null;
        target.btnFlash = null;
        target.actionLayout = null;
        target.tvVideoHint = null;
        target.progressBarLayout = null;
        target.btnTakeAction = null;
        target.tvTime = null;
        target.tvImportVideo = null;
        target.btnConfirm = null;
        target.btnRetake = null;
        target.bottomActionLayout = null;
        target.progressBar = null;
        target.frameDividerLayout = null;

        // Removing each listener drops the anonymous listener that holds the activity, so the
        // views no longer reference it.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnSwitchCameraView.setOnClickListener(null);
        btnSwitchCameraView = null;
        btnFlashView.setOnClickListener(null);
        btnFlashView = null;
        btnTakeActionView.setOnClickListener(null);
        btnTakeActionView = null;
        tvImportVideoView.setOnClickListener(null);
        tvImportVideoView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnRetakeView.setOnClickListener(null);
        btnRetakeView = null;

        // Cleared last, so the guard above rejects any further unbind call.
        this.target = null;
    }
}
