/*
 * Shows one adviser's profile from the launching intent: avatar, name, gender label, phone,
 * department with optional title, and fans count. Nothing is fetched here; if the "user" extra is
 * missing or is not a YKUser, every view keeps its layout default.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.models.User;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.GenderEnum;
import com.makeramen.rounded.RoundedImageView;

public class AdviserDetailActivity extends HljBaseActivity {

    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.img_avatar) RoundedImageView imgAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_department_name_title) TextView tvDepartmentNameTitle;
    @BindView(R.id.tv_fans_sum) TextView tvFansSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_detail);
        ButterKnife.bind(this);

        User user = getIntent().getParcelableExtra("user");
        // Only a YKUser carries the adviser fields; a null extra also fails instanceof, so nothing
        // is filled in that case.
        if (user instanceof YKUser) {
            YKUser ykUser = (YKUser) user;
            // The avatar path is requested at 50dp converted to pixels for this screen's density;
            // the same icon shows while loading and on failure, with no transition animation.
            Glide.with(this)
                    .load(ImageUtil.getImagePath2(
                            ykUser.getAvatar(),
                            CommonUtil.dp2px(this, 50)))
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_avatar_primary)
                            .error(R.mipmap.icon_avatar_primary)
                            .dontAnimate())
                    .into(imgAvatar);
            tvName.setText(ykUser.getName());
            tvGender.setText(GenderEnum.getGenderName(ykUser.getGender()));
            tvPhone.setText(ykUser.getPhone());
            // With no title only the department name shows; otherwise both are joined by a hyphen,
            // so department "Sales" and title "Manager" give "Sales-Manager".
            if (TextUtils.isEmpty(ykUser.getTitle())) {
                tvDepartmentNameTitle.setText(ykUser.getDepartmentName());

            } else {
                tvDepartmentNameTitle.setText(ykUser.getDepartmentName() + "-" + ykUser.getTitle());
            }
            // The count goes through String.valueOf so setText takes it as text, not as a string
            // resource id.
            tvFansSum.setText(String.valueOf(ykUser.getFansSum()));
        }
    }
}
