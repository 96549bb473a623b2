/*
 * Looks up the two header text views by id in the source view, assigns them to a HeaderViewHolder,
 * and clears them again on unbind. The target reference lives only between construction and
 * unbind.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class FansGroupDetailActivity$HeaderViewHolder_ViewBinding<T extends FansGroupDetailActivity.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansGroupDetailActivity$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view is not
    // a TextView.
    target.tvFansGroupName = Utils.findRequiredViewAsType(source, R.id.tv_fans_group_name, "field 'tvFansGroupName'", TextView.class);
    target.tvFansCountGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_fans_count_group_title, "field 'tvFansCountGroupTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFansGroupName = null;
    target.tvFansCountGroupTitle = null;

    this.target = null;
  }
}
