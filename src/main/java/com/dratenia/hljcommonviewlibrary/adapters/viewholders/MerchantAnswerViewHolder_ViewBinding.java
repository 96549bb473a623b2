/*
 * Fills the view fields of a MerchantAnswerViewHolder from its item layout by id and clears them
 * on unbind. Each lookup uses ButterKnife's Utils and throws IllegalStateException if the id is
 * missing or the view has the wrong class. The holder is kept in target until unbind has nulled
 * every field it set, and only then is target cleared.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class MerchantAnswerViewHolder_ViewBinding<T extends MerchantAnswerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantAnswerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // answerHeaderView and the two bottom line views are bound as untyped View; the other six
    // fields are cast to LinearLayout or TextView.
    target.answerHeaderView = Utils.findRequiredView(source, R.id.answer_header_view, "field 'answerHeaderView'");
    target.answerHeaderMoreLayout = Utils.findRequiredViewAsType(source, R.id.answer_header_more_layout, "field 'answerHeaderMoreLayout'", LinearLayout.class);
    target.tvAnswerHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_header_title, "field 'tvAnswerHeaderTitle'", TextView.class);
    target.tvAnswerHeaderMore = Utils.findRequiredViewAsType(source, R.id.tv_answer_header_more, "field 'tvAnswerHeaderMore'", TextView.class);
    // Here answer_view must be a LinearLayout or a subclass, because it is bound with a type
    // check.
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.bottomThinLineView = Utils.findRequiredView(source, R.id.bottom_thin_line_view, "field 'bottomThinLineView'");
    target.bottomThickLineView = Utils.findRequiredView(source, R.id.bottom_thick_line_view, "field 'bottomThickLineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the nine fields the constructor assigned.
    target.answerHeaderView = null;
    target.answerHeaderMoreLayout = null;
    target.tvAnswerHeaderTitle = null;
    target.tvAnswerHeaderMore = null;
    target.answerView = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.bottomThinLineView = null;
    target.bottomThickLineView = null;

    this.target = null;
  }
}
