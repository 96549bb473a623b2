/*
 * Builds and posts one mass message to a set of recipients fixed when the screen opens. initData
 * picks the recipients from the intent. An existing MassMessage wins. Otherwise a group id is
 * looked up in Realm, or fan id strings are loaded from Realm in the background. Text, voice,
 * album or camera images, marketing terms, coupons, set meals and cases each become a YKMessage
 * that ends in sendMassMessage. Voice and images are uploaded first and sent only when the upload
 * completes. Only one post may be in flight at a time. The Realm and all subscriptions opened here
 * are released in onDestroy.
 */
package com.dratenia.yunke.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnCompletedListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.MainActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykchat.YKChatApi;
import com.dratenia.yunke.emoji.EmojiEditView;
import com.dratenia.yunke.emoji.EmojiMenuLayout;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.term.MarkerTermItem;
import com.dratenia.yunke.model.ykchat.ChatMedia;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.ActionIntentUtil;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.YKChatFileUploadBuilder;
import com.dratenia.yunke.websocket.SocketRealmHelper;
import com.dratenia.yunke.widget.MenuEditLayout;
import com.dratenia.yunke.widget.SpeakEditLayout;
import com.dratenia.yunke.widget.SpeakRecordView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.internal.util.SubscriptionList;

@RuntimePermissions
public class MassMessageCreateActivity extends HljBaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_content)
    EmojiEditView etContent;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.record_view)
    SpeakRecordView recordView;
    @BindView(R.id.speak_edit_layout)
    SpeakEditLayout speakEditLayout;
    @BindView(R.id.tv_send_to)
    TextView tvSendTo;
    @BindView(R.id.tv_send_hint)
    TextView tvSendHint;

    private InputMethodManager imm;//输入法
    /**
     * Worked out in the layout-change listener set in initView from the layout's height, not from
     * the input method itself. hideImm and showImm depend on it being right.
     */
    private boolean immIsShow;//输入法显示与隐藏
    /**
     * Only onRecordAudio sets this to true. Until then, speak touches go to the permission check
     * instead of the recorder.
     */
    private boolean audioPermissionChecked;//音频权限是否开启
    /**
     * Saved and restored under the key "currentUrl", so a camera result can still be handled if
     * the activity is recreated while the camera app is open.
     */
    private String currentPath;//拍照的地址
    /**
     * While this is non-null and still subscribed, sendMassMessage ignores new sends.
     */
    private Subscription postSubscription;
    /**
     * These codes must stay distinct, because onActivityResult tells results apart by them alone.
     */
    private final int REQUEST_ALBUM = 1;//打开相册
    private final int REQUEST_PHOTOGRAPH = 2;//拍照
    private final int REQUEST_MARKET_TERM = 3;//营销术语
    private final int REQUEST_COUPON = 4;//电子优惠券
    private final int REQUEST_SET_MEAL = 5;//发套餐
    private final int REQUEST_CASE = 6;//发案例
    /**
     * Opened in initData and closed in onDestroy. Group and fan lookups, and the copies taken from
     * them, go through it.
     */
    private Realm realm;
    /**
     * At most one of massMessage, ykGroup and fansList is set by initData. All three are passed as
     * they are to the send API.
     */
    private YKGroup ykGroup;
    /**
     * Stays null until the background fan query delivers. A send made before then passes null
     * here.
     */
    private List<YKFans> fansList;
    private Subscription loadSubscription;
    /**
     * Created lazily by the first upload, so it may still be null when onDestroy runs.
     */
    private SubscriptionList uploadSubscriptions;
    private MassMessage massMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mass_message);
        // Binding has to come before initData, which writes into the bound text views.
        ButterKnife.bind(this);
        initData();
        initView();

    }

    private void initData() {
        // A value of 0 means no group was passed. Only values above 0 are treated as a group.
        long groupId = getIntent().getLongExtra("groupId", 0);
        ArrayList<String> fansIds = getIntent().getStringArrayListExtra("fansIds");
        massMessage = getIntent().getParcelableExtra("mass_message");
        realm = Realm.getDefaultInstance();
        // A passed MassMessage takes priority over both groupId and fansIds, which are then
        // ignored.
        if (massMessage != null) {
            if (massMessage.getGroupId() > 0) {
                tvSendTo.setText(getString(R.string.label_mass_message_send_to_group,
                        massMessage.getGroupName()));
                tvSendHint.setText(R.string.label_hint_mass_message_send_to);
            } else {
                // The recipient count comes from the comma-separated id string; for example
                // "12,34,56" splits into 3.
                tvSendTo.setText(getString(R.string.label_mass_message_send_to_fans,
                        massMessage.getFansIds()
                                .split(",").length));
                tvSendHint.setText(massMessage.getFansNames());
            }
        } else if (groupId > 0) {
            loadGroup(groupId);
        } else if (fansIds != null && !fansIds.isEmpty()) {
            loadFans(fansIds);
        }
    }

    /**
     * Runs a synchronous Realm query on the calling thread. copyFromRealm makes a detached copy,
     * so the group no longer depends on the live Realm object. If no row matches, ykGroup stays
     * null and both labels keep their layout text.
     */
    private void loadGroup(long groupId) {
        YKGroup group = realm.where(YKGroup.class)
                .equalTo("id", groupId)
                .findFirst();
        if (group != null) {
            ykGroup = realm.copyFromRealm(group);
            tvSendTo.setText(getString(R.string.label_mass_message_send_to_group, group.getName()));
            tvSendHint.setText(R.string.label_hint_mass_message_send_to);
        }
    }

    /**
     * Each string is parsed with Long.valueOf, so a non-numeric id fails the whole chain into the
     * subscriber's error path. The ids are then gathered into one list for a single async "in"
     * query. Realm's observable can emit before the results load and again on later changes. The
     * filter waits for loaded results, and first() takes one and completes, so later database
     * changes don't rerun onNext.
     */
    private void loadFans(ArrayList<String> fansIds) {
        loadSubscription = Observable.from(fansIds)
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String s) {
                        return Long.valueOf(s);
                    }
                })
                .toList()
                .flatMap(new Func1<List<Long>, Observable<RealmResults<YKFans>>>() {
                    @Override
                    public Observable<RealmResults<YKFans>> call(List<Long> longs) {
                        return realm.where(YKFans.class)
                                .in("id", longs.toArray(new Long[longs.size()]))
                                .findAllAsync()
                                .asObservable();
                    }
                })
                .filter(new Func1<RealmResults<YKFans>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<YKFans> fans) {
                        return fans.isLoaded();
                    }
                })
                .first()
                .map(new Func1<RealmResults<YKFans>, List<YKFans>>() {
                    @Override
                    public List<YKFans> call(RealmResults<YKFans> fans) {
                        // Detaches the results from Realm, so the list can be kept in fansList and
                        // handed to the send API.
                        return realm.copyFromRealm(fans);
                    }
                })
                .subscribe(HljHttpSubscriber.buildSubscriber(this)
                        .setProgressBar(progressBar)
                        .setOnNextListener(new SubscriberOnNextListener<List<YKFans>>() {
                            @Override
                            public void onNext(List<YKFans> recipients) {
                                fansList = recipients;
                                // The count is the number of fans found in Realm. This can be
                                // fewer than the ids passed if some are missing there.
                                tvSendTo.setText(getString(R.string.label_mass_message_send_to_fans,
                                        fansList.size()));
                                // Names are joined with "、" and no trailing separator; for
                                // example, fans A, B and C give "A、B、C".
                                StringBuilder namesBuilder = new StringBuilder();
                                for (YKFans fans : fansList) {
                                    if (namesBuilder.length() > 0) {
                                        namesBuilder.append("、");
                                    }
                                    namesBuilder.append(fans.getShowName());
                                }
                                tvSendHint.setText(namesBuilder.toString());
                            }
                        })
                        .build());
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard isn't reported directly, so its state is inferred from how the root layout
        // resizes.
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                // Skips the first layout, where oldBottom is 0, and passes that don't change the
                // height. This way the edit layout is only told about real transitions.
                if (bottom != 0 && oldBottom != 0 && bottom != oldBottom) {
                    int height = getWindow().getDecorView()
                            .getHeight();
                    // For example, with a decor height of 2000 px, a layout 1400 px tall gives
                    // 0.7, which is below 0.8, so the keyboard counts as shown. A layout 1900 px
                    // tall gives 0.95, so it counts as hidden.
                    immIsShow = (double) (bottom - top) / height < 0.8;
                    if (immIsShow) {
                        speakEditLayout.onImmShow();
                    } else {
                        speakEditLayout.onImmHide();
                    }
                }
            }
        });
        initEditLayout();
    }

    private void initEditLayout() {
        YKUser user = Session.getInstance()
                .getCurrentUser(this);
        // Recordings are capped at 60 seconds. The recorder is also given the current user's YK
        // id, so a logged-in user is required here.
        recordView.setMaxSec(60);
        recordView.setUserName(String.valueOf(user.getYKId()));
        recordView.setFileCallback(new SpeakRecordView.OnRecordFileCallback() {
            @Override
            public void onDone(String filePath, double duration) {
                // Only the file path is used. The reported duration is dropped, and the voice goes
                // through the upload-then-send path.
                onSendVoice(filePath);
            }
        });
        recordView.setOnSpeakStatusListener(speakEditLayout);

        // Both panels are inflated without a parent and registered under the id of the button that
        // opens them. btn_face opens the emoji grid and btn_add opens the more-actions menu.
        EmojiMenuLayout emojiMenuLayout = (EmojiMenuLayout) View.inflate(this,
                R.layout.face_page_layout,
                null);
        initEmojiMenuLayout(emojiMenuLayout);

        View moreMenuLayout = View.inflate(this, R.layout.chat_menu_layout, null);

        initMoreMenuLayout(moreMenuLayout);

        speakEditLayout.addMenu(R.id.btn_face, emojiMenuLayout);
        speakEditLayout.addMenu(R.id.btn_add, moreMenuLayout);
        speakEditLayout.addTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " still shows the add button rather
                // than send. The visibility checks keep the buttons from being set again on every
                // keystroke.
                String text = s == null ? "" : s.toString();
                if (TextUtils.isEmpty(text.trim())) {
                    if (btnSend.getVisibility() == View.VISIBLE) {
                        btnAdd.setVisibility(View.VISIBLE);
                        btnSend.setVisibility(View.GONE);
                    }
                } else {
                    if (btnSend.getVisibility() != View.VISIBLE) {
                        btnAdd.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        speakEditLayout.setMenuEditLayoutInterface(new MenuEditLayout.MenuEditLayoutInterface() {
            @Override
            public void onImageButtonChecked(ImageButton imageButton, boolean isChecked) {
                // A checked menu button shows the keyboard icon. When unchecked, it gets back its
                // own icon by id, and ids not listed keep whatever image they have.
                if (isChecked) {
                    imageButton.setImageResource(R.mipmap.icon_keyboard_gray_67_67);
                } else {
                    switch (imageButton.getId()) {
                        case R.id.btn_add:
                            imageButton.setImageResource(R.mipmap.icon_cross_add_67_67);
                            break;
                        case R.id.btn_voice:
                            imageButton.setImageResource(R.mipmap.icon_audio_gray_67_67);
                            break;
                        case R.id.btn_face:
                            imageButton.setImageResource(R.mipmap.icon_face_gray_67_67);
                            break;
                    }
                }
            }

            @Override
            public void hideImm() {
                // hideImm and showImm both call toggleSoftInputFromWindow, which flips the current
                // state. immIsShow is what keeps each one from toggling the wrong way. Without a
                // focused view neither does anything.
                if (immIsShow && getCurrentFocus() != null) {
                    imm.toggleSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }

            @Override
            public void showImm() {
                if (!immIsShow && getCurrentFocus() != null) {
                    imm.toggleSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }

            @Override
            public boolean isImmShow() {
                return immIsShow;
            }
        });
        speakEditLayout.setSpeakEditLayoutInterface(new SpeakEditLayout.SpeakerEditLayoutInterface() {
            @Override
            public boolean onSpeakTouchEvent(MotionEvent event) {
                // Without the permission, the touch starts the dispatcher check. If the permission
                // is already held, the dispatcher calls onRecordAudio at once, so this same event
                // still reaches the recorder. If it has to ask, the event returns false and the
                // user must press again after granting.
                if (audioPermissionChecked) {
                    return recordView.onSpeakTouchEvent(event);
                }
                MassMessageCreateActivityPermissionsDispatcher.onRecordAudioWithCheck(
                        MassMessageCreateActivity.this);
                return audioPermissionChecked && recordView.onSpeakTouchEvent(event);
            }
        });
    }


    private void initMoreMenuLayout(View moreMenuLayout) {
        moreMenuLayout.findViewById(R.id.album_layout)
                .setOnClickListener(this);
        moreMenuLayout.findViewById(R.id.photograph_layout)
                .setOnClickListener(this);
        moreMenuLayout.findViewById(R.id.market_term_layout)
                .setOnClickListener(this);
        moreMenuLayout.findViewById(R.id.coupon_layout)
                .setOnClickListener(this);
        moreMenuLayout.findViewById(R.id.setmeal_layout)
                .setOnClickListener(this);
        moreMenuLayout.findViewById(R.id.case_layout)
                .setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the space of these two unused items, so the other items
        // in the grid stay where they are.
        moreMenuLayout.findViewById(R.id.location_layout)
                .setVisibility(View.INVISIBLE);
        moreMenuLayout.findViewById(R.id.offline_call_layout)
                .setVisibility(View.INVISIBLE);
    }


    private void initEmojiMenuLayout(EmojiMenuLayout emojiMenuLayout) {
        emojiMenuLayout.setOnEmojiItemClickListener(new EmojiMenuLayout.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClickListener(Object emoji) {
                if (emoji != null) {
                    // The string "delete" marks the backspace key. An Integer is a code point, and
                    // Character.toChars turns it into one or two chars, so emoji beyond the basic
                    // plane insert correctly. Any other object is ignored.
                    if (emoji.equals("delete")) {
                        etContent.backspace();
                    } else if (emoji instanceof Integer) {
                        int start = etContent.getSelectionStart();
                        int end = etContent.getSelectionEnd();
                        // With no selection the emoji is inserted at the cursor. Otherwise it
                        // replaces the selected range.
                        if (start == end) {
                            etContent.getText()
                                    .insert(start,
                                            new String(Character.toChars((Integer) emoji)));
                        } else {
                            etContent.getText()
                                    .replace(start,
                                            end,
                                            new String(Character.toChars((Integer) emoji)));
                        }
                    }
                }
            }
        });
    }

    /**
     * The dispatcher calls this once RECORD_AUDIO is granted. It only sets the flag, and recording
     * itself starts from the next speak touch.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void onRecordAudio() {
        audioPermissionChecked = true;
    }


    @OnClick(R.id.btn_send)
    public void onEditSend() {
        // The editor is not cleared here. The content is passed as it is, so blank or empty text
        // is left to onSendText to drop.
        onSendText(speakEditLayout.getContent());
    }

    private void onSendText(String content) {
        // Empty content is dropped without any message.
        if (!TextUtils.isEmpty(content)) {
            YKMessage message = new YKMessage(0);
            message.textContent(content);
            sendMassMessage(message);
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onTakePhotos() {
        // The capture target path is chosen before the camera starts and stored here.
        // onActivityResult reads it instead of relying on the returned intent.
        currentPath = ActionIntentUtil.actionImageCapture(this, REQUEST_PHOTOGRAPH);
    }

    private void onSendVoice(String filePath) {
        final YKMessage message = new YKMessage(0);
        message.voiceContent(filePath);
        // The message is only posted from onCompleted, after onNext has attached the uploaded
        // media. On error the failure is printed and nothing is sent. The subscription is kept so
        // onDestroy can cancel an upload still running.
        Subscription uploadSubscription = new YKChatFileUploadBuilder(filePath).type("voice")
                .progress(DialogUtil.createProgressDialog(this))
                .onErrorListener(new SubscriberOnErrorListener<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onCompletedListener(new SubscriberOnCompletedListener() {
                    @Override
                    public void onCompleted() {
                        sendMassMessage(message);
                    }
                })
                .onNextListener(new SubscriberOnNextListener<ChatMedia>() {
                    @Override
                    public void onNext(ChatMedia chatMedia) {
                        message.setMedia(chatMedia);
                    }
                })
                .build();
        if (uploadSubscriptions == null) {
            uploadSubscriptions = new SubscriptionList();
        }
        uploadSubscriptions.add(uploadSubscription);
    }

    private void onSendImage(String filePath) {
        final YKMessage message = new YKMessage(0);
        message.imageContent(filePath);
        // Follows the same upload-then-send flow as voice, with one change: the image is
        // compressed before upload.
        Subscription uploadSubscription = new YKChatFileUploadBuilder(filePath).type("image")
                .progress(DialogUtil.createProgressDialog(this))
                .compress(this)
                .onErrorListener(new SubscriberOnErrorListener<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onCompletedListener(new SubscriberOnCompletedListener() {
                    @Override
                    public void onCompleted() {
                        sendMassMessage(message);
                    }
                })
                .onNextListener(new SubscriberOnNextListener<ChatMedia>() {
                    @Override
                    public void onNext(ChatMedia chatMedia) {
                        message.setMedia(chatMedia);
                    }
                })
                .build();
        if (uploadSubscriptions == null) {
            uploadSubscriptions = new SubscriptionList();
        }
        uploadSubscriptions.add(uploadSubscription);
    }

    /**
     * The whole selected list goes into one message, though the picker is opened with a limit of
     * 1.
     */
    private void onSendCoupon(List<Coupon> coupons){
        YKMessage message = new YKMessage(0);
        message.couponContent(coupons);
        sendMassMessage(message);
    }

    private void onSendWork(Work work) {
        YKMessage message = new YKMessage(0);
        message.workContent(work);
        sendMassMessage(message);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.album_layout://打开相册
                intent = new Intent(this, YKImageChooserActivity.class);
                // The album picker is limited to one photo, and only the first returned photo is
                // sent.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            case R.id.photograph_layout://调用系统拍照
                // The camera opens only after the dispatcher has confirmed both the camera and
                // storage permissions.
                MassMessageCreateActivityPermissionsDispatcher.onTakePhotosWithCheck(this);
                break;
            case R.id.market_term_layout://营销术语
                intent = new Intent(this, MarketTermSelectActivity.class);
                startActivityForResult(intent, REQUEST_MARKET_TERM);
                break;
            case R.id.coupon_layout://电子优惠券
                intent = new Intent(this, CouponSelectListActivity.class);
                intent.putExtra("limit", 1);
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            case R.id.setmeal_layout://发套餐
                intent = new Intent(this, WorkSelectListActivity.class);
                startActivityForResult(intent, REQUEST_SET_MEAL);
                break;
            case R.id.case_layout://发案例
                intent = new Intent(this, CaseSelectListActivity.class);
                startActivityForResult(intent, REQUEST_CASE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The camera result is handled from currentPath, not from data. If no path was stored,
            // the result is passed to super and ignored here.
            if (requestCode == REQUEST_PHOTOGRAPH) {
                if (!TextUtils.isEmpty(currentPath)) {
                    onSendImage(currentPath);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
            // A null intent ends handling here, even for a camera result that was already sent
            // above. Each path through this method calls super exactly once.
            if (data == null) {
                super.onActivityResult(requestCode, resultCode, null);
                return;
            }
            switch (requestCode) {
                case REQUEST_ALBUM:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("selectedPhotos");
                    if (photos != null && !photos.isEmpty()) {
                        onSendImage(photos.get(0)
                                .getImagePath());
                    }
                    break;
                case REQUEST_MARKET_TERM:
                    MarkerTermItem markerTermItem = data.getParcelableExtra("marker_term_item");
                    if (markerTermItem != null) {
                        // A marketing term is sent as plain text, using its detail.
                        onSendText(markerTermItem.getDetail());
                    }
                    break;
                case REQUEST_COUPON:
                    ArrayList<Coupon> coupons = data.getParcelableArrayListExtra("coupons");
                    if (coupons != null && !coupons.isEmpty()) {
                        onSendCoupon(coupons);
                    }
                    break;
                case REQUEST_SET_MEAL:
                    Work work = data.getParcelableExtra("set_meal");
                    if (work != null) {
                        // Set meals are tagged 0 and cases 1 before sending. The tag is the only
                        // difference between these two paths.
                        work.setCommodityType(0);
                        onSendWork(work);
                    }
                    break;
                case REQUEST_CASE:
                    work = data.getParcelableExtra("case");
                    if (work != null) {
                        work.setCommodityType(1);
                        onSendWork(work);
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Passing the result to the dispatcher lets it run the matching @NeedsPermission method
        // after a grant.
        MassMessageCreateActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji or more-actions panel. It leaves the screen only when no
        // panel is shown.
        if (speakEditLayout.isMenuShow()) {
            speakEditLayout.hideMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putString("currentUrl", currentPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentPath = savedInstanceState.getString("currentUrl");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Loading, posting and any running uploads are cancelled before the Realm is closed, so
        // none of their callbacks run against a closed Realm.
        CommonUtil.unSubscribeSubs(loadSubscription, postSubscription, uploadSubscriptions);
        realm.close();
        super.onDestroy();
    }

    private void sendMassMessage(final YKMessage ykMessage) {
        // A send that arrives while a post is running is dropped without notice. For example, an
        // image upload that completes during a text post is lost.
        if (postSubscription == null || postSubscription.isUnsubscribed()) {
            postSubscription =
                    YKChatApi.sendMassMessageObb(fansList, ykGroup, massMessage, ykMessage)
                            .subscribe(HljHttpSubscriber.buildSubscriber(this)
                                    .setProgressDialog(DialogUtil.createProgressDialog(this))
                                    .setOnNextListener(new SubscriberOnNextListener<Integer>() {
                                        @Override
                                        public void onNext(Integer integer) {
                                            // On success, the local last-message record is updated
                                            // with this message under the mass type before the
                                            // dialog is shown.
                                            SocketRealmHelper.updateLastMessage(new YKLastMessage(
                                                    ykMessage,
                                                    YKLastMessage.ExMessageType.MASS_TYPE));
                                            // The integer emitted by the call is formatted into
                                            // the success text. Touching outside the dialog can't
                                            // dismiss it, so the only way out is its button.
                                            Dialog dialog = DialogUtil.createSingleButtonDialog(
                                                    MassMessageCreateActivity.this,
                                                    getString(
                                                            R.string.msg_send_mass_message_success_result,
                                                            integer),
                                                    null,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // The button opens MainActivity with extras naming
                                                            // the message list fragment and the mass message
                                                            // list, then closes this screen.
                                                            Intent intent = new Intent(
                                                                    MassMessageCreateActivity.this,
                                                                    MainActivity.class);
                                                            intent.putExtra("fragment",
                                                                    "MessageListFragment");
                                                            intent.putExtra("activity",
                                                                    "MassMessageListActivity");
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.show();
                                        }
                                    })
                                    .build());
        }
    }
}
