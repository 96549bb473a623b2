/*
 * Binds the view fields of a SmallWorkViewHolder to the views with matching ids under a root view,
 * and later clears them. The constructor looks up each view under source and stores it on the
 * target. unbind nulls those same fields and then drops its own target reference, so the holder
 * stops pointing at the item's views. The constructor runs first, and unbind may be called only
 * once after it.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;

public class SmallWorkViewHolder_ViewBinding<T extends SmallWorkViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in; it stays set until unbind succeeds, and unbind uses null
   * here to mean the bindings are already gone.
   */
  protected T target;

  @UiThread
  public SmallWorkViewHolder_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so unbind can later reach it.
    this.target = target;

    // Each lookup is required: if no view under source has the id, or the view is not of the given
    // class, ButterKnife throws and uses the quoted field name in its message.
    target.workHeaderView = Utils.findRequiredViewAsType(source, R.id.work_header_view, "field 'workHeaderView'", RelativeLayout.class);
    target.tvWorkHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_header_title, "field 'tvWorkHeaderTitle'", TextView.class);
    target.workHeaderMoreLayout = Utils.findRequiredViewAsType(source, R.id.work_header_more_layout, "field 'workHeaderMoreLayout'", LinearLayout.class);
    target.tvWorkHeaderMore = Utils.findRequiredViewAsType(source, R.id.tv_work_header_more, "field 'tvWorkHeaderMore'", TextView.class);
    target.workView = Utils.findRequiredViewAsType(source, R.id.work_view, "field 'workView'", LinearLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.imgHotTag = Utils.findRequiredViewAsType(source, R.id.img_hot_tag, "field 'imgHotTag'", ImageView.class);
    target.tvMerchantProperty = Utils.findRequiredViewAsType(source, R.id.tv_merchant_property, "field 'tvMerchantProperty'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.showPriceLayout = Utils.findRequiredViewAsType(source, R.id.show_price_layout, "field 'showPriceLayout'", LinearLayout.class);
    target.tvShowPrice = Utils.findRequiredViewAsType(source, R.id.tv_show_price, "field 'tvShowPrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    // The two bottom line views are only used as plain View, so they are found without a type
    // check.
    target.bottomThinLineView = Utils.findRequiredView(source, R.id.bottom_thin_line_view, "field 'bottomThinLineView'");
    target.bottomThickLineView = Utils.findRequiredView(source, R.id.bottom_thick_line_view, "field 'bottomThickLineView'");
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workHeaderView = null;
    target.tvWorkHeaderTitle = null;
    target.workHeaderMoreLayout = null;
    target.tvWorkHeaderMore = null;
    target.workView = null;
    target.imgCover = null;
    target.imgHotTag = null;
    target.tvMerchantProperty = null;
    target.tvTitle = null;
    target.showPriceLayout = null;
    target.tvShowPrice = null;
    target.tvMarketPrice = null;
    target.tvMerchantName = null;
    target.tvCollectCount = null;
    target.bottomThinLineView = null;
    target.bottomThickLineView = null;
    target.tvCityName = null;

    // Cleared last, after every field, so that any later unbind call fails at the null check
    // above.
    this.target = null;
  }
}
