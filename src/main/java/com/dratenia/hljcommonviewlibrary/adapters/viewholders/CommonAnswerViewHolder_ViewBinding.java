/*
 * Binds twelve views under a source view to the fields of a CommonAnswerViewHolder, and clears
 * them again on unbind. The constructor stores the target and fills each field by id lookup.
 * Unbind nulls the stored target first and then the same fields, so it works once per binding and
 * throws on a repeat call.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

public class CommonAnswerViewHolder_ViewBinding<T extends CommonAnswerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonAnswerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These are the same ids and field names the question holder's binding uses, so both holders
    // need a layout carrying these twelve ids. If any required id is missing, construction throws.
    target.tvQuestionAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_answer_title, "field 'tvQuestionAnswerTitle'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.ivQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.iv_question_answer, "field 'ivQuestionAnswer'", ImageView.class);
    target.ivHotQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.iv_hot_question_answer, "field 'ivHotQuestionAnswer'", ImageView.class);
    target.tvQuestionAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_question_answer_content, "field 'tvQuestionAnswerContent'", TextView.class);
    target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.llQuestionAnswerView = Utils.findRequiredViewAsType(source, R.id.ll_question_answer_view, "field 'llQuestionAnswerView'", LinearLayout.class);
    // lineLayout is kept as a plain View, so any view class under this id is accepted.
    target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    target.questionAnswerView = Utils.findRequiredViewAsType(source, R.id.question_answer_view, "field 'questionAnswerView'", LinearLayout.class);
    // ivAuth must be a RoundedImageView; a plain ImageView under this id fails the type check and
    // the constructor throws.
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", RoundedImageView.class);
    target.authView = Utils.findRequiredViewAsType(source, R.id.auth_view, "field 'authView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy before clearing this.target makes a second unbind fail fast on the null
    // check.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulling list mirrors the constructor's assignments one for one, so the holder keeps no
    // view references after unbinding.
    target.tvQuestionAnswerTitle = null;
    target.tvAnswerCount = null;
    target.ivQuestionAnswer = null;
    target.ivHotQuestionAnswer = null;
    target.tvQuestionAnswerContent = null;
    target.tvAuthName = null;
    target.tvPraiseCount = null;
    target.llQuestionAnswerView = null;
    target.lineLayout = null;
    target.questionAnswerView = null;
    target.ivAuth = null;
    target.authView = null;
  }
}
