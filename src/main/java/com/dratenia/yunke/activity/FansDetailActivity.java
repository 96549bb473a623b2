/*
 * Shows and edits the details of one fan, whose id comes from the launching intent. On create it
 * builds one row for each entry of the fans_info array. It then opens three Realm queries: the
 * fan, the groups containing the fan, and the fan's call record. Their emissions fill those rows,
 * while a server fetch writes a fresh copy of the fan into Realm, which triggers the fan query
 * again. Row clicks either open an edit screen whose result text is written back into the row, or
 * pick a value in a bottom list or date dialog and send it through modifyFansInfo, which mirrors
 * it into Realm after the server accepts it. The bottom buttons book a store visit, call the fan
 * while counting calls in Realm, or open chat.
 */
package com.dratenia.yunke.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.model.ykfans.CallRecordsData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKFilter;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.FansFilterEnum;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.YKDialogUtil;
import com.dratenia.yunke.util.YKTimeUtil;
import com.makeramen.rounded.RoundedImageView;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.DTPicker;
import kankan.wheel.widget.DatePickerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FansDetailActivity extends HljBaseActivity implements DTPicker.OnPickerDateListener {

    /**
     * Each constant is both a row index in fansInfoView, since rows are added in the order of the
     * fans_info array, and the request code for the edit screen that row opens; the array has to
     * list its labels in this order.
     */
    private static final int FANS_NAME = 0;
    private static final int FANS_PHONE = 1;
    private static final int FANS_GROUP = 2;
    private static final int FANS_CUSTOMER_KIND = 3;
    private static final int FANS_INTENTION = 4;
    private final static int FANS_FOLLOW_STATE = 5;
    private static final int FANS_WEDDING_DATE = 6;
    private static final int FANS_EMPLOYEE_BIND = 7;
    private static final int FANS_REMARK = 8;
    private static final int FANS_SUBSCRIBE_AT = 9;
    private static final int FANS_ONLINE_AT_LAST = 10;
    private static final int FANS_KIND = 11;
    private static final int FANS_CHAT_HISTORY = 12;

    @BindView(R.id.fans_info_view)
    LinearLayout fansInfoView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_fans_name)
    TextView tvFansName;
    @BindView(R.id.tv_label_online_time)
    TextView tvLabelOnlineTime;
    @BindView(R.id.tv_subscribe_state)
    TextView tvSubscribeState;
    @BindView(R.id.img_fans_avatar)
    RoundedImageView imgFansAvatar;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.name_view)
    LinearLayout nameView;
    @BindView(R.id.tv_call_count)
    TextView tvCallCount;
    @BindView(R.id.modify_layout)
    LinearLayout modifyLayout;

    /**
     * Latest copy of the fan, set by the Realm query and replaced by the server response; null
     * until one of them delivers, and the click handlers do nothing while it is null.
     */
    private YKFans fans;
    /**
     * Current session user; supplies the customer-kind and status filters for the choice dialogs
     * and the state row, and may be null.
     */
    private YKUser user;
    private View tvConfirm;
    private DatePickerView picker;
    private Dialog dialog;
    private Dialog datePickerDialog;
    /**
     * Wedding date edited by the date dialog and read by the Realm write in modifyFansInfo;
     * setFansDetail resyncs it from the stored date.
     */
    private Calendar weddingCalendar;
    /**
     * Last date reported by the picker; copied into weddingCalendar only when the dialog is
     * confirmed.
     */
    private Calendar tempCalendar;
    private String[] fansInfoTabs;
    private List<String> intentions;
    private List<String> customerKinds;
    private List<String> states;

    /**
     * Fan id from the intent; 0 when the extra is missing, which the reserve-store and chat
     * buttons treat as no fan.
     */
    private long id;
    /**
     * Read once from the intent; it controls the modify panel, the row arrows and whether row
     * clicks do anything.
     */
    private boolean canModify;
    //更新
    private HljHttpSubscriber refreshSubscriber;
    //修改粉丝信息
    private HljHttpSubscriber modifySubscriber;
    /**
     * Pending async Realm write started after a successful modify request; cancelled in onDestroy
     * if still running.
     */
    private RealmAsyncTask transaction;
    /**
     * Local flags copied from each Realm emission so they can be put back on the server copy
     * before it overwrites that record.
     */
    private boolean isNew;
    private boolean isWebOffline;
    private boolean isDelete;
    /**
     * Opened in initValue and closed in onDestroy; every query, subscription and synchronous write
     * here uses this main-thread instance.
     */
    private Realm realm;
    private Subscription realmCallSubscription;
    private Subscription realmDetailSubscription;
    private Subscription realmGroupSubscription;
    /**
     * Call record for this fan; null until the Realm query finds one or saveCallRecords creates
     * it.
     */
    private CallRecordsData callRecordsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_detail);
        // Binds the annotated views, which initView and every later callback use, so it has to
        // precede the init calls.
        ButterKnife.bind(this);
        // Order matters: initValue must run first because initView reads fansInfoTabs and
        // canModify, and initView must create the rows before any query result reaches
        // setFansDetail or setGroupInfo, which look rows up by index.
        initValue();
        initView();
        initFansDetail();
        initGroupData();
        initCallRecords();
    }

    private void initValue() {
        weddingCalendar = Calendar.getInstance();
        canModify = getIntent().getBooleanExtra("canModify", false);
        id = getIntent().getLongExtra("id", 0);
        realm = Realm.getDefaultInstance();
        fansInfoTabs = getResources().getStringArray(R.array.fans_info);
        intentions = new ArrayList<>();
        customerKinds = new ArrayList<>();
        states = new ArrayList<>();
        // Without a current user all three choice lists stay empty; the customer-kind row then
        // opens no dialog, while the intention and state rows open empty ones.
        user = Session.getInstance()
                .getCurrentUser(this);
        if (user != null) {
            intentions.add("高");
            intentions.add("一般");
            intentions.add("无");
            // customerKinds and states keep the order of the user's filter lists, so a position
            // picked in their dialogs indexes the same filter in user.getCustomerKind() or
            // user.getYxWxfansStatus().
            for (YKFilter ykFilter : user.getCustomerKind()) {
                customerKinds.add(ykFilter.getName());
            }
            for (YKFilter ykFilter : user.getYxWxfansStatus()) {
                states.add(ykFilter.getName());
            }
        }
    }

    private void initView() {
        modifyLayout.setVisibility(canModify ? View.VISIBLE : View.GONE);
        initFansDetailList();

    }

    /**
     * Renders the fan from Realm first and then refreshes it from the server. The Realm query
     * emits asynchronously and again whenever the stored record changes; the filter drops
     * emissions until the object is loaded and valid, for example while no record with this id
     * exists.
     */
    private void initFansDetail() {
        realmDetailSubscription =
                realm.where(YKFans.class)
                        .equalTo("id", id)
                        .findFirstAsync()
                        .<YKFans>asObservable()
                        .filter(new Func1<RealmObject, Boolean>() {
                            @Override
                            public Boolean call(RealmObject realmObject) {
                                return realmObject.isLoaded() && realmObject.isValid();
                            }
                        })
                        .subscribe(new Subscriber<RealmObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(RealmObject realmObject) {
                                fans = (YKFans) realmObject;
                                // The flags are captured on every emission so the next server
                                // write can restore them.
                                isNew = fans.isNew();
                                isDelete = fans.isDelete();
                                isWebOffline = fans.isWebOffline();
                                setFansDetail();
                            }
                        });
        // A refresh already in flight is not restarted; while it runs, the row and button click
        // handlers return early.
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<YKFans>() {
                        @Override
                        public void onNext(YKFans ykFans) {
                            // Keeps the previous last-online time when the server omits it, so the
                            // re-rendered screen does not lose it.
                            if ((ykFans.getLastOnlineAt() == null) && (fans != null)) {
                                ykFans.setLastOnlineAt(fans.getLastOnlineAt());
                            }
                            fans = ykFans;
                            // Runs on the main thread because the response is observed there, so
                            // the synchronous write uses the main-thread instance; the write
                            // changes the record the Realm query watches, which then re-renders
                            // through setFansDetail.
                            realm.beginTransaction();
                            // Restores the local flags captured from the Realm copy; otherwise
                            // copyToRealmOrUpdate would overwrite them with whatever the server
                            // object carries.
                            fans.setNew(isNew);
                            fans.setWebOffline(isWebOffline);
                            fans.setDelete(isDelete);
                            realm.copyToRealmOrUpdate(fans);
                            realm.commitTransaction();
                        }
                    })
                    .build();
            YKFansApi.getFansDetailObb(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(refreshSubscriber);

        }
    }

    private void initGroupData() {
        // Finds every group whose fansList contains this fan, highest id first, and redraws the
        // group row each time that result set loads or changes.
        realmGroupSubscription = realm.where(YKGroup.class)
                .equalTo("fansList.id", id)
                .findAllSortedAsync("id", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<YKGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<YKGroup> ykGroups) {
                        return ykGroups.isLoaded();
                    }
                })
                .subscribe(new Subscriber<RealmResults<YKGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RealmResults<YKGroup> ykGroups) {
                        setGroupInfo(ykGroups);
                    }
                });
    }

    private void initCallRecords() {
        // Watches this fan's call record, keyed by the fan id, and shows its count whenever the
        // record loads or changes; the filter skips emissions while the record is not loaded or
        // does not exist.
        realmCallSubscription = realm.where(CallRecordsData.class)
                .equalTo("id", id)
                .findFirstAsync()
                .<RealmObject>asObservable()
                .filter(new Func1<RealmObject, Boolean>() {
                    @Override
                    public Boolean call(RealmObject realmObject) {
                        return realmObject.isLoaded() && realmObject.isValid();
                    }
                })
                .subscribe(new Subscriber<RealmObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RealmObject realmObject) {
                        // Kept so saveCallRecords increments the stored count instead of starting
                        // a new record.
                        callRecordsData = (CallRecordsData) realmObject;
                        tvCallCount.setText(String.valueOf(callRecordsData.getCallCount()));
                    }
                });
    }

    // Shows at most the first two group names
    private void setGroupInfo(RealmResults<YKGroup> ykGroups) {
        // The group row is filled only here; setFansDetail skips it. Example: groups with ids 9, 5
        // and 2 named A, B and C arrive sorted as 9, 5, 2 and the row reads A,B; with no groups
        // the row is set to empty text.
        TextView tvGroup = ((TextView) fansInfoView.getChildAt(FANS_GROUP)
                .findViewById(R.id.tv_info_detail));
        StringBuilder stringBuilder = new StringBuilder();
        int size = ykGroups.size() > 2 ? 2 : ykGroups.size();
        for (int i = 0; i < size; i++) {
            // Names after the first are preceded by a comma, so there is no trailing separator.
            if (i == 0) {
                stringBuilder.append(ykGroups.get(i)
                        .getName());
            } else {
                stringBuilder.append(",")
                        .append(ykGroups.get(i)
                                .getName());
            }
        }
        tvGroup.setText(stringBuilder);
    }

    /**
     * Sends one field change to the server as a key/value pair plus the fan id, and after the
     * server accepts it mirrors the change into Realm. A call made while an earlier request is
     * still running is dropped without feedback. key is the server field name and value is what is
     * sent; name is only stored for the customer-kind display name.
     */
    private void modifyFansInfo(final int position, String key, final String value,
            final String name) {
        if ((modifySubscriber == null) || modifySubscriber.isUnsubscribed()) {
            // The progress bar is hidden again on every end path: request error, Realm write
            // success or Realm write failure.
            progressBar.setVisibility(View.VISIBLE);
            modifySubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // The Realm instance is closed in onDestroy, so a response arriving
                            // after that is ignored.
                            if ((realm == null) || realm.isClosed()) {
                                return;
                            }
                            // Async write on a background Realm, which is why the fan is looked up
                            // again through the transaction's own realm parameter rather than the
                            // field.
                            transaction = realm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            YKFans ykFans = realm.where(YKFans.class)
                                                    .equalTo("id", id)
                                                    .findFirst();
                                            // modifyFansInfo is only called with these four
                                            // positions; name, phone, remark and group are edited
                                            // in other screens.
                                            switch (position) {
                                                case FANS_FOLLOW_STATE:
                                                    ykFans.setStatus(value);
                                                    break;
                                                case FANS_WEDDING_DATE:
                                                    // The wedding date comes from weddingCalendar, set
                                                    // by the date dialog before the request, not from
                                                    // value, which carries the same date as formatted
                                                    // text.
                                                    Date date = weddingCalendar.getTime();
                                                    ykFans.setWeddingDay(date);
                                                    break;
                                                case FANS_CUSTOMER_KIND:
                                                    ykFans.setfCustomerKind(value);
                                                    ykFans.setfCustomerKindName(name);
                                                    break;
                                                case FANS_INTENTION:
                                                    ykFans.setIntention(value);
                                                    break;
                                            }
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    },
                                    new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    })
                    .setOnErrorListener(new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Object o) {
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .setDataNullable(true)
                    .build();
            // Example: picking a customer kind whose id is 3 for fan 42 sends {f_customer_kind=3,
            // id=42}.
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            map.put("id", String.valueOf(id));
            YKFansApi.modifyFansObb(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(modifySubscriber);
        }
    }

    /**
     * Creates one row per fans_info label and appends it to fansInfoView, so child i of
     * fansInfoView is row i. Each row is a fresh LinearLayout wrapping the inflated
     * common_info_view; the click target is that inflated child, tagged with its index for
     * onClickListener.
     */
    private void initFansDetailList() {
        int rowCount = fansInfoTabs.length;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            View.inflate(this, R.layout.common_info_view, linearLayout);
            ViewHolder viewHolder = new ViewHolder(linearLayout);
            View infoView = linearLayout.getChildAt(0);
            infoView.setTag(i);
            infoView.setOnClickListener(onClickListener);
            viewHolder.tvInfoName.setText(fansInfoTabs[i]);
            // Group, wedding date, remark and chat history rows show the divider view instead of
            // the line view; every other row shows the line.
            if ((i == FANS_GROUP) || (i == FANS_WEDDING_DATE) || (i == FANS_REMARK) || (i
                    == FANS_CHAT_HISTORY)) {
                viewHolder.lineLayout.setVisibility(View.GONE);
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lineLayout.setVisibility(View.VISIBLE);
                viewHolder.dividerView.setVisibility(View.GONE);
            }
            // The arrow marks editable rows: it shows only when editing is allowed and the row is
            // not one of the four read-only ones (employee binding, subscribe time, last online
            // time, fan kind).
            if (canModify && !((i == FANS_EMPLOYEE_BIND) || (i == FANS_SUBSCRIBE_AT) || (i
                    == FANS_ONLINE_AT_LAST) || (i == FANS_KIND))) {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arrowView.setVisibility(View.GONE);
            }
            // The intention row is still built, keeping child indices aligned with the constants,
            // but it stays hidden.
            if (i == FANS_INTENTION) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fansInfoView.addView(linearLayout, layoutParams);
        }
    }

    /**
     * Shared by every row; the row index comes from the view tag set in initFansDetailList. Clicks
     * do nothing unless editing is allowed, the fan is loaded and not deleted, and no server
     * refresh is running.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (canModify) {
                if ((fans == null) || fans.isDelete()) {
                    return;
                }
                if ((refreshSubscriber != null) && !refreshSubscriber.isUnsubscribed()) {
                    return;
                }
                int position = (int) v.getTag();
                Intent intent = new Intent();
                switch (position) {
                    // Name, phone and remark open the shared edit screen with the row index as
                    // request code; onActivityResult writes the returned text back into the same
                    // row.
                    case FANS_NAME:
                        intent.setClass(FansDetailActivity.this, CommonEditActivity.class);
                        intent.putExtra("editType", CommonEditActivity.FANS_NAME_EDIT);
                        intent.putExtra("afferentInfo", fans.getName());
                        intent.putExtra("fansId", id);
                        startActivityForResult(intent, FANS_NAME);
                        break;
                    case FANS_PHONE:
                        intent.setClass(FansDetailActivity.this, CommonEditActivity.class);
                        intent.putExtra("editType", CommonEditActivity.PHONE_EDIT);
                        intent.putExtra("afferentInfo", fans.getPhone());
                        intent.putExtra("fansId", id);
                        startActivityForResult(intent, FANS_PHONE);
                        break;
                    case FANS_GROUP:
                        // The group row's text is not set from this screen's result; it follows
                        // the group query in initGroupData.
                        intent.setClass(FansDetailActivity.this, FansGroupModifyActivity.class);
                        intent.putExtra("fansId", id);
                        startActivityForResult(intent, FANS_GROUP);
                        break;
                    case FANS_CUSTOMER_KIND:
                        if ((customerKinds != null) && (customerKinds.size() > 0)) {
                            dialog = YKDialogUtil.createBottomListDialog(FansDetailActivity.this,
                                    customerKinds,
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                                            // Sends the id of the picked kind and stores its name
                                            // for the display-name field; the picked position
                                            // indexes user.getCustomerKind() directly because
                                            // customerKinds was built from it in order.
                                            modifyFansInfo(FANS_CUSTOMER_KIND,
                                                    "f_customer_kind",
                                                    String.valueOf(user.getCustomerKind()
                                                            .get(position)
                                                            .getId()),
                                                    user.getCustomerKind()
                                                            .get(position)
                                                            .getName());
                                        }
                                    });
                            dialog.show();
                        }
                        break;
                    case FANS_INTENTION:
                        dialog = YKDialogUtil.createBottomListDialog(FansDetailActivity.this,
                                intentions,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                                        // FansFilterEnum.getKind turns the picked label into the
                                        // value sent as intention; setFansDetail maps it back with
                                        // getName.
                                        modifyFansInfo(FANS_INTENTION,
                                                "intention",
                                                FansFilterEnum.getKind(intentions.get(position)),
                                                null);
                                    }
                                });
                        dialog.show();
                        break;
                    case FANS_FOLLOW_STATE:
                        dialog = YKDialogUtil.createBottomListDialog(FansDetailActivity.this,
                                states,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                                        // The server receives the status type of the picked
                                        // filter, not its display name; setFansDetail later
                                        // matches that type back to the name.
                                        modifyFansInfo(FANS_FOLLOW_STATE,
                                                "status",
                                                user.getYxWxfansStatus()
                                                        .get(position)
                                                        .getType(),
                                                null);
                                    }
                                });
                        dialog.show();
                        break;
                    case FANS_WEDDING_DATE:
                        showDatePickDialog();
                        break;
                    case FANS_REMARK:
                        intent.setClass(FansDetailActivity.this, CommonEditActivity.class);
                        intent.putExtra("editType", CommonEditActivity.FANS_REMARK_EDIT);
                        intent.putExtra("afferentInfo", fans.getReMark());
                        intent.putExtra("fansId", id);
                        startActivityForResult(intent, FANS_REMARK);
                        break;
                    case FANS_CHAT_HISTORY:
                        intent.setClass(FansDetailActivity.this, ChatHistoryActivity.class);
                        intent.putExtra("fansId", id);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

    /**
     * Holds the five views of one info row, bound by ButterKnife when initFansDetailList builds
     * the row.
     */
    static class ViewHolder {
        @BindView(R.id.line_layout)
        View lineLayout;
        @BindView(R.id.tv_info_name)
        TextView tvInfoName;
        @BindView(R.id.tv_info_detail)
        TextView tvInfoDetail;
        @BindView(R.id.arrow_view)
        ImageView arrowView;
        @BindView(R.id.divider_view)
        View dividerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Redraws the header and every row from fans. It runs on each Realm emission for the fan, so
     * each run overwrites the values of the previous one.
     */
    private void setFansDetail() {
        tvFansName.setText(fans.getNickName());
        // Web fans show a live online or offline label. Other kinds show the last online time.
        if (fans.getFansKind() == YKFans.FROM_WEB) {
            if (fans.isOnline()) {
                tvLabelOnlineTime.setText("在线");
            } else {
                tvLabelOnlineTime.setText("离线");
            }
        } else {
            tvLabelOnlineTime.setText(YKTimeUtil.formatOnlineTime(fans.getLastOnlineAt()));
        }
        tvSubscribeState.setText(fans.isSubscribed() ? getString(R.string.label_subscribe) :
                getString(R.string.label_un_subscribe));
        // Glide shows the default avatar while loading and when the load fails.
        Glide.with(this)
                .load(fans.getHeadImgUrl())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.icon_fans_avatar)
                        .error(R.mipmap.icon_fans_avatar))
                .into(imgFansAvatar);
        // The sex icon is shown only for WeChat fans. Any sex value other than 1 shows the female
        // icon.
        if (fans.getFansKind() == YKFans.FROM_WX) {
            imgSex.setVisibility(View.VISIBLE);
            if (fans.getSex() == 1) {
                imgSex.setImageResource(R.mipmap.icon_male);
            } else {
                imgSex.setImageResource(R.mipmap.icon_female);
            }
        } else {
            imgSex.setVisibility(View.GONE);
        }

        // An empty or null country hides the address. For the one country literal compared here,
        // province and city are shown instead of the country name.
        if (!TextUtils.isEmpty(fans.getCountry())) {
            tvAddress.setVisibility(View.VISIBLE);
            if (fans.getCountry()
                    .equals("中国")) {
                tvAddress.setText(fans.getProvince() + " " + fans.getCity());
            } else {
                tvAddress.setText(fans.getCountry());
            }
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        // The call-records query also sets the count whenever its record loads or changes.
        if (callRecordsData != null) {
            tvCallCount.setText(String.valueOf(callRecordsData.getCallCount()));
        } else {
            tvCallCount.setText(String.valueOf(0));
        }
        // Each row's detail TextView is found by index, relying on the row order built in
        // initFansDetailList; the group row is left to setGroupInfo.
        for (int i = 0; i < fansInfoTabs.length; i++) {
            TextView tvInfoDetail = ((TextView) fansInfoView.getChildAt(i)
                    .findViewById(R.id.tv_info_detail));
            switch (i) {
                case FANS_NAME:
                    tvInfoDetail.setText(fans.getName());
                    break;
                case FANS_PHONE:
                    tvInfoDetail.setText(fans.getPhone());
                    break;
                case FANS_GROUP:
                    break;
                case FANS_CUSTOMER_KIND:
                    tvInfoDetail.setText(fans.getfCustomerKindName());
                    break;
                case FANS_INTENTION:
                    // An intention with no mapped name falls back to the third intention label.
                    if (!TextUtils.isEmpty(FansFilterEnum.getName(fans.getIntention()))) {
                        tvInfoDetail.setText(FansFilterEnum.getName(fans.getIntention()));
                    } else {
                        tvInfoDetail.setText("无");
                    }
                    break;
                case FANS_FOLLOW_STATE:
                    // With the user's status filters, the first filter whose type equals the fan's
                    // status supplies the text, and if none matches the row keeps its previous
                    // text. Without those filters the enum name is used.
                    if ((user != null) && (user.getYxWxfansStatus() != null)) {
                        for (YKFilter ykFilter : user.getYxWxfansStatus()) {
                            if (ykFilter.getType()
                                    .equals(fans.getStatus())) {
                                tvInfoDetail.setText(ykFilter.getName());
                                break;
                            }
                        }
                    } else {
                        tvInfoDetail.setText(FansFilterEnum.getName(fans.getStatus()));
                    }
                    break;
                case FANS_WEDDING_DATE:
                    // Also syncs weddingCalendar so a new date dialog starts from the stored day;
                    // a missing date leaves both the row and the calendar unchanged.
                    if (fans.getWeddingDay() != null) {
                        weddingCalendar.setTime(fans.getWeddingDay());
                        tvInfoDetail.setText(YKTimeUtil.formatTime(fans.getWeddingDay()));
                    }
                    break;
                case FANS_EMPLOYEE_BIND:
                    tvInfoDetail.setText(fans.getfEmployeeIdName());
                    break;
                case FANS_REMARK:
                    // TextView applies its input filters in setText too, so the remark shows at
                    // most 10 characters, here and when onActivityResult later sets it.
                    tvInfoDetail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    tvInfoDetail.setText(fans.getReMark());
                    break;
                case FANS_SUBSCRIBE_AT:
                    tvInfoDetail.setText(YKTimeUtil.formatTimeLong(fans.getSubscribeTime()));
                    break;
                case FANS_ONLINE_AT_LAST:
                    tvInfoDetail.setText(YKTimeUtil.formatTimeLong(fans.getLastOnlineAt()));
                    break;
                case FANS_KIND:
                    tvInfoDetail.setText(fans.getFansKindName());
                    break;
            }
        }
    }

    /**
     * Builds the bottom date dialog once and reuses it; a call while it is already showing does
     * nothing.
     */
    void showDatePickDialog() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            return;
        }
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(this,
                    R.style.BubbleDialogTheme);
            View view = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
            tvConfirm = view.findViewById(R.id.confirm);
            view.findViewById(R.id.close)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            datePickerDialog.dismiss();
                        }
                    });

            picker = (DatePickerView) view.findViewById(R.id.picker);
            picker.setYearLimit(2000, 49);
            picker.setOnPickerDateListener(this);
            // The picker is positioned at weddingCalendar only when the dialog is first built.
            picker.setCurrentCalender(weddingCalendar);
            // Fixes the picker height at 192 dp converted to pixels; on a screen with density 2.0
            // that is 384 px.
            picker.getLayoutParams().height = Math.round(192 * getResources().getDisplayMetrics().density);

            datePickerDialog.setContentView(view);
            Window win = datePickerDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            Point point = CommonUtil.getDeviceSize(this);
            // The dialog spans the full device width and sits at the bottom of the screen.
            lp.width = point.x;
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.dialog_anim_rise_style);


        }
        // The confirm listener is set on every show, replacing the previous one.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
                // tempCalendar is null until the picker reports a date, in which case the current
                // weddingCalendar is sent unchanged. weddingCalendar is updated before the request
                // succeeds, and the Realm write in modifyFansInfo later reads it.
                if ((tempCalendar != null)) {
                    weddingCalendar.setTime(tempCalendar.getTime());
                }
                modifyFansInfo(FANS_WEDDING_DATE,
                        "wedding_day",
                        YKTimeUtil.formatTime(weddingCalendar.getTime()),
                        null);
            }
        });
        datePickerDialog.show();

    }

    /**
     * Bottom action buttons, guarded like the rows: nothing happens before the fan loads, for a
     * deleted fan, or during a refresh. Unlike the rows, they do not require canModify.
     */
    @OnClick({R.id.ll_reserve_store, R.id.ll_call_up, R.id.ll_send_message})
    public void onClick(View view) {
        if ((fans == null) || fans.isDelete()) {
            return;
        }
        if ((refreshSubscriber != null) && !refreshSubscriber.isUnsubscribed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_reserve_store:
                // 0 is the default id when the intent lacks one.
                if (id != 0) {
                    Intent intent = new Intent(this, ReserveStoreActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_call_up:
                // With no phone, the dialog offers to add one through the same phone edit screen
                // the phone row uses, and the result lands in onActivityResult.
                if (TextUtils.isEmpty(fans.getPhone())) {
                    DialogUtil.createDoubleButtonDialog(this,
                            getString(R.string.msg_call_fans_phone_empty),
                            getString(R.string.label_add_fans_phone),
                            getString(R.string.label_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(FansDetailActivity.this,
                                            CommonEditActivity.class);
                                    intent.putExtra("editType", CommonEditActivity.PHONE_EDIT);
                                    intent.putExtra("afferentInfo", fans.getPhone());
                                    intent.putExtra("fansId", id);
                                    startActivityForResult(intent, FANS_PHONE);
                                }
                            },
                            null).show();
                } else {
                    DialogUtil.createDoubleButtonDialog(this,
                            fans.getPhone(),
                            getString(R.string.label_confirm),
                            getString(R.string.label_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each confirmed call is counted locally right after the dial
                                    // request.
                                    callUp(Uri.parse("tel:" + fans.getPhone()));
                                    saveCallRecords();
                                }
                            },
                            null)
                            .show();
                }
                break;
            case R.id.ll_send_message:
                if (id != 0) {
                    Intent sendIntent = new Intent(this, ChatActivity.class);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sendIntent.putExtra("fansId", id);
                    startActivity(sendIntent);
                }
                break;
        }
    }

    /**
     * Records the date the picker reports; it is applied only when the dialog is confirmed. The
     * picker's month is 1-based and Calendar's is 0-based, so month 6 becomes index 5, June, and
     * the time is set to midnight.
     */
    @Override
    public void onPickerDate(int year, int month, int day) {
        if (tempCalendar == null) {
            tempCalendar = new GregorianCalendar(year, month - 1, day, 0, 0);
        } else {
            tempCalendar.set(year, month - 1, day, 0, 0);
        }
    }

    /**
     * Increments this fan's call count and stamps the call time. If no record is loaded yet, it
     * creates one keyed by the fan id and linked to the fan. Example: a loaded count of 4 becomes
     * 5. The setters run inside the transaction because a record loaded from Realm is a managed
     * object, and the write lets the call-record query redraw the count.
     */
    private void saveCallRecords() {
        if (callRecordsData == null) {
            callRecordsData = new CallRecordsData();
            callRecordsData.setId(id);
            callRecordsData.setYkFans(fans);
        }
        int callCount = callRecordsData.getCallCount() + 1;
        realm.beginTransaction();
        callRecordsData.setCallTime(Calendar.getInstance()
                .getTimeInMillis());
        callRecordsData.setCallCount(callCount);
        realm.copyToRealmOrUpdate(callRecordsData);
        realm.commitTransaction();
    }

    /**
     * Subscriptions are cancelled first so no query callback runs on a closed Realm, then any
     * pending async write and open dialogs are cleared. The instance came from getDefaultInstance,
     * so it has to be closed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtil.unSubscribeSubs(refreshSubscriber, modifySubscriber, realmCallSubscription,
                realmDetailSubscription, realmGroupSubscription);
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        realm.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results carrying data update a row; other request codes, such as the
        // group screen's, fall through.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    // The request codes are also row indices. Only the displayed text changes
                    // here; Realm is not touched.
                    case FANS_NAME:
                    case FANS_PHONE:
                    case FANS_REMARK:
                        TextView tvInfo = (TextView) fansInfoView.getChildAt(requestCode)
                                .findViewById(R.id.tv_info_detail);
                        tvInfo.setText(data.getStringExtra("result"));
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
