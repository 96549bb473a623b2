/*
 * Puts the case row's layout views into a CaseSelectListActivity.ViewHolder and clears them again.
 * The constructor looks up each view by id in the row and stores it in the holder's matching
 * field. unbind nulls those fields and then the target, so calling it a second time throws.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class CaseSelectListActivity$ViewHolder_ViewBinding<T extends CaseSelectListActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CaseSelectListActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a row layout missing any of these ids fails here at bind time
    // instead of later.
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", LinearLayout.class);
    target.layoutCase = Utils.findRequiredViewAsType(source, R.id.layout_case, "field 'layoutCase'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutCheck = null;
    target.layoutCase = null;
    target.imgStatus = null;
    target.line = null;
    target.imgLayout = null;

    this.target = null;
  }
}
