/*
 * Runs a one-to-one chat screen between the current user and one fan, whose id comes from the
 * "fansId" Intent extra. onCreate binds the views, then initData opens a Realm instance and looks
 * up the fan and the user, initView builds the toolbar, message list and input bar, and
 * loadFirstMessage shows locally stored messages or, when there are none, a page of server
 * history. Outgoing text, voice, image, coupon, work, location and greeting messages are built as
 * YKMessage objects and passed to the YKSocket singleton; voice and image messages are uploaded
 * first. Pull-to-refresh pages back through older history using lastId, which both loading paths
 * keep up to date. onDestroy cancels every stream and closes the Realm, so Realm work started by a
 * late callback has to check for a closed instance.
 */
package com.dratenia.yunke.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.chat.ChatMessageAdapter;
import com.dratenia.yunke.api.ykchat.YKChatApi;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.emoji.EmojiEditView;
import com.dratenia.yunke.emoji.EmojiMenuLayout;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.shop.ShopLocation;
import com.dratenia.yunke.model.term.MarkerTermItem;
import com.dratenia.yunke.model.term.OffLineChat;
import com.dratenia.yunke.model.ykchat.ChatMedia;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageTracker;
import com.dratenia.yunke.model.ykfans.CallRecordsData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKFilter;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.ActionIntentUtil;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.YKChatFileUploadBuilder;
import com.dratenia.yunke.util.YKDialogUtil;
import com.dratenia.yunke.websocket.SocketRealmHelper;
import com.dratenia.yunke.websocket.YKSocket;
import com.dratenia.yunke.widget.MenuEditLayout;
import com.dratenia.yunke.widget.SpeakEditLayout;
import com.dratenia.yunke.widget.SpeakRecordView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.internal.util.SubscriptionList;

