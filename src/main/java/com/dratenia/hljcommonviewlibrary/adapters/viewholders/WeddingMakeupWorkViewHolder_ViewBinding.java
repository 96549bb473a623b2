/*
 * Connects the four layout fields of a WeddingMakeupWorkViewHolder to views in its item layout,
 * and clears them again. Views are looked up under source in the constructor. unbind nulls each
 * field and then forgets the target.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class WeddingMakeupWorkViewHolder_ViewBinding<T extends WeddingMakeupWorkViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WeddingMakeupWorkViewHolder_ViewBinding(T target, View source) {
    // Kept so unbind can find the same holder whose fields it must clear.
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, naming the field, rather than
    // leaving the field null.
    target.merchantInfoHeaderLayout = Utils.findRequiredViewAsType(source, R.id.merchant_info_header_layout, "field 'merchantInfoHeaderLayout'", RelativeLayout.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'imagesLayout'", LinearLayout.class);
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
    target.workInfoFooterLayout = Utils.findRequiredViewAsType(source, R.id.work_info_footer_layout, "field 'workInfoFooterLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.merchantInfoHeaderLayout = null;
    target.imagesLayout = null;
    target.imgBadge = null;
    target.workInfoFooterLayout = null;

    // Nulling the target last makes any repeat call fail at the check above.
    this.target = null;
  }
}
