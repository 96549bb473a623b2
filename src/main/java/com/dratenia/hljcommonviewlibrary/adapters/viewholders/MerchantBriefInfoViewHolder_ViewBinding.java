/*
 * Binds the sixteen view fields of a MerchantBriefInfoViewHolder to views in its item layout by id
 * and releases them on unbind. The constructor records the holder and then resolves each id under
 * source through ButterKnife's Utils, casting to the widget type each field needs. unbind checks
 * that the holder is still recorded, nulls the same sixteen fields and then forgets the holder.
 * Bind and unbind must therefore happen once each, in that order.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

public class MerchantBriefInfoViewHolder_ViewBinding<T extends MerchantBriefInfoViewHolder> implements Unbinder {
  protected T target;

  /**
   * Must be called on the UI thread with a layout that contains every id below. The first absent
   * id or mismatched class throws IllegalStateException, leaving later fields unset.
   */
  @UiThread
  public MerchantBriefInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The header view must be a RelativeLayout, while merchantView just below must be a
    // LinearLayout.
    target.merchantHeaderView = Utils.findRequiredViewAsType(source, R.id.merchant_header_view, "field 'merchantHeaderView'", RelativeLayout.class);
    target.tvMerchantHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_merchant_header_title, "field 'tvMerchantHeaderTitle'", TextView.class);
    target.merchantView = Utils.findRequiredViewAsType(source, R.id.merchant_view, "field 'merchantView'", LinearLayout.class);
    // The avatar is bound as a RoundedImageView, so the layout has to use that class or a subclass
    // under img_avatar.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.imgBond = Utils.findRequiredViewAsType(source, R.id.img_bond, "field 'imgBond'", ImageView.class);
    // ratingBar must be an android.widget.RatingBar or a subclass.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'tvWorkCount'", TextView.class);
    target.tvFanCount = Utils.findRequiredViewAsType(source, R.id.tv_fan_count, "field 'tvFanCount'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    // The two line views and headerTag use findRequiredView, so they arrive as plain View with no
    // cast.
    target.bottomThinLineView = Utils.findRequiredView(source, R.id.bottom_thin_line_view, "field 'bottomThinLineView'");
    target.bottomThickLineView = Utils.findRequiredView(source, R.id.bottom_thick_line_view, "field 'bottomThickLineView'");
    target.headerTag = Utils.findRequiredView(source, R.id.header_tag, "field 'headerTag'");
  }

  /**
   * Releases every bound view; overrides must call super, and calling it twice throws
   * IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so the method stops here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.merchantHeaderView = null;
    target.tvMerchantHeaderTitle = null;
    target.merchantView = null;
    target.imgAvatar = null;
    target.tvMerchantName = null;
    target.imgLevel = null;
    target.imgBond = null;
    target.ratingBar = null;
    target.tvCommentCount = null;
    target.tvAddress = null;
    target.tvWorkCount = null;
    target.tvFanCount = null;
    target.imgArrow = null;
    target.bottomThinLineView = null;
    target.bottomThickLineView = null;
    target.headerTag = null;

    // Nulled only after all fields are cleared, which is what makes the guard above catch a
    // repeated call.
    this.target = null;
  }
}
