/*
 * Wires the views of the off-screen share card into a ScreenShotHolder and releases them again.
 * ButterKnife.bind(holder, view) in the holder's constructor creates this binding. The constructor
 * fills every holder field from the inflated card, and unbind nulls those same eight fields and
 * then the target.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;
import com.makeramen.rounded.RoundedImageView;

public class AddCouponShareActivity$ScreenShotHolder_ViewBinding<T extends AddCouponShareActivity.ScreenShotHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public AddCouponShareActivity$ScreenShotHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception, using the quoted text to name the field, if the id is
        // absent from source or the view has another type. The card layout therefore must contain
        // all eight ids.
        target.imgAvatar = Utils.findRequiredViewAsType(source,
                R.id.img_avatar,
                "field 'imgAvatar'",
                RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.tvProperty = Utils.findRequiredViewAsType(source,
                R.id.tv_property,
                "field 'tvProperty'",
                TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source,
                R.id.layout_content,
                "field 'layoutContent'",
                LinearLayout.class);
        target.imgCode = Utils.findRequiredViewAsType(source,
                R.id.img_code,
                "field 'imgCode'",
                ImageView.class);
        target.layoutCode = Utils.findRequiredViewAsType(source,
                R.id.layout_code,
                "field 'layoutCode'",
                RelativeLayout.class);
        target.layoutShare = Utils.findRequiredViewAsType(source,
                R.id.layout_share,
                "field 'layoutShare'",
                LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source,
                R.id.scroll_view,
                "field 'scrollView'",
                ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local so the null check and the clearing act on one
        // reference. A second unbind finds it null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgAvatar = null;
        target.tvName = null;
        target.tvProperty = null;
        target.layoutContent = null;
        target.imgCode = null;
        target.layoutCode = null;
        target.layoutShare = null;
        target.scrollView = null;

        // Clearing target last is what makes a repeat call fail at the check above.
        this.target = null;
    }
}
