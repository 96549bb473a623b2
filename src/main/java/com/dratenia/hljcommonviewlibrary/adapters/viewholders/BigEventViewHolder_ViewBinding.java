/*
 * Binds views found under a row's source view to the fields of a BigEventViewHolder, and later
 * releases them. The constructor stores the holder and fills each field by looking up a resource
 * id in the source view; unbind clears the stored holder and then nulls the same fields. The only
 * state the two share is the target reference, so they must run in that order, once each: a second
 * unbind throws.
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

public class BigEventViewHolder_ViewBinding<T extends BigEventViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It is non-null from construction until unbind, which sets it
   * to null to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public BigEventViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view by id and casts the result to the given class. A
    // missing id or a view of another class makes the constructor throw, naming the quoted field.
    // A layout that lacks any of these views therefore cannot be bound at all.
    target.eventHeaderView = Utils.findRequiredViewAsType(source, R.id.event_header_view, "field 'eventHeaderView'", RelativeLayout.class);
    target.tvEventHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_header_title, "field 'tvEventHeaderTitle'", TextView.class);
    target.eventEndHeaderView = Utils.findRequiredViewAsType(source, R.id.event_end_header_view, "field 'eventEndHeaderView'", LinearLayout.class);
    target.eventView = Utils.findRequiredViewAsType(source, R.id.event_view, "field 'eventView'", LinearLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.signUpLimitLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_limit_layout, "field 'signUpLimitLayout'", LinearLayout.class);
    target.tvSignUpLimit = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_limit, "field 'tvSignUpLimit'", TextView.class);
    target.imgShade = Utils.findRequiredViewAsType(source, R.id.img_shade, "field 'imgShade'", ImageView.class);
    target.imgEventEnd = Utils.findRequiredViewAsType(source, R.id.img_event_end, "field 'imgEventEnd'", ImageView.class);
    target.tvSignUpIngHint = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_ing_hint, "field 'tvSignUpIngHint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.limitTimeLayout = Utils.findRequiredViewAsType(source, R.id.limit_time_layout, "field 'limitTimeLayout'", LinearLayout.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvTimeEndHint = Utils.findRequiredViewAsType(source, R.id.tv_time_end_hint, "field 'tvTimeEndHint'", TextView.class);
    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatchCount'", TextView.class);
    target.tvWatchCountHint = Utils.findRequiredViewAsType(source, R.id.tv_watch_count_hint, "field 'tvWatchCountHint'", TextView.class);
    // These two fields are stored as plain View, so any view class under these ids is accepted;
    // only their presence is required.
    target.bottomThinLineView = Utils.findRequiredView(source, R.id.bottom_thin_line_view, "field 'bottomThinLineView'");
    target.bottomThickLineView = Utils.findRequiredView(source, R.id.bottom_thick_line_view, "field 'bottomThickLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the method clear this.target before nulling the views. A
    // repeated call then sees null and throws instead of touching the holder again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, so the holder stops referencing the row's
    // views. A field added to the constructor needs a matching line in this list.
    target.eventHeaderView = null;
    target.tvEventHeaderTitle = null;
    target.eventEndHeaderView = null;
    target.eventView = null;
    target.coverLayout = null;
    target.imgCover = null;
    target.signUpLimitLayout = null;
    target.tvSignUpLimit = null;
    target.imgShade = null;
    target.imgEventEnd = null;
    target.tvSignUpIngHint = null;
    target.tvTitle = null;
    target.tvTimeEnd = null;
    target.limitTimeLayout = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvTimeEndHint = null;
    target.tvWatchCount = null;
    target.tvWatchCountHint = null;
    target.bottomThinLineView = null;
    target.bottomThickLineView = null;
  }
}
