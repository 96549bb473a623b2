/*
 * Assigns CommonEditActivity's progress bar, edit box and OK item fields from source, and nulls
 * them in unbind; no listeners are attached, so unbinding only drops references.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.yunke.R;

/**
 * Binds CommonEditActivity's edit box, progress bar and the action bar's OK item.
 */
public class CommonEditActivity_ViewBinding<T extends CommonEditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CommonEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", ClearableEditText.class);
        // Found by the root_item id, so the OK item must lie inside source and be a TextView.
        target.item = Utils.findRequiredViewAsType(source, R.id.root_item, "field 'item'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, when target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressBar = null;
        target.editView = null;
        target.item = null;

        // Drops the activity so that this binding no longer holds it.
        this.target = null;
    }
}
