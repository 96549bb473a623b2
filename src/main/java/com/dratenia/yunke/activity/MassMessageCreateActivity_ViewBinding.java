/*
 * Assigns nine view fields of MassMessageCreateActivity on construction and routes send clicks to
 * onEditSend through a debouncing listener. unbind nulls each field, detaches that one listener
 * and clears target.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.dratenia.yunke.emoji.EmojiEditView;
import com.dratenia.yunke.widget.SpeakEditLayout;
import com.dratenia.yunke.widget.SpeakRecordView;

/**
 * ButterKnife binding for MassMessageCreateActivity; the send button calls onEditSend.
 */
public class MassMessageCreateActivity_ViewBinding<T extends MassMessageCreateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the send listener.
   */
  private View btnSendView;

  @UiThread
  public MassMessageCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // btnAdd is bound without a listener, so any click handling for it must be set up by the
    // activity.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", ImageButton.class);
    // The send view is looked up once, cast to Button for the field, and given the listener that
    // calls onEditSend.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onEditSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSend();
      }
    });
    // These views must be the app's EmojiEditView, SpeakRecordView and SpeakEditLayout; a lookup
    // throws on a missing id or another class.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiEditView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", SpeakRecordView.class);
    target.speakEditLayout = Utils.findRequiredViewAsType(source, R.id.speak_edit_layout, "field 'speakEditLayout'", SpeakEditLayout.class);
    target.tvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'tvSendTo'", TextView.class);
    target.tvSendHint = Utils.findRequiredViewAsType(source, R.id.tv_send_hint, "field 'tvSendHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, as target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAdd = null;
    target.btnSend = null;
    target.etContent = null;
    target.layout = null;
    target.progressBar = null;
    target.recordView = null;
    target.speakEditLayout = null;
    target.tvSendTo = null;
    target.tvSendHint = null;

    // Only the send view has a listener to remove.
    btnSendView.setOnClickListener(null);
    btnSendView = null;

    this.target = null;
  }
}
