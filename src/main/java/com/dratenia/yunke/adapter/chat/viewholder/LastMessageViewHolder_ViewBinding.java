/*
 * Looks up the views of a last-message row in source and stores them in the target holder's
 * fields. unbind clears them again, and a second unbind throws.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.dratenia.yunke.emoji.EmojiLinkTextView;
import com.makeramen.rounded.RoundedImageView;

/**
 * Binds the views of a last-message row.
 */
public class LastMessageViewHolder_ViewBinding<T extends LastMessageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LastMessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // field name goes into that message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLastMsg = Utils.findRequiredViewAsType(source, R.id.tv_last_msg, "field 'tvLastMsg'", EmojiLinkTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    // These two are found without a type check and stored as plain Views.
    target.viewNewsNotice = Utils.findRequiredView(source, R.id.view_news_notice, "field 'viewNewsNotice'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.ivStatus = null;
    target.tvName = null;
    target.tvLastMsg = null;
    target.tvTime = null;
    target.tvUnreadCount = null;
    target.viewNewsNotice = null;
    target.line = null;

    // Clearing target makes any later unbind fail at the check above.
    this.target = null;
  }
}