@RuntimePermissions
public class ChatActivity extends HljBaseNoBarActivity implements ChatMessageAdapter.OnChatItemActionListener,
        PullToRefreshBase.OnRefreshListener<RecyclerView>, View.OnClickListener {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_sub_title)
    TextView tvToolbarSubTitle;

    @BindView(R.id.iv_user_kind)
    ImageView ivUserKind;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.rc_chat)
    PullToRefreshVerticalRecyclerView rcChat;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_content)
    EmojiEditView etContent;

    @BindView(R.id.record_view)
    SpeakRecordView recordView;

    @BindView(R.id.speak_edit_layout)
    SpeakEditLayout speakEditLayout;

    /**
     * Set only by the layout listener on the root layout, from the ratio of layout height to
     * window height. hideImm and showImm read it to decide whether toggling the soft input would
     * move the keyboard the way they want.
     */
    private boolean immIsShow;
    /**
     * Holds the mark-menu dialog between uses, because the old instance is passed back into
     * createChatMarkMenuDialog. onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;
    private YKUser user;

    private Realm realm;
    /**
     * Falls back to 0 when the extra is missing. It is used as the Realm query key, as the
     * recipient of every outgoing message, as the history API id and as the primary key of the
     * call record.
     */
    private long fansId;
    /**
     * Null when no local YKFans record matches fansId, so the toolbar, the status dialog, the mark
     * menu and the fan-detail intent each test it before reading it.
     */
    private YKFans fans;
    private ChatMessageAdapter adapter;

    /**
     * Becomes true only when onRecordAudio runs after RECORD_AUDIO is granted, and it is never
     * reset, so later touches skip the permission check.
     */
    private boolean audioPermissionChecked;

    /**
     * Smallest message id seen so far, used as the paging cursor for older history; 0 means
     * nothing has been loaded yet. For example, if loaded ids are 105, 98 and 120, lastId ends at
     * 98 and the next page request is made relative to 98.
     */
    private long lastId;

    private InputMethodManager imm;

    /**
     * Live-query stream of the first load; kept so that onDestroy can unsubscribe it.
     */
    private Subscription loadSubscription;
    /**
     * The current history-page request. While it is still subscribed, further pulls are ignored.
     */
    private Subscription pageSubscription;
    /**
     * The pending status-change request. It is cancelled before a new one starts, so only the
     * latest choice is written locally.
     */
    private Subscription modifySubscriber;

    /**
     * Created on the first voice or image send and collects every upload, so onDestroy can cancel
     * them all in one call.
     */
    private SubscriptionList uploadSubscriptions;

    /**
     * Target path of the camera capture. It survives activity recreation through the "currentUrl"
     * key in the saved-state bundle.
     */
    private String currentPath;

    /**
     * Request codes passed to startActivityForResult; onActivityResult picks which picker answered
     * by matching these distinct values.
     */
    private final int REQUEST_ALBUM = 0x01;
    private final int REQUEST_PHOTOGRAPH = 0x02;
    private final int REQUEST_MARKER_TERM = 0x03;
    private final int REQUEST_COUPON = 0x04;
    private final int REQUEST_SET_MEAL = 0x05;
    private final int REQUEST_CASE = 0x06;
    private final int REQUEST_LOCATION = 0x07;
    private final int REQUEST_OFFLINE_CHAT = 0x08;
    private final int REQUEST_ADD_PHONE = 0x09;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must be bound before initView uses them, initData must run
        // before initView because initView reads fans and the adapter, and loadFirstMessage needs
        // both the Realm and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setDefaultStatusBarPadding();
        ButterKnife.bind(this);
        initData();
        initView();
        loadFirstMessage();
    }

    private void initData() {
        // This Realm instance belongs to the activity and is closed at the end of onDestroy.
        realm = Realm.getDefaultInstance();
        fansId = getIntent().getLongExtra("fansId",0);
        fans = realm.where(YKFans.class)
                .equalTo("id",fansId)
                .findFirst();
        // Clearing the new flag on a managed Realm object must happen inside a write transaction,
        // so the change is wrapped in begin and commit.
        if(fans != null && fans.isNew()){
            realm.beginTransaction();
            fans.setNew(false);
            realm.commitTransaction();
        }
        user = Session.getInstance().getCurrentUser(this);
        adapter = new ChatMessageAdapter(fans,user,this,this);
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String fansName;
        // With a local record, the toolbar shows the fan's display name, a source line and a kind
        // icon. Without one, the title falls back to the numeric id and both extras are hidden.
        if (fans != null) {
            tvToolbarSubTitle.setVisibility(View.VISIBLE);
            tvToolbarSubTitle.setText(getString(R.string.label_fans_source, fans.getBindKindName()));
            fansName = fans.getShowName();
            ivUserKind.setVisibility(View.VISIBLE);
            int resid;
            // Each known fans kind gets its own icon; any other kind hides it.
            switch (fans.getFansKind()) {
                case YKFans.FROM_WX:
                    resid = R.mipmap.icon_wechat_white_34_27;
                    break;
                case YKFans.FROM_WEIBO:
                    resid = R.mipmap.icon_weibo_white_34_27;
                    break;
                case YKFans.FROM_WEB:
                    resid = R.mipmap.icon_web_white_27_27;
                    break;
                default:
                    resid = 0;
                    break;
            }
            if (resid != 0) {
                ivUserKind.setVisibility(View.VISIBLE);
                ivUserKind.setImageResource(resid);
            } else {
                ivUserKind.setVisibility(View.GONE);
            }
        } else {
            tvToolbarSubTitle.setVisibility(View.GONE);
            ivUserKind.setVisibility(View.GONE);
            fansName = String.valueOf(fansId);
        }
        tvToolbarTitle.setText(fansName);
        // The list uses a vertical LinearLayoutManager and this activity as its refresh listener,
        // so pulling at the top loads older messages.
        rcChat.setOnRefreshListener(this);
        rcChat.setNeedChangeSize(false);
        rcChat.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        rcChat.getRefreshableView()
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(
                            View v,
                            int left,
                            int top,
                            int right,
                            int bottom,
                            int oldLeft,
                            int oldTop,
                            int oldRight,
                            int oldBottom
                    ) {
                        // When the list shrinks, for example when the keyboard opens and bottom
                        // goes from 1800 to 1200, scrollBy(0, 600) pushes the content up by the
                        // same amount so the latest messages stay in view. When the user is not at
                        // the bottom, the list keeps the same messages in place for any size
                        // change. An empty list is left alone.
                        if (rcChat.getRefreshableView()
                                .getChildCount() > 0 && (oldBottom > bottom || !isBottom())) {
                            rcChat.getRefreshableView()
                                    .scrollBy(0, oldBottom - bottom);
                        }
                    }
                });
        rcChat.getRefreshableView().setAdapter(adapter);
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom
            ) {
                // Zero values come from the first layout pass and an equal bottom means no height
                // change, so only a real resize updates the keyboard state.
                if (bottom != 0 && oldBottom != 0 && bottom != oldBottom) {
                    // For example, with a 2000 px window and a 1400 px tall layout the ratio is
                    // 0.7, so the keyboard is taken as shown and speakEditLayout is told via
                    // onImmShow.
                    int height = getWindow().getDecorView()
                            .getHeight();
                    // the soft keyboard is taken as shown once the layout is under 80% of the window height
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
        showFansStatusDialog(fans);
    }

    private void showFansStatusDialog(YKFans fans) {
        // Missing or deleted fans never get the status prompt.
        if(fans==null || fans.isDelete()){
            return;
        }
        if(fans.isSubscribed()){
            // The offline greeting prompt appears only for subscribed, undeleted WeChat fans who
            // are offline. Its left button opens the greeting picker.
            if (fans.getFansKind() == YKFans.FROM_WX && !fans.isOnline()) {
                DialogUtil.createDoubleButtonDialog(
                        this,
                        getString(R.string.msg_fans_offline),
                        getString(R.string.label_send_greeting),
                        getString(R.string.label_i_know),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        ChatActivity.this,
                                        OffLineChatListSelectActivity.class);
                                startActivityForResult(intent, REQUEST_OFFLINE_CHAT);
                            }
                        },
                        null
                ).show();
            }
        }
    }

    /**
     * Counts as at the bottom when the last visible position is within one item of the end and the
     * last laid-out child ends no lower than the RecyclerView's bottom. With 10 items, a last
     * visible position of 8 passes the first test. With an empty list the last visible position is
     * -1, which passes the first test, but there is no child, so the result is false.
     */
    private boolean isBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rcChat.getRefreshableView()
                .getLayoutManager();
        int lastItemPosition = layoutManager.getItemCount() - 1;
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View lastVisibleChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= rcChat.getRefreshableView()
                        .getBottom();
            }
        }
        return false;
    }

    private void initEditLayout() {
        // Passes 60 as the recorder's maximum seconds and uses the fan id as its user name.
        recordView.setMaxSec(60);
        recordView.setUserName(String.valueOf(fansId));
        // A finished recording goes straight to onSendVoice; the reported duration is not used
        // here.
        recordView.setFileCallback(new SpeakRecordView.OnRecordFileCallback() {
            @Override
            public void onDone(
                    String filePath,
                    double duration
            ) {
                onSendVoice(filePath);
            }
        });
        // speakEditLayout receives the recorder's status changes as its listener.
        recordView.setOnSpeakStatusListener(speakEditLayout);

        EmojiMenuLayout emojiMenuLayout = (EmojiMenuLayout) View.inflate(
                ChatActivity.this,
                R.layout.face_page_layout,
                null);
        initEmojiMenuLayout(emojiMenuLayout);
        View moreMenuLayout = View.inflate(
                ChatActivity.this,
                R.layout.chat_menu_layout,
                null);
        initMoreMenuLayout(moreMenuLayout);
        // Each menu is keyed by the id of the button that opens it; onImageButtonChecked uses the
        // same ids to restore each button's own icon.
        speakEditLayout.addMenu(R.id.btn_face, emojiMenuLayout);
        speakEditLayout.addMenu(R.id.btn_add, moreMenuLayout);
        speakEditLayout.addTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after
            ) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count
            ) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text;
                if (s == null) {
                    text = "";
                } else {
                    text = s.toString();
                }
                // Whitespace-only text counts as empty: typing "   " keeps the add button and
                // hides send. The visibility checks make each swap happen only when the state
                // actually changes.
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
            public void onImageButtonChecked(
                    ImageButton imageButton,
                    boolean isChecked
            ) {
                // Any checked menu button shows the keyboard icon; once unchecked, it gets back
                // its own icon, looked up by id.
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
                        default:
                            break;
                    }
                }
            }

            @Override
            public void hideImm() {
                // toggleSoftInputFromWindow flips the current keyboard state, so hideImm only acts
                // when immIsShow says the keyboard is up. It also needs a focused view for the
                // window token. Both checks rely on immIsShow being current.
                if (immIsShow && getCurrentFocus() != null) {
                    imm.toggleSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void showImm() {
                // Same toggle call as hideImm, guarded the other way: it only runs while the
                // keyboard is taken as hidden, so the toggle shows it.
                if (!immIsShow && getCurrentFocus() != null) {
                    imm.toggleSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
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
                // On the first touch without the flag, the dispatcher runs the check. If the
                // permission is already held, onRecordAudio runs at once, the flag turns true and
                // this same touch reaches the recorder. Otherwise the touch is dropped (false)
                // while the system prompt is pending.
                if (audioPermissionChecked) {
                    return recordView.onSpeakTouchEvent(event);
                } else {
                    ChatActivityPermissionsDispatcher.onRecordAudioWithCheck(ChatActivity.this);
                    return audioPermissionChecked && recordView.onSpeakTouchEvent(event);
                }
            }
        });
    }

    private void initMoreMenuLayout(View moreMenuLayout) {
        // All eight menu entries route to this activity's onClick, which tells them apart by view
        // id.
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
        moreMenuLayout.findViewById(R.id.location_layout)
                .setOnClickListener(this);
        moreMenuLayout.findViewById(R.id.offline_call_layout)
                .setOnClickListener(this);
    }

    private void initEmojiMenuLayout(EmojiMenuLayout emojiMenuLayout) {
        emojiMenuLayout.setOnEmojiItemClickListener(new EmojiMenuLayout.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClickListener(Object emoji) {
                // The "delete" entry removes one character; an Integer entry is a Unicode code
                // point. Character.toChars gives a surrogate pair for code points above U+FFFF, so
                // the emoji is inserted whole at the caret, or replaces the selected range, for
                // example positions 3 to 5.
                if (emoji != null) {
                    if (emoji.equals("delete")) {
                        etContent.backspace();
                    } else if (emoji instanceof Integer) {
                        int k = Integer.valueOf(emoji.toString());
                        int start = etContent.getSelectionStart();
                        int end = etContent.getSelectionEnd();
                        if (start == end) {
                            etContent.getText()
                                    .insert(start, new String(Character.toChars(k)));
                        } else {
                            etContent.getText()
                                    .replace(start, end, new String(Character.toChars(k)));
                        }
                    }
                }
            }
        });
    }

    private void loadFirstMessage() {
        // Runs an async query for this fan's messages sorted by primaryKey. filter drops emissions
        // made before the query finishes, and first keeps a single loaded result. If that result
        // is empty, concatDelayError emits it and then a 20-message server page with cursor 0,
        // delaying any server error until the end. The subscriber then sees the live RealmResults
        // first and a plain list second.
        loadSubscription = realm.where(YKMessage.class)
                .equalTo("userId", fansId)
                .findAllSortedAsync("primaryKey")
                .asObservable()
                .filter(new Func1<RealmResults<YKMessage>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<YKMessage> ykMessages) {
                        return ykMessages.isLoaded();
                    }
                })
                .first()
                .concatMap(new Func1<RealmResults<YKMessage>, Observable<? extends List<YKMessage>>>() {
                    @Override
                    public Observable<? extends List<YKMessage>> call(RealmResults<YKMessage> ykMessages) {
                        return ykMessages.isEmpty() ? Observable.concatDelayError(
                                Observable.just(ykMessages),
                                YKChatApi.getHistoryMessageObb(fansId,20,0)) :
                                Observable.just(ykMessages);
                    }
                })
                .map(new Func1<List<YKMessage>, List<YKMessage>>() {
                    @Override
                    public List<YKMessage> call(List<YKMessage> ykMessages) {
                        // Lowers lastId to the smallest id in the batch; a 0 start takes the first
                        // id. For ids 40, 35 and 50 with lastId 0, it ends at 35.
                        for (YKMessage message : ykMessages) {
                            if (lastId == 0) {
                                lastId = message.getId();
                            } else {
                                lastId = Math.min(lastId, message.getId());
                            }
                        }
                        return ykMessages;
                    }
                })
                .subscribe(HljHttpSubscriber.buildSubscriber(this)
                        .setDataNullable(true)
                        .setProgressBar(progressBar)
                        .setOnNextListener(new SubscriberOnNextListener<List<YKMessage>>() {
                            @Override
                            public void onNext(List<YKMessage> ykMessages) {
                                // Live RealmResults are handed to the adapter as its backing data,
                                // while a plain server list is added as history. The scroll to the
                                // last index runs after both kinds.
                                if(ykMessages instanceof RealmResults){
                                    adapter.setRealmMessages((RealmResults<YKMessage>) ykMessages);
                                }else{
                                    adapter.addHistoryMessages(ykMessages);
                                }
                                rcChat.getRefreshableView().scrollToPosition(adapter.getItemCount() - 1);
                            }
                        })
                        .build());

    }

    @Override
    public void onItemClick(YKMessage message) {
        // Only tracker messages react to taps: a tracker whose action is -2 opens the same
        // greeting picker as the offline prompt, and a null tracker does nothing.
        switch (message.getMessageType()) {
            case "tracker":
                YKMessageTracker tracker = message.getTracker();
                if (tracker == null) {
                    return;
                }
                if (tracker.getAction() == -2) {
                    Intent intent = new Intent(this, OffLineChatListSelectActivity.class);
                    startActivityForResult(intent, REQUEST_OFFLINE_CHAT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextCopyClick(final String text) {
        // Null or empty text gets no dialog. Otherwise a one-entry list dialog offers copying, and
        // choosing it puts the text on the clipboard labelled with the app name, then confirms
        // with a toast.
        if(!TextUtils.isEmpty(text)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(getString(R.string.label_copy));
            DialogUtil.createListDialog(this, list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View view, int position, long id) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(
                            getString(R.string.app_name), text));
                    ToastUtil.showToast(ChatActivity.this, null, R.string.msg_copy_success);
                }
            })
                    .show();
        }
    }

    @Override
    public void onItemResend(YKMessage message) {
        // From here on the code uses the message returned by deleteMessage, not the argument. An
        // image or voice message with an empty media id is sent again through onSendImage or
        // onSendVoice from its local path, which creates a new message and uploads again. Any
        // other message is resent with the current time.
        message = SocketRealmHelper.deleteMessage(message);
        if(message.getMessageContent()!=null){
            String mediaId = message.getMessageContent().getMediaId();
            if(TextUtils.isEmpty(mediaId)){
                switch (message.getMessageContent().getType()){
                    case "image":
                        onSendImage(message.getMessageContent().getLocalPath());
                        return;
                    case "voice":
                        onSendVoice(message.getMessageContent().getLocalPath());
                        return;
                }
            }
        }
        message.setTime(new Date());
        YKSocket.getInstance()
                .sendMessage(this, message);
    }

    @Override
    public void newItemInserted(int position) {
        // Adapter callback: scrolls the list to the position where a new message was just
        // inserted.
        rcChat.getRefreshableView().scrollToPosition(position);
    }

    @Override
    public void onUserClick(){
        onFansInfo();
    }

    /**
     * The toolbar back button is bound to the normal back handling.
     */
    @OnClick(R.id.btn_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.btn_mark)
    public void onMark() {
        // No menu without a fan record, and a second tap while the dialog is showing is ignored.
        if (fans == null || (dialog != null && dialog.isShowing())){
            return;
        }
        dialog = YKDialogUtil.createChatMarkMenuDialog(dialog,
                ChatActivity.this,
                new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView, View view, int i, long l) {
                final YKFilter filter = (YKFilter) adapterView.getAdapter().getItem(i);
                // Choosing the status the fan already has sends nothing.
                if(filter == null || filter.getType().equals(fans.getStatus())){
                    return;
                }
                // Cancelling the previous request means a slow earlier response cannot overwrite a
                // newer choice.
                CommonUtil.unSubscribeSubs(modifySubscriber);
                Map<String, String> params = new HashMap<>();
                params.put("status", filter.getType());
                params.put("id", String.valueOf(fansId));
                modifySubscriber = YKFansApi.modifyFansObb(params)
                        .subscribe(HljHttpSubscriber.buildSubscriber(ChatActivity.this)
                                .setOnNextListener(new SubscriberOnNextListener() {
                                    @Override
                                    public void onNext(Object o) {
                                        // The response may arrive after onDestroy closed the
                                        // Realm; writing then would fail, so the local update is
                                        // skipped.
                                        if(realm==null || realm.isClosed()){
                                            return;
                                        }
                                        realm.beginTransaction();
                                        fans.setStatus(filter.getType());
                                        realm.commitTransaction();
                                    }
                                })
                                .setDataNullable(true)
                                .build());
            }
        },user.getYxWxfansStatus() ,fans.getStatus());
        dialog.show();
    }

    @OnClick(R.id.btn_fans)
    public void onFansInfo() {
        // Opens the fan detail screen by id; editing is allowed only when a local record exists
        // and is not deleted.
        Intent intent = new Intent(this, FansDetailActivity.class);
        intent.putExtra("id", fansId);
        intent.putExtra("canModify", fans != null && !fans.isDelete());
        startActivity(intent);
    }

    @OnClick(R.id.btn_send)
    public void onEditSend() {
        // The send button sends whatever text the edit layout holds, through the same path as
        // marketing-term text.
        onSendText(speakEditLayout.getContent());
    }

    private void onSendText(String text) {
        // Empty text is ignored; any other text becomes a text message sent straight through the
        // socket.
        if(!TextUtils.isEmpty(text)) {
            YKMessage message = new YKMessage(fansId);
            message.textContent(text);
            YKSocket.getInstance()
                    .sendMessage(this, message);
        }
    }

    /**
     * The message is stored with status 1 before the upload starts, so it appears at once. If the
     * upload fails, status becomes 2 and is stored again; on success the returned media is
     * attached and the message goes to the socket. An empty path does nothing.
     */
    private void onSendVoice(String localpath) {
        if(!TextUtils.isEmpty(localpath)) {
            final YKMessage message = new YKMessage(fansId);
            message.voiceContent(localpath);
            message.setStatus(1);
            SocketRealmHelper.updateMessage(message);
            Subscription uploadSubscription =
                    new YKChatFileUploadBuilder(localpath).type("voice")
                            .onErrorListener(new SubscriberOnErrorListener<Throwable>() {
                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    message.setStatus(2);
                                    SocketRealmHelper.updateMessage(message);
                                }
                            })
                            .onNextListener(new SubscriberOnNextListener<ChatMedia>() {
                                @Override
                                public void onNext(ChatMedia chatMedia) {
                                    message.setMedia(chatMedia);
                                    YKSocket.getInstance()
                                            .sendMessage(ChatActivity.this, message);
                                }
                            })
                            .build();
            // Each upload is added to the shared list, so leaving the screen cancels uploads still
            // running.
            if (uploadSubscriptions == null) {
                uploadSubscriptions = new SubscriptionList();
            }
            uploadSubscriptions.add(uploadSubscription);
        }
    }

    /**
     * Same flow as onSendVoice with type "image", except that compress is set on the upload before
     * it starts.
     */
    private void onSendImage(String localpath) {
        if(!TextUtils.isEmpty(localpath)) {
            final YKMessage message = new YKMessage(fansId);
            message.imageContent(localpath);
            message.setStatus(1);
            SocketRealmHelper.updateMessage(message);
            Subscription uploadSubscription =
                    new YKChatFileUploadBuilder(localpath)
                            .type("image")
                            .compress(this)
                            .onErrorListener(new SubscriberOnErrorListener<Throwable>() {
                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    message.setStatus(2);
                                    SocketRealmHelper.updateMessage(message);
                                }
                            })
                            .onNextListener(new SubscriberOnNextListener<ChatMedia>() {
                                @Override
                                public void onNext(ChatMedia chatMedia) {
                                    message.setMedia(chatMedia);
                                    YKSocket.getInstance()
                                            .sendMessage(ChatActivity.this, message);
                                }
                            })
                            .build();

            if (uploadSubscriptions == null) {
                uploadSubscriptions = new SubscriptionList();
            }
            uploadSubscriptions.add(uploadSubscription);
        }
    }


    /**
     * Coupon, work, location and greeting messages need no upload: each builds a typed message and
     * sends it directly.
     */
    private void onSendCoupon(List<Coupon> coupons) {
        YKMessage message = new YKMessage(fansId);
        message.couponContent(coupons);
        YKSocket.getInstance()
                .sendMessage(this, message);
    }

    private void onSendWork(Work work) {
        YKMessage message = new YKMessage(fansId);
        message.workContent(work);
        YKSocket.getInstance()
                .sendMessage(this, message);
    }

    private void onSendLocation(ShopLocation location) {
        YKMessage message = new YKMessage(fansId);
        message.locationContent(location);
        YKSocket.getInstance()
                .sendMessage(this, message);
    }

    private void onSendGreeting(OffLineChat item) {
        YKMessage message = new YKMessage(fansId);
        message.greetingContent(item);
        YKSocket.getInstance().sendMessage(this, message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Only one page request runs at a time; pulling again while it is pending does nothing.
        // For example, with lastId 98, 20 messages are requested relative to 98; if ids 80 to 97
        // come back, lastId becomes 80 for the next pull.
        if (pageSubscription == null || pageSubscription.isUnsubscribed()) {
            pageSubscription = YKChatApi.getHistoryMessageObb(fansId,20,lastId)
                    .map(new Func1<List<YKMessage>, List<YKMessage>>() {
                        @Override
                        public List<YKMessage> call(List<YKMessage> ykMessages) {
                            for (YKMessage message : ykMessages) {
                                if (lastId == 0) {
                                    lastId = message.getId();
                                } else {
                                    lastId = Math.min(lastId, message.getId());
                                }
                            }
                            return ykMessages;
                        }
                    })
                    .subscribe(HljHttpSubscriber.buildSubscriber(this)
                            .setPullToRefreshBase(rcChat)
                            .setOnNextListener(
                                    new SubscriberOnNextListener<List<YKMessage>>() {
                                        @Override
                                        public void onNext(List<YKMessage> data) {
                                            adapter.addHistoryMessages(data);
                                        }
                                    })
                            .build());
        }
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void onRecordAudio() {
        audioPermissionChecked = true;
    }

    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onTakePhotos() {
        // The returned path is where the capture is expected; onActivityResult sends it as an
        // image when the camera reports success.
        currentPath = ActionIntentUtil.actionImageCapture(this, REQUEST_PHOTOGRAPH);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The album allows up to 9 picks and the coupon picker 1; the camera path goes through the
        // permission check first. The last case needs no break because nothing follows it.
        switch (v.getId()) {
            case R.id.location_layout:
                intent = new Intent(this, ShopLocationSelectActivity.class);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;
            case R.id.album_layout:
                intent = new Intent(this, YKImageChooserActivity.class);
                intent.putExtra("limit", 9);
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            case R.id.photograph_layout:
                ChatActivityPermissionsDispatcher.onTakePhotosWithCheck(this);
                break;
            case R.id.market_term_layout:
                intent = new Intent(this, MarketTermSelectActivity.class);
                startActivityForResult(intent, REQUEST_MARKER_TERM);
                break;
            case R.id.coupon_layout:
                intent = new Intent(this, CouponSelectListActivity.class);
                intent.putExtra("limit", 1);
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            case R.id.setmeal_layout:
                intent = new Intent(this, WorkSelectListActivity.class);
                startActivityForResult(intent, REQUEST_SET_MEAL);
                break;
            case R.id.case_layout:
                intent = new Intent(this, CaseSelectListActivity.class);
                startActivityForResult(intent, REQUEST_CASE);
                break;
            case R.id.offline_call_layout:
                intent = new Intent(this, OffLineChatListSelectActivity.class);
                startActivityForResult(intent, REQUEST_OFFLINE_CHAT);
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. The camera result is handled before the null-data
        // check, so it does not depend on the returned Intent, and an empty currentPath skips
        // sending. Each early return still passes the result on to super.
        if (resultCode == RESULT_OK) {
            if(requestCode == REQUEST_PHOTOGRAPH){
                if(TextUtils.isEmpty(currentPath)){
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                onSendImage(currentPath);
            }
            if (data == null) {
                super.onActivityResult(requestCode, resultCode, null);
                return;
            }
            switch (requestCode) {
                case REQUEST_ALBUM:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra(
                            "selectedPhotos");
                    if(photos!=null && !photos.isEmpty()){
                        // Every picked photo becomes its own image message with its own upload.
                        for (Photo photo:photos){
                            onSendImage(photo.getImagePath());
                        }
                    }
                    break;
                case REQUEST_COUPON:
                    ArrayList<Coupon> coupons = data.getParcelableArrayListExtra("coupons");
                    if(coupons!=null&&!coupons.isEmpty()){
                        // All selected coupons go in one message; a missing or empty list sends
                        // nothing.
                        onSendCoupon(coupons);
                    }
                    break;
                case REQUEST_MARKER_TERM:
                    MarkerTermItem markerTermItem = data.getParcelableExtra("marker_term_item");
                    if (markerTermItem != null) {
                        onSendText(markerTermItem.getDetail());
                    }
                    break;
                case REQUEST_SET_MEAL:
                    Work work = data.getParcelableExtra("set_meal");
                    if (work != null) {
                        // The same work message type serves set meals and cases; commodity type 0
                        // is set here and 1 in the case branch below.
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
                case REQUEST_LOCATION:
                    ShopLocation location = data.getParcelableExtra("location");
                    if (location != null) {
                        onSendLocation(location);
                    }
                    break;
                case REQUEST_OFFLINE_CHAT:
                    OffLineChat offLineChat = data.getParcelableExtra("off_line_chat");
                    if (offLineChat != null) {
                        onSendGreeting(offLineChat);
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input menu and consumes the key; only with no menu showing
        // does the activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && speakEditLayout.isMenuShow()) {
            speakEditLayout.hideMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the capture path so it can be read back after the activity is recreated while the
        // camera is in front; the key must match the one read in onRestoreInstanceState.
        outState.putString("currentUrl", currentPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentPath = savedInstanceState.getString("currentUrl");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Keeps one call record per fan, keyed by fansId. It is created on the first call and linked
     * to the fan, then every call stamps the current time and adds one to the count, so a count of
     * 2 becomes 3. executeTransaction runs this as a single Realm write.
     */
    private void saveCallRecords(){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CallRecordsData data = realm.where(CallRecordsData.class)
                        .equalTo("id",fansId).findFirst();
                if(data == null){
                    data = realm.createObject(CallRecordsData.class,fansId);
                    data.setYkFans(fans);
                }
                data.setCallTime(Calendar.getInstance().getTimeInMillis());
                data.setCallCount(data.getCallCount()+1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter comes before closing the Realm, so the list stops reading the live
        // messages the adapter holds.
        rcChat.getRefreshableView().setAdapter(null);
        SocketRealmHelper.exitChat(fansId);
        YKSocket.getInstance()
                .sendReadMessage(this, fansId);
        // Cancels the first load, the history page, all uploads and the status change, so their
        // callbacks no longer touch views or Realm data.
        CommonUtil.unSubscribeSubs(loadSubscription,
                pageSubscription,
                uploadSubscriptions,
                modifySubscriber);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The Realm is closed last because every step above may still use it; the modify callback
        // checks isClosed for responses that arrive afterwards.
        realm.close();
        super.onDestroy();
    }
}
