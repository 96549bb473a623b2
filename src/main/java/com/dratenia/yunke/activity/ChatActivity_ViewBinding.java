/*
 * Connects ChatActivity's layout views to its fields and click handlers, and undoes this on
 * unbind. The constructor finds each view by id in the source view, fails if one is missing,
 * assigns the typed views to the activity's fields and attaches debouncing listeners that call
 * onEditSend, onBackPressed, onMark and onFansInfo. The four clickable views are kept in fields so
 * that unbind can detach their listeners; unbind then nulls every field and the target, so a
 * second call throws.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.emoji.EmojiEditView;
import com.dratenia.yunke.widget.SpeakEditLayout;
import com.dratenia.yunke.widget.SpeakRecordView;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the send, back, mark and fans views, in that order, so that unbind can
   * remove their listeners.
   */
  private View view2131755918;

  private View view2131755307;

  private View view2131755380;

  private View view2131755381;

  @UiThread
  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn while its listener is attached.
    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_title, "field 'tvToolbarSubTitle'", TextView.class);
    target.rcChat = Utils.findRequiredViewAsType(source, R.id.rc_chat, "field 'rcChat'", PullToRefreshVerticalRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.speakEditLayout = Utils.findRequiredViewAsType(source, R.id.speak_edit_layout, "field 'speakEditLayout'", SpeakEditLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", ImageButton.class);
    // The send button is both a field and a click target, so it is found once as a plain view,
    // then cast and stored.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onEditSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131755918 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap calls onEditSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSend();
      }
    });
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", SpeakRecordView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiEditView.class);
    target.ivUserKind = Utils.findRequiredViewAsType(source, R.id.iv_user_kind, "field 'ivUserKind'", ImageView.class);
    // The back, mark and fans views have no fields on the activity; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    view2131755307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mark, "method 'onMark'");
    view2131755380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMark();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fans, "method 'onFansInfo'");
    view2131755381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.tvToolbarSubTitle = null;
    target.rcChat = null;
    target.progressBar = null;
    target.speakEditLayout = null;
    target.layout = null;
    target.btnAdd = null;
    target.btnSend = null;
    target.recordView = null;
    target.etContent = null;
    target.ivUserKind = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131755918.setOnClickListener(null);
    view2131755918 = null;
    view2131755307.setOnClickListener(null);
    view2131755307 = null;
    view2131755380.setOnClickListener(null);
    view2131755380 = null;
    view2131755381.setOnClickListener(null);
    view2131755381 = null;

    this.target = null;
  }
}
