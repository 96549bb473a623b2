/*
 * Replaces the image chooser's action bar with one whose title names the current gallery and whose
 * checkable title opens or closes the gallery list. Checking the title calls showGalleryList or
 * hideGalleryList. onGalleryShowChange writes the list's visibility back into the checked state,
 * so the two stay in step, and onGalleryChange renames the title. initActionBarView must run
 * before either callback, because both use tvTitle and clTitle.
 */
package com.dratenia.yunke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearLayout;
import com.dratenia.hljimagelibrary.models.Gallery;
import com.dratenia.hljimagelibrary.views.activities.ImageChooserActivity;
import com.dratenia.yunke.R;

public class YKImageChooserActivity extends ImageChooserActivity {
    private TextView tvTitle;
    private CheckableLinearLayout clTitle;

    @Override
    public void initActionBarView(ViewGroup actionParent) {
        // With a non-null parent, View.inflate attaches the layout and returns the parent itself.
        // So actionView is actionParent, and the lookups below search within it.
        this.actionView = View.inflate(this, R.layout.yk_image_chooser_action_bar, actionParent);
        this.tvTitle = (TextView) this.actionView.findViewById(R.id.tv_title);
        this.clTitle = (CheckableLinearLayout) this.actionView.findViewById(R.id.cl_title);
        // Starts on the all-photos label until a gallery is picked.
        this.tvTitle.setText(R.string.label_all_photos___img);
        this.actionView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKImageChooserActivity.this.onBackPressed();
            }
        });
        this.clTitle.setOnCheckedChangeListener(new CheckableLinearLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(View parent, boolean isCheck) {
                if (isCheck) {
                    YKImageChooserActivity.this.showGalleryList();
                } else {
                    YKImageChooserActivity.this.hideGalleryList();
                }

            }
        });
    }

    @Override
    public void onGalleryChange(Gallery item) {
        this.tvTitle.setText(item.getName());
    }

    @Override
    public void onGalleryShowChange(boolean isShow) {
        // Keeps the title's checked state equal to whether the gallery list is shown.
        this.clTitle.setChecked(isShow);
    }
}
