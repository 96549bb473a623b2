/*
 * Connects a CodeAndCouponShareDialog to its layout. Each field is looked up by id in the source
 * view and cast to its declared type, and the five clickable views get listeners that call the
 * dialog's handlers. ButterKnife.bind in the dialog's setContentView creates it. It keeps the
 * clickable views so that unbind can detach their listeners, clear the dialog's fields and mark
 * itself cleared, and unbind can run only once.
 */
package com.dratenia.yunke.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class CodeAndCouponShareDialog_ViewBinding<T extends CodeAndCouponShareDialog>  implements Unbinder {
  protected T target;

  /**
   * These references exist only so that unbind can remove the click listeners after the dialog's
   * fields have been nulled.
   */
  private View layoutWechatView;
  private View layoutPengyouView;
  private View layoutSaveView;
  private View imgCloseView;
  private View layoutCloseView;

  @UiThread
  public CodeAndCouponShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes these lookups throw, and the quoted text names the
    // field in the error message.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editIntroduce = Utils.findRequiredViewAsType(source, R.id.edit_introduce, "field 'editIntroduce'", EditText.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    // The view is found as a plain View first so the same reference can take the click listener
    // after the typed cast.
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onWechat'");
    target.layoutWechat = Utils.castView(view, R.id.layout_wechat, "field 'layoutWechat'", LinearLayout.class);
    layoutWechatView = view;
    // The debouncing listener ignores a quick repeat tap, so one press gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pengyou, "field 'layoutPengyou' and method 'onPengYou'");
    target.layoutPengyou = Utils.castView(view, R.id.layout_pengyou, "field 'layoutPengyou'", LinearLayout.class);
    layoutPengyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPengYou();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'layoutSave' and method 'onSave'");
    target.layoutSave = Utils.castView(view, R.id.layout_save, "field 'layoutSave'", LinearLayout.class);
    layoutSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    // This view is bound as a field only and has no click handler.
    target.layoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layoutDialog'", LinearLayout.class);
    // Both the close icon and the close strip run onClose.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "field 'layoutClose' and method 'onClose'");
    target.layoutClose = Utils.castView(view, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
    layoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTitle = null;
    target.editIntroduce = null;
    target.imgCover = null;
    target.layoutWechat = null;
    target.layoutPengyou = null;
    target.layoutSave = null;
    target.layoutDialog = null;
    target.imgClose = null;
    target.layoutClose = null;

    // Removing the listeners drops the hold that the anonymous classes keep on the dialog through
    // target.
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    layoutPengyouView.setOnClickListener(null);
    layoutPengyouView = null;
    layoutSaveView.setOnClickListener(null);
    layoutSaveView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;

    this.target = null;
  }
}
