/*
 * Connects the seven view fields of a MarkAnswerViewHolder to views found by id in its item
 * layout, and clears them again on unbind. Lookups go through ButterKnife's Utils, which throw
 * IllegalStateException when an id is absent or the view has an unexpected class. unbind nulls the
 * fields and then the stored holder, so a second unbind throws.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

public class MarkAnswerViewHolder_ViewBinding<T extends MarkAnswerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MarkAnswerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // topDivider and answerView are taken as plain View without a type check; the other five are
    // cast.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", RoundedImageView.class);
    target.upCount = Utils.findRequiredViewAsType(source, R.id.up_count, "field 'upCount'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.answerView = Utils.findRequiredView(source, R.id.answer_view, "field 'answerView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topDivider = null;
    target.tvQuestionTitle = null;
    target.userAvatar = null;
    target.upCount = null;
    target.userLayout = null;
    target.content = null;
    target.answerView = null;

    this.target = null;
  }
}
