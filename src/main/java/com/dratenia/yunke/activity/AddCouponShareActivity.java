/*
 * Lets the user pick coupons, fetch share info for them, and then either share it through the
 * share dialog or save a rendered card as an image. onAddCoupon opens a selection screen; its
 * result replaces couponList, and addCouponView and showAddLayout rebuild the rows. Confirm goes
 * through the permission dispatcher to confirmRequest, which fetches share info only when none is
 * cached and then opens the dialog. The dialog reports the user's choice to onDialogClick. That
 * method shares, shows the bottom controls again, or calls onScreenShot to draw the card in a view
 * inflated from a ViewStub and save it.
 */
package com.dratenia.yunke.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratenia.hljcommonlibrary.models.ShareInfo;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.hljsharelibrary.utils.ShareUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.share.ShareApi;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.model.selectedable.SelectMode;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.Util;
import com.dratenia.yunke.viewholder.coupon.CouponItemViewHolder;
import com.dratenia.yunke.widget.CodeAndCouponShareDialog;
import com.makeramen.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;

@RuntimePermissions
public class AddCouponShareActivity extends HljBaseActivity implements CodeAndCouponShareDialog
        .OnDialogClickListener {
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_add_coupon)
    RelativeLayout layoutAddCoupon;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.layout_confirm)
    LinearLayout layoutConfirm;
    @BindView(R.id.layout_scroll)
    RelativeLayout layoutScroll;

    /**
     * Built on first use and reused afterwards; each show hands it the current share info.
     */
    private CodeAndCouponShareDialog dialog;
    /**
     * Set by a successful fetch and cleared when the chosen coupons change, so a later confirm
     * reuses it only for the same coupons.
     */
    private ShareInfo shareInfo;
    /**
     * Avatar size in pixels for 80dp, for example 240 at density 3.0. It is used to request both
     * the header avatar and the card avatar.
     */
    private int logoSize;

    /**
     * Current session user, possibly null. A null user leaves the header unfilled and makes a save
     * end in the toast branch of onScreenShot.
     */
    private YKUser user;
    /**
     * Kept so a request still running can be reused by confirmRequest and cancelled in onDestroy.
     */
    private HljHttpSubscriber shareInfoSubscriber;
    private ShareUtil shareUtil;
    /**
     * Chosen coupons in display order. A selection result replaces the whole list, and a row
     * deletion removes one entry.
     */
    private LinkedList<Coupon> couponList;


    /**
     * Request code for the coupon selection screen; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int REQUEST_CODE = 10;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Root of the inflated card. A ViewStub inflates only once, so this keeps the view for later
     * saves.
     */
    private View screenShotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon_share);
        // Binding must come before initWidget, which writes into the bound views. initConstants
        // must run before initWidget so that logoSize is set.
        ButterKnife.bind(this);
        initConstants();
        initWidget();
    }

    private void initWidget() {
        user = Session.getInstance()
                .getCurrentUser(this);
        if (user != null) {
            tvName.setText(user.getName());
            tvProperty.setText(getString(R.string.label_shop_category, user.getMerchantIdName()));
            // logoSize sets the size of the requested avatar; the placeholder shows until Glide
            // finishes loading.
            String avatar = ImageUtil.getAvatar(user.getAvatar(), logoSize);
            Glide.with(this)
                    .load(avatar)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_avatar_primary)
                            .centerCrop()
                            .dontAnimate())
                    .into(imgAvatar);
        }
    }

    private void initConstants() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        couponList = new LinkedList<>();
        // 80dp is converted to pixels with rounding, for example density 2.75 gives 220.
        logoSize = Math.round(80 * dm.density);
    }

    /**
     * Does nothing while the dialog is already showing. The current share info is handed to the
     * dialog on each show.
     */
    void showTitleDialog() {
        if (dialog == null || !dialog.isShowing()) {
            if (dialog == null) {
                dialog = new CodeAndCouponShareDialog(this, R.style.FullScreenDialog);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_code_share,
                        null,
                        false);
                dialog.setContentView(dialogView);
                dialog.setOnClickListener(this);
            }
            dialog.setShareInfo(shareInfo);
            dialog.show();
        }
    }

    @OnClick(R.id.tv_confirm)
    void onConfirm() {
        // The dispatcher calls confirmRequest at once when both storage permissions are held, and
        // otherwise only after the user grants them.
        AddCouponShareActivityPermissionsDispatcher.confirmRequestWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.READ_EXTERNAL_STORAGE})
    protected void confirmRequest() {
        // Share info cached from an earlier fetch for the same coupons skips the network.
        if (shareInfo == null) {
            // A subscriber that is still running is reused. One that has finished is replaced,
            // because an unsubscribed rx Subscriber receives nothing more.
            if (shareInfoSubscriber == null || shareInfoSubscriber.isUnsubscribed()) {
                shareInfoSubscriber = HljHttpSubscriber.buildSubscriber(this)
                        .setProgressBar(progressBar)
                        .setOnNextListener(new SubscriberOnNextListener<ShareInfo>() {
                            @Override
                            public void onNext(ShareInfo shareInfo) {
                                // A null result is dropped, leaving shareInfo null so the next
                                // confirm fetches again.
                                if (shareInfo != null) {
                                    AddCouponShareActivity.this.shareInfo = shareInfo;
                                    showTitleDialog();
                                }
                            }
                        })
                        .build();
            }
            // Joins the coupon ids with commas and removes the trailing one, so ids 12 and 40 give
            // "12,40". An empty list gives an empty string.
            StringBuilder cardId = new StringBuilder();
            for (Coupon coupon : couponList) {
                cardId.append(coupon.getId())
                        .append(",");
            }
            if (cardId.length() > 0) {
                cardId.deleteCharAt(cardId.lastIndexOf(","));
            }
            Observable<ShareInfo> observable = ShareApi.getCardCouponQrcodeShareInfo(cardId
                    .toString());
            // Subscribing starts the request; onNext then caches the result and opens the dialog.
            observable.subscribe(shareInfoSubscriber);
        } else {
            showTitleDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Lets the dispatcher finish a pending confirm before the base class sees the result.
        AddCouponShareActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fetch so its onNext cannot open the dialog on a finished activity.
        if (shareInfoSubscriber != null && !shareInfoSubscriber.isUnsubscribed()) {
            shareInfoSubscriber.unsubscribe();
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDialogClick(View view, ShareInfo shareInfo, int type) {
        // Rebuilds shareUtil on every choice, including SAVE and CLOSE, using the title and
        // description the dialog passed in.
        initShareUtil(shareInfo);
        switch (type) {
            case PENG_YOU:
                shareUtil.shareToPengYou();
                // Sharing brings back the bottom controls that onScreenShot may have hidden.
                layoutConfirm.setVisibility(View.VISIBLE);
                layoutAddCoupon.setVisibility(View.VISIBLE);
                break;
            case WE_CHAT:
                shareUtil.shareToWeiXing();
                layoutConfirm.setVisibility(View.VISIBLE);
                layoutAddCoupon.setVisibility(View.VISIBLE);
                break;
            case SAVE:
                onScreenShot();
                break;
            case CLOSE:
                layoutConfirm.setVisibility(View.VISIBLE);
                layoutAddCoupon.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initShareUtil(ShareInfo si) {
        // The dialog's title and description are copied onto the cached shareInfo, so later shares
        // use them too. If either object is null, nothing is copied and the cached value is used
        // as it is.
        if (si != null && shareInfo != null) {
            shareInfo.setTitle(si.getTitle());
            shareInfo.setDesc(si.getDesc());
        }
        shareUtil = new ShareUtil(this, shareInfo, null);
    }


    // Renders the share card off-screen and saves it as an image once the QR code is loaded
    public void onScreenShot() {
        // Bottom controls stay hidden until a later dialog choice of PENG_YOU, WE_CHAT or CLOSE
        // shows them again.
        layoutConfirm.setVisibility(View.GONE);
        layoutAddCoupon.setVisibility(View.GONE);
        if (screenShotView == null) {
            // The stub can inflate only once and is out of the hierarchy afterwards, so later
            // saves reuse screenShotView.
            screenShotView = viewStub.inflate();
            // INVISIBLE, unlike GONE, keeps the card measured and laid out while it is not drawn
            // on screen.
            screenShotView.setVisibility(View.INVISIBLE);
        } else {
            screenShotView.setVisibility(View.INVISIBLE);
        }
        screenShotView.setDrawingCacheBackgroundColor(getResources().getColor(R.color
                .colorBackground));
        // A fresh holder on each save rebinds the same card views and refills them from the
        // current user and couponList.
        final ScreenShotHolder holder = new ScreenShotHolder(this, screenShotView);
        holder.setUser(user);
        holder.setCouponList(couponList);
        // This must follow setUser, which sets the QR box width used here as the image size. With
        // a null user, codePath is null.
        String codePath = user == null ? null : ImageUtil.getImagePath(user.getQRCode(),
                holder.layoutCode.getLayoutParams().width);
        // An empty path shows a short toast and clears the QR image instead of saving.
        if (!CommonUtil.isEmpty(codePath)) {
            Glide.with(this)
                    .load(codePath)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(final Drawable resource,
                                Transition<? super Drawable> transition) {
                            // The QR image is set before the capture so the saved bitmap includes
                            // it. The file name is the current time formatted as year-month-day
                            // hours:minutes:seconds.
                            if (resource != null) {
                                holder.imgCode.setImageDrawable(resource);
                                Bitmap bitmap = Util.shotScrollView(holder.scrollView);
                                // A null capture skips the save without any message.
                                if (bitmap != null) {
                                    Util.saveImageToLocalFile(AddCouponShareActivity.this,
                                            bitmap,
                                            new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                                }
                            }
                        }
                    });

        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT)
                    .show();
            holder.imgCode.setImageBitmap(null);
        }
    }


    /**
     * Views of the off-screen card. As an inner class it uses the activity's getString, logoSize
     * and layout inflater.
     */
    class ScreenShotHolder {
        @BindView(R.id.img_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_property)
        TextView tvProperty;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.img_code)
        ImageView imgCode;
        @BindView(R.id.layout_code)
        RelativeLayout layoutCode;
        @BindView(R.id.layout_share)
        LinearLayout layoutShare;
        @BindView(R.id.scroll_view)
        ScrollView scrollView;

        private Context mContext;

        ScreenShotHolder(Context mContext, View view) {
            // Binds the fields from the card view before any setter touches them.
            ButterKnife.bind(this, view);
            this.mContext = mContext;
        }

        public void setUser(YKUser user) {
            if (user != null) {
                Point size = CommonUtil.getDeviceSize(mContext);
                // Makes the QR box a square three eighths of the screen width, so a width of 1080
                // pixels gives 405.
                layoutCode.getLayoutParams().width = Math.round(size.x * 3 / 8);
                layoutCode.getLayoutParams().height = Math.round(size.x * 3 / 8);
                tvName.setText(user.getName());
                tvProperty.setText(getString(R.string.label_shop_category, user.getMerchantIdName()));

                String avatar = ImageUtil.getAvatar(user.getAvatar(), logoSize);
                Glide.with(mContext)
                        .load(avatar)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_avatar_primary)
                                .centerCrop()
                                .dontAnimate())
                        .into(imgAvatar);
            }
        }

        public void setCouponList(List<Coupon> couponList) {
            // Rows use the SCREEN_SHOT style with no listener, unlike the activity's deletable
            // rows. A null list leaves the previous rows in place.
            if (couponList != null) {
                layoutContent.setVisibility(View.VISIBLE);
                layoutContent.removeAllViews();
                int size = couponList.size();
                for (int i = 0; i < size; i++) {
                    Coupon coupon = couponList.get(i);
                    View couponView = AddCouponShareActivity.this.getLayoutInflater()
                            .inflate(R.layout.coupon_select_item, layoutContent, false);
                    CouponItemViewHolder holder = new CouponItemViewHolder(AddCouponShareActivity
                            .this, couponView);
                    SelectAble<Coupon> selectAble = new SelectMode<>();
                    selectAble.setItem(coupon);
                    holder.setStyle(CouponItemViewHolder.SCREEN_SHOT);
                    holder.setCoupon(selectAble, i);
                    layoutContent.addView(couponView);
                }
            }
        }

    }

    @OnClick(R.id.layout_add_coupon)
    void onAddCoupon() {
        Intent intent = new Intent(this, CouponSelectListActivity.class);
        // Passes a limit of 3 and the current selection to the picker.
        intent.putExtra("limit", 3);
        intent.putExtra("selectedList", couponList);
        startActivityForResult(intent, AddCouponShareActivity.REQUEST_CODE);
    }


    /**
     * Rebuilds every row from couponList, which has changed, so the share info fetched for the
     * old coupons is let go. The null check covers calls after the views were unbound.
     */
    private void addCouponView() {
        shareInfo = null;
        if (layoutContent != null) {
            layoutContent.setVisibility(View.VISIBLE);
            layoutContent.removeAllViews();
            int size = couponList.size();
            for (int i = 0; i < size; i++) {
                final Coupon coupon = couponList.get(i);
                View couponView = getLayoutInflater().inflate(R.layout.coupon_select_item,
                        layoutContent,
                        false);
                // Each row is built in DELETED style, with its index as its position.
                CouponItemViewHolder holder = new CouponItemViewHolder(this, couponView);
                SelectAble<Coupon> selectAble = new SelectMode<>();
                selectAble.setItem(coupon);
                holder.setStyle(CouponItemViewHolder.DELETED);
                holder.setCoupon(selectAble, i);
                holder.setListener(new CouponItemViewHolder.OnCouponSelectedListener() {
                    @Override
                    public void onItemSelected(Coupon coupon, int position) {

                    }

                    @Override
                    public void onItemDeleted(Coupon coupon, int position) {
                        // Removes the first equal coupon rather than the one at position. It then
                        // rebuilds every row and updates the add and confirm controls.
                        couponList.remove(coupon);
                        addCouponView();
                        showAddLayout();
                    }
                });
                layoutContent.addView(couponView);
            }
        }
    }

    private void showAddLayout() {
        // The add row shows below three coupons, so 2 shows it and 3 hides it. Confirm is enabled
        // only when there is at least one coupon.
        if (couponList.size() < 3) {
            layoutAddCoupon.setVisibility(View.VISIBLE);
        } else {
            layoutAddCoupon.setVisibility(View.GONE);

        }
        layoutConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setEnabled(couponList.size() > 0);
        viewBottom.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the coupon picker that carries data is used; anything else
        // goes straight to the base class.
        if (requestCode == AddCouponShareActivity.REQUEST_CODE && resultCode == RESULT_OK && data
                != null) {
            // A missing coupons extra leaves the current selection untouched.
            ArrayList<Coupon> coupons = (ArrayList<Coupon>) data.getSerializableExtra("coupons");
            if (coupons != null) {
                // Clearing before adding makes the result replace the selection rather than extend
                // it.
                couponList.clear();
                couponList.addAll(coupons);
                for (Coupon coupon : couponList) {
                    Log.e("coupon", coupon.getTitle());
                }
                addCouponView();
                showAddLayout();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
