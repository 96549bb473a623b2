/*
 * Shows the signed-in user's avatar, name and merchant id name, and opens other screens from the
 * rows of the profile page. Views are bound in onCreateView before onActivityCreated starts
 * getUserInfo. The user that request returns is stored in Session and drawn by showUserInfo; if
 * the request returns null, the user already held in Session is drawn instead. UserDetailActivity
 * is started for a result with request code 1, and on RESULT_OK the user is read again from
 * Session and redrawn. onDestroyView unbinds the views and cancels the user request.
 */
package com.dratenia.yunke.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.fragments.RefreshFragment;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.AdviserListActivity;
import com.dratenia.yunke.activity.CodeCardActivity;
import com.dratenia.yunke.activity.CouponActivity;
import com.dratenia.yunke.activity.DebugActivity;
import com.dratenia.yunke.activity.SettingActivity;
import com.dratenia.yunke.activity.ShareAppActivity;
import com.dratenia.yunke.activity.UserDetailActivity;
import com.dratenia.yunke.api.ykuser.YKUserApi;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.makeramen.rounded.RoundedImageView;

public class UserFragment extends RefreshFragment {

    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_merchant_id_name)
    TextView tvMerchantIdName;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    private Unbinder unbinder;
    /**
     * Pixel size computed once in onCreate by CommonUtil.dp2px from 74, then passed to
     * ImageUtil.getImagePath2 as the size to request for the avatar.
     */
    private int logoSize;

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logoSize = CommonUtil.dp2px(getContext(), 74);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The debug row is hidden on every inflation, so the onDebug handler the binding still
        // attaches to it cannot be reached by tapping.
        view.findViewById(R.id.debug_layout)
                .setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so progressBar and the text views are already bound when the
        // request starts.
        getUserInfo();
    }

    @Override
    public void refresh(Object... objects) {

    }

    /**
     * Null until the first request. getUserInfo uses it to tell whether a request is in flight,
     * and onDestroyView cancels it.
     */
    private HljHttpSubscriber getUserInfoSubscriber;

    private void getUserInfo() {
        // A new request starts only when none exists or the last one has ended, so calls made
        // while one is loading send no duplicate.
        if (getUserInfoSubscriber == null || getUserInfoSubscriber.isUnsubscribed()) {
            getUserInfoSubscriber = HljHttpSubscriber.buildSubscriber(
                    getContext())
                    .setOnNextListener(new SubscriberOnNextListener<YKUser>() {
                        @Override
                        public void onNext(YKUser user) {
                            // The subscriber is built with setDataNullable(true), so a null user
                            // can arrive here and the copy kept in Session is shown instead.
                            // Otherwise the fresh user replaces the Session copy before it is
                            // displayed.
                            if (user == null) {
                                user = Session.getInstance()
                                        .getCurrentUser(getContext());
                            } else {
                                Session.getInstance()
                                        .setCurrentUser(getContext(), user);
                            }
                            showUserInfo(user);
                        }
                    })
                    .setDataNullable(true)
                    .setProgressBar(progressBar)
                    .build();
            YKUserApi.getUserInfoObb()
                    .subscribe(getUserInfoSubscriber);
        }
    }

    /**
     * Loads the avatar through Glide at logoSize with animation turned off, using the primary
     * avatar icon both while loading and on failure, then fills the name and merchant id name.
     */
    private void showUserInfo(YKUser user) {
        Glide.with(getContext())
                .load(ImageUtil.getImagePath2(user.getAvatar(), logoSize))
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.icon_avatar_primary)
                        .error(R.mipmap.icon_avatar_primary))
                .into(imgAvatar);
        tvName.setText(user.getName());
        tvMerchantIdName.setText(user.getMerchantIdName());
    }

    @OnClick(R.id.debug_layout)
    void onDebug() {
        onDebugConsole();
    }

    @OnClick(R.id.user_layout)
    void onGoUserDetail() {
        // Request code 1 is matched in onActivityResult so the profile is redrawn after the detail
        // screen returns.
        startActivityForResult(new Intent(getContext(), UserDetailActivity.class), 1);
        // Called right after starting the activity so the new screen slides in from the right;
        // every other row handler does the same.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);

    }

    @OnClick(R.id.qr_code_layout)
    void onGoCodeCard() {
        startActivity(new Intent(getContext(), CodeCardActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    @OnClick(R.id.adviser_layout)
    void onGoAdviser() {
        startActivity(new Intent(getContext(), AdviserListActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    @OnClick(R.id.share_app_layout)
    void onGoShareApp() {
        startActivity(new Intent(getContext(), ShareAppActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }

    @OnClick(R.id.setting_layout)
    void onGoSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }
    @OnClick(R.id.coupon_layout)
    void onCoupon() {
        startActivity(new Intent(getContext(), CouponActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 causes a redraw, and the user is read from Session,
        // not from the returned Intent. Every result is still passed on to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showUserInfo(Session.getInstance()
                            .getCurrentUser(getContext()));
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancels an unfinished user request; otherwise onNext could call showUserInfo after
        // unbind has set the view fields to null.
        CommonUtil.unSubscribeSubs(getUserInfoSubscriber);
    }

    /**
     * Reached only through the debug row, which onCreateView hides.
     */
    private void onDebugConsole() {
        Intent intent = new Intent(getContext(), DebugActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }
}
