/*
 * Connects AdviserDetailActivity's view fields to the views of its layout. The constructor looks
 * up each id in source and stores the view in the target's field, and unbind sets those fields
 * back to null. The binding holds the target until unbind, which may run only once.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * ButterKnife binding for AdviserDetailActivity: the profile views.
 */
public class AdviserDetailActivity_ViewBinding<T extends AdviserDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AdviserDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from source or names a view of another type; the
        // quoted text names the field in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvDepartmentNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_name_title, "field 'tvDepartmentNameTitle'", TextView.class);
        target.tvFansSum = Utils.findRequiredViewAsType(source, R.id.tv_fans_sum, "field 'tvFansSum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // On a second unbind target is already null, so this throws; call unbind once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvPhone = null;
        target.tvDepartmentNameTitle = null;
        target.tvFansSum = null;

        // Dropping the reference lets the activity be collected even if this binding object is
        // still held.
        this.target = null;
    }
}
