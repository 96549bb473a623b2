/*
 * Connects MessageFragment to its layout. It assigns the required rgMenu RadioGroup and
 * messagePager ViewPager from the source view and routes clicks on btn_more to onMoreMenu. unbind
 * clears those fields, detaches the click listener and forgets the target, so a second unbind
 * throws.
 */
package com.dratenia.yunke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the btn_more view so unbind can remove its click listener.
   */
  private View view2131755926;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.messagePager = Utils.findRequiredViewAsType(source, R.id.message_pager, "field 'messagePager'", ViewPager.class);
    view2131755926 = Utils.findRequiredView(source, R.id.btn_more, "method 'onMoreMenu'");
    // The debouncing listener ignores rapid repeat clicks, so onMoreMenu is not run twice for one
    // double tap.
    view2131755926.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, hence the exception on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgMenu = null;
    target.messagePager = null;

    view2131755926.setOnClickListener(null);
    view2131755926 = null;

    this.target = null;
  }
}
