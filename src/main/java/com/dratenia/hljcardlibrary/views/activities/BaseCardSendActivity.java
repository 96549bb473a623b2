/*
 * Lets the user prepare and send a share of a card. onCreate loads the card's saved share title
 * and text into the edit fields. A picture can be picked from the gallery or taken with the
 * camera, each through a permission check, and its Uri is kept in shareImage. Every share button
 * runs share(). That method first saves the edited title and text; only when the server answers
 * does it build an ACTION_SEND intent from the answer and open the system chooser. The load and
 * save requests are held so onDestroy can cancel them.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcardlibrary.api.CardApi;
import com.dratenia.hljcardlibrary.models.Card;
import com.dratenia.hljcommonlibrary.models.MinProgramShareInfo;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.FileUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;

import java.io.File;
import java.util.Arrays;

import permissions.dispatcher.PermissionRequest;

/**
 * Sends a card (extra "card"): loads its share title and text, lets them be edited with a share
 * picture, saves them and hands the card link to a share app.
 */
public class BaseCardSendActivity extends HljBaseNoBarActivity {
    /**
     * Request codes that tell onActivityResult whether a result came from the gallery or the
     * camera.
     */
    private static final int PICK_PHOTO = 11;
    private static final int TAKE_PHOTO = 12;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.ll_pengyou)
    LinearLayout llPengyou;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.ll_sina)
    LinearLayout llSina;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.action_holder_layout)
    LinearLayout actionHolderLayout;

    /**
     * Null when the intent has no card. Nothing loads then, and every share is refused.
     */
    protected Card card;
    /** The picture picked for the share, sent with the link; null for none. */
    private Uri shareImage;
    /** Where the camera writes the photo it takes. */
    private Uri photoUri;
    /**
     * Held so that onDestroy can cancel the load.
     */
    private HljHttpSubscriber loadSubscriber;
    private HljHttpSubscriber saveSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_send___card);
        ButterKnife.bind(this);
        card = getIntent().getParcelableExtra("card");
        initView();
        if (card != null) {
            // While loading this shows the progress bar, then either the content or the empty
            // view.
            loadSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setProgressBar(progressBar)
                    .setEmptyView(emptyView)
                    .setContentView(llView)
                    .setOnNextListener(new SubscriberOnNextListener<MinProgramShareInfo>() {
                        @Override
                        public void onNext(MinProgramShareInfo info) {
                            showEditContentWithTitle(info);
                        }
                    })
                    .build();
            CardApi.getShareInfo(card.getId())
                    .subscribe(loadSubscriber);
        }
    }

    /** Hook run once the views are bound, before the share text loads. */
    protected void initView() {
    }

    /** Shows the loaded share title and text in the edit fields. */
    public void showEditContentWithTitle(MinProgramShareInfo info) {
        etTitle.setText(info.getTitle());
        etShareContent.setText(info.getDesc());
    }

    /**
     * Item 0 picks a photo and item 1 takes one. Each goes through the permission dispatcher
     * rather than starting directly.
     */
    void showPopup(View view) {
        DialogUtil.createListDialog(this,
                Arrays.asList(getString(R.string.label_pick_photo___card),
                        getString(R.string.label_take_photo___card)),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (position == 0) {
                            BaseCardSendActivityPermissionsDispatcher.onReadPhotosWithCheck(
                                    BaseCardSendActivity.this);
                        } else {
                            BaseCardSendActivityPermissionsDispatcher.onTakePhotosWithCheck(
                                    BaseCardSendActivity.this);
                        }
                    }
                })
                .show();
    }

    void onReadPhotos() {
        // The gallery answers with a Uri in the result's data.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                PICK_PHOTO);
    }

    void onTakePhotos() {
        // The camera returns no picture itself; it writes into the file passed as EXTRA_OUTPUT.
        // That is why photoUri is stored before the intent starts.
        File file = FileUtil.createImageFile();
        photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(
                this,
                getPackageName(),
                file) : Uri.fromFile(file);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore
                .EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), TAKE_PHOTO);
    }

    void onRationaleReadExternal(PermissionRequest request) {
        showRationale(request);
    }

    void onRationaleCamera(PermissionRequest request) {
        showRationale(request);
    }

    /**
     * Both rationales show the same message and pass the request along, so the dialog can proceed
     * with it or cancel it.
     */
    private void showRationale(final PermissionRequest request) {
        DialogUtil.createRationaleDialog(this, getString(R.string.msg_photo_permission___card), request)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which decides whether the pending photo
        // action runs.
        BaseCardSendActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture keeps the previous share picture.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A gallery result counts only when its data carries a Uri.
        if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
            shareImage = data.getData();
            ivShare.setImageURI(shareImage);
        } else if (requestCode == TAKE_PHOTO && photoUri != null) {
            // The photo is read from the Uri chosen before the capture.
            shareImage = photoUri;
            ivShare.setImageURI(shareImage);
        }
    }

    /**
     * All six share buttons take the same path; the chooser decides the target app.
     */
    void onSharePengyou() {
        share();
    }

    void onShareWx() {
        share();
    }

    void onShareQQ() {
        share();
    }

    void onShareZone() {
        share();
    }

    void onShareSina() {
        share();
    }

    void onShareMessage() {
        share();
    }

    /**
     * Saves the edited title and text on the card, then offers the title, text, link (and the
     * picked picture) to a share app.
     */
    private void share() {
        final String title = etTitle.getText()
                .toString()
                .trim();
        // Unlike the title, the text is sent untrimmed and may be empty.
        final String desc = etShareContent.getText()
                .toString();
        // The title is trimmed first, so a title of only spaces counts as empty.
        if (card == null || TextUtils.isEmpty(title)) {
            ToastUtil.showToast(this, null, R.string.msg_share_title_empty___card);
            return;
        }
        // Drops a save still running from an earlier tap, so one request's answer at a time can
        // open the chooser.
        CommonUtil.unSubscribeSubs(saveSubscriber);
        saveSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressDialog(DialogUtil.createProgressDialog(this))
                .setOnNextListener(new SubscriberOnNextListener<MinProgramShareInfo>() {
                    @Override
                    public void onNext(MinProgramShareInfo info) {
                        // The title and text come from the server's answer, not from the fields.
                        // For card 42, the text ends with a newline, then the card host followed
                        // by "card/42". With no picture, the type is plain text.
                        Intent send = new Intent(Intent.ACTION_SEND).setType(shareImage == null ?
                                "text/plain" : "image/*")
                                .putExtra(Intent.EXTRA_SUBJECT, info.getTitle())
                                .putExtra(Intent.EXTRA_TEXT,
                                        info.getDesc() + "\n" + HljCard.getCardUrl("card/" + card
                                                .getId()));
                        // The read grant lets the chosen app open the picture's Uri.
                        if (shareImage != null) {
                            send.putExtra(Intent.EXTRA_STREAM, shareImage)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivity(Intent.createChooser(send, info.getTitle()));
                    }
                })
                .build();
        // The share starts only after this save answers.
        CardApi.editShareInfo(card.getId(), title, desc)
                .subscribe(saveSubscriber);
    }

    @Override
    protected void onDestroy() {
        // Cancels both requests, so no field update or chooser follows a destroyed screen.
        CommonUtil.unSubscribeSubs(loadSubscriber, saveSubscriber);
        super.onDestroy();
    }
}
