/*
 * Binds the video preview screen's player, hint views and buttons to `PageVideoPreviewActivity`.
 * Both edit buttons call `onEdit`, the confirm button calls `onChoose`, and the close button calls
 * `onBackPressed`. The constructor finds and casts every view, stores those that have fields on
 * the activity, and keeps private references to the four clickable views. `unbind` uses those
 * references to remove the listeners after clearing the activity's fields, and it throws if called
 * a second time.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljvideolibrary.player.EasyVideoPlayer;

public class PageVideoPreviewActivity_ViewBinding<T extends PageVideoPreviewActivity> implements Unbinder {
  protected T target;

  private View view2131492905;
  private View view2131492906;
  private View view2131492910;
  private View view2131492913;

  @UiThread
  public PageVideoPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The player must be an `EasyVideoPlayer` in the layout, otherwise the cast throws during
    // construction.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", EasyVideoPlayer.class);
    target.tvMaxSec = Utils.findRequiredViewAsType(source, R.id.tv_max_sec, "field 'tvMaxSec'", TextView.class);
    target.editHintLayout = Utils.findRequiredViewAsType(source, R.id.edit_hint_layout, "field 'editHintLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    view2131492905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    // The second edit button has its own field but shares the `onEdit` handler, so both buttons
    // behave identically.
    view = Utils.findRequiredView(source, R.id.btn_edit2, "field 'btnEdit2' and method 'onEdit'");
    target.btnEdit2 = Utils.castView(view, R.id.btn_edit2, "field 'btnEdit2'", Button.class);
    view2131492906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_ok, "field 'btnChooseOk' and method 'onChoose'");
    target.btnChooseOk = Utils.castView(view, R.id.btn_choose_ok, "field 'btnChooseOk'", Button.class);
    view2131492910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoose();
      }
    });
    target.actionHolderLayout = Utils.findRequiredViewAsType(source, R.id.action_holder_layout, "field 'actionHolderLayout'", LinearLayout.class);
    // The close button gets no field on the activity, only a listener, so its only stored
    // reference is `view2131492913`.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBackPressed'");
    view2131492913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null `target` means the bindings were already released; calling `unbind` again is an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.player = null;
    target.tvMaxSec = null;
    target.editHintLayout = null;
    target.btnEdit = null;
    target.btnEdit2 = null;
    target.btnChooseOk = null;
    target.actionHolderLayout = null;

    // The close button's listener is removed here too, even though the activity has no field for
    // that button.
    view2131492905.setOnClickListener(null);
    view2131492905 = null;
    view2131492906.setOnClickListener(null);
    view2131492906 = null;
    view2131492910.setOnClickListener(null);
    view2131492910 = null;
    view2131492913.setOnClickListener(null);
    view2131492913 = null;

    this.target = null;
  }
}
