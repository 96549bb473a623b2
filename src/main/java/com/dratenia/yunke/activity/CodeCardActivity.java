/*
 * Shows the signed-in user's QR code card, taking name, category, avatar and QR image from the
 * session user. On start it also fetches a background image path and share data from the server.
 * The share button goes through the permissions dispatcher for storage access and then opens a
 * share dialog. The dialog's choice returns through onDialogClick, which shares through ShareUtil
 * to one of two targets, or hides the bottom bar and saves a capture of layoutView. The coupon
 * button opens the coupon share screen only for users with an activated card and otherwise shows a
 * hint dialog, and onDestroy releases both requests and both dialogs.
 */
package com.dratenia.yunke.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.models.ShareInfo;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.hljsharelibrary.utils.ShareUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.qrcode.CodeApi;
import com.dratenia.yunke.api.share.ShareApi;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.Util;
import com.dratenia.yunke.widget.CodeAndCouponShareDialog;
import com.makeramen.rounded.RoundedImageView;

import org.joda.time.DateTime;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;

@RuntimePermissions
public class CodeCardActivity extends HljBaseActivity implements CodeAndCouponShareDialog
        .OnDialogClickListener {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_glad)
    TextView tvGlad;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.layout_code)
    RelativeLayout layoutCode;
    @BindView(R.id.tv_code_hint)
    TextView tvCodeHint;
    @BindView(R.id.tv_immediately_share)
    TextView tvImmediatelyShare;
    @BindView(R.id.tv_add_coupon_share)
    TextView tvAddCouponShare;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.layout_view)
    RelativeLayout layoutView;
    @BindView(R.id.layout_bottom)
    View layoutBottom;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Screen size in pixels, read once in initWidget and reused later to size the background
     * request.
     */
    private Point size;
    /**
     * 80dp in pixels, used as the requested avatar size.
     */
    private int logoSize;

    /**
     * Kept so onDestroy can cancel the background request.
     */
    private HljHttpSubscriber initSubscriber;
    private HljHttpSubscriber shareInfoSubscriber;
    private CodeAndCouponShareDialog dialog;
    /**
     * Stays null until the share-info request succeeds, and the dialog and ShareUtil get whatever
     * value is held when they use it.
     */
    private ShareInfo shareInfo;
    private Dialog actCardDialog;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_card);
        ButterKnife.bind(this);
        initWidget();
        initLoad();
    }

    private void initWidget() {
        logoSize = Util.dip2px(this, 80);
        size = CommonUtil.getDeviceSize(this);
        // Integer division runs first, so a screen 1080 px wide gives 1080*9/16 = 607 for the
        // square code frame and 1080*15/32 = 506 for the QR image inside it.
        int layoutCodeWidth = Math.round(size.x * 9 / 16);
        int imgCodeWidth = Math.round(size.x * 15 / 32);
        layoutCode.getLayoutParams().width = layoutCodeWidth;
        layoutCode.getLayoutParams().height = layoutCodeWidth;
        imgCode.getLayoutParams().width = imgCodeWidth;
        imgCode.getLayoutParams().height = imgCodeWidth;
        // The content spans exactly one screen height, and the background stops 45dp short of
        // that.
        layoutContent.getLayoutParams().height = size.y;
        imgBg.getLayoutParams().height = size.y - Util.dip2px(this, 45);

        YKUser user = Session.getInstance()
                .getCurrentUser(this);
        // With no session user, the texts keep their layout values and neither image is requested.
        if (user != null) {
            tvName.setText(user.getName());
            tvCategory.setText(getString(R.string.label_shop_category, user.getMerchantIdName()));
            String avatar = ImageUtil.getAvatar(user.getAvatar(), logoSize);
            Glide.with(this)
                    .load(avatar)
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_avatar_primary)
                            .centerCrop()
                            .dontAnimate())
                    .into(imgAvatar);
            // The QR image is requested at the same pixel width it is drawn at.
            String code = ImageUtil.getImagePath(user.getQRCode(), imgCodeWidth);
            Glide.with(this)
                    .load(code)
                    .apply(new RequestOptions().centerCrop())
                    .into(imgCode);
        }
    }

    private void initLoad() {
        initBg();
        initShareInfo();
    }

    /**
     * The empty view is tied to this request, not to the share-info request.
     */
    private void initBg() {
        initSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progressBar)
                .setEmptyView(emptyView)
                .setOnNextListener(new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String data) {
                        // The response is an image path, requested at the screen's pixel width.
                        String path = ImageUtil.getImagePath(data, size.x);
                        Glide.with(CodeCardActivity.this)
                                .load(path)
                                .into(imgBg);
                    }
                })
                .build();
        Observable<String> observable = CodeApi.getGuidePic();
        observable.subscribe(initSubscriber);
    }

    private void initShareInfo() {
        // A new subscriber is built only when none exists or the last one has finished.
        if (shareInfoSubscriber == null || shareInfoSubscriber.isUnsubscribed()) {
            shareInfoSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setProgressBar(progressBar)
                    .setOnNextListener(new SubscriberOnNextListener<ShareInfo>() {
                        @Override
                        public void onNext(ShareInfo shareInfo) {
                            CodeCardActivity.this.shareInfo = shareInfo;
                        }
                    })
                    .build();
        }
        Observable<ShareInfo> observable = ShareApi.getQrcodeShareInfo();
        observable.subscribe(shareInfoSubscriber);
    }

    /**
     * Routed through the dispatcher so that the storage permissions are checked, and requested if
     * needed, before the dialog opens.
     */
    @OnClick(R.id.tv_immediately_share)
    void onImmediatelyShare() {
        CodeCardActivityPermissionsDispatcher.showTitleDialogWithCheck(this);
    }

    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    void showTitleDialog() {
        // A dialog that is already on screen is left alone. Otherwise the single instance is built
        // on first use and reused after that.
        if (dialog == null || !dialog.isShowing()) {
            if (dialog == null) {
                dialog = new CodeAndCouponShareDialog(this, R.style.FullScreenDialog);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_code_share,
                        null,
                        false);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                // Clicks inside the dialog come back to onDialogClick.
                dialog.setOnClickListener(this);
            }
            // The dialog receives `shareInfo` each time it is shown, so it gets whatever value is
            // held at that moment.
            dialog.setShareInfo(shareInfo);
            dialog.show();
        }
    }

    @OnClick(R.id.tv_add_coupon_share)
    void addCouponShare() {
        YKUser user = Session.getInstance()
                .getCurrentUser(this);
        // With no session user the click does nothing.
        if (user != null) {
            if (user.isActYxCard()) {
                Intent intent = new Intent(this, AddCouponShareActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
            } else if (actCardDialog == null || !actCardDialog.isShowing()) {
                if (actCardDialog == null) {
                    actCardDialog = DialogUtil.createSingleButtonDialog(this,
                            getString(R.string.label_coupon_act_hint1),
                            getString(R.string.label_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actCardDialog.dismiss();
                                }
                            });
                }
                actCardDialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Lets the dispatcher open the dialog once the requested permissions are granted.
        CodeCardActivityPermissionsDispatcher.onRequestPermissionsResult(
                this,
                requestCode,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Cancelling both requests keeps their callbacks from touching views after destruction.
        if (initSubscriber != null && !initSubscriber.isUnsubscribed()) {
            initSubscriber.unsubscribe();
        }
        if (shareInfoSubscriber != null && !shareInfoSubscriber.isUnsubscribed()) {
            shareInfoSubscriber.unsubscribe();
        }
        // Any dialog still showing is dismissed before the activity goes away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (actCardDialog != null && actCardDialog.isShowing()) {
            actCardDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Copies the title and description from the dialog's ShareInfo onto the stored one, which
     * changes the object the dialog receives on its next show. If either is null nothing is
     * copied, and ShareUtil is still built around the stored value.
     */
    private void initShareUtil(ShareInfo si) {
        if (si != null && shareInfo != null) {
            shareInfo.setTitle(si.getTitle());
            shareInfo.setDesc(si.getDesc());
        }
        shareUtil = new ShareUtil(this, shareInfo, null);
    }

    @Override
    public void onDialogClick(View view, ShareInfo shareInfo, int type) {
        initShareUtil(shareInfo);
        // Any other value does nothing after initShareUtil.
        switch (type) {
            case PENG_YOU:
                shareUtil.shareToPengYou();
                // The bottom bar is made visible again, which undoes the hide left by an earlier
                // save.
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case WE_CHAT:
                shareUtil.shareToWeiXing();
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case SAVE:
                // The bottom bar is hidden before layoutView is captured, and it stays hidden
                // until a share option or close is chosen.
                layoutBottom.setVisibility(View.GONE);
                Util.saveImageToLocalFile(this,
                        Util.saveViewScreenShoot(layoutView),
                        new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                break;
            case CLOSE:
                layoutBottom.setVisibility(View.VISIBLE);
                break;
        }
    }
}
