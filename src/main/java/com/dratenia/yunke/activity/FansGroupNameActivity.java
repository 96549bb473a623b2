/*
 * Lets the user enter a fans group name, either to create a new group holding a list of fan ids or
 * to rename an existing group, and keeps the local Realm store in step with the server. onCreate
 * reads the mode, current name, fan ids and group id from the launching intent and opens a Realm
 * instance. It also wires the text field so the root_item view is enabled only while the text is
 * non-empty. Saving goes through saveEditInfo, reached from the OK button or the back-press
 * dialog: it rejects names already in Realm, sends a create or modify request, and on success
 * writes the same change to Realm before finishing. The Realm instance, the request subscriber and
 * any pending async write are released in onDestroy.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.model.YKRxEvent;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansGroupNameActivity extends HljBaseActivity {

    /**
     * Values for the "editType" extra. Any other value leaves the OK text unset in initView and
     * makes saveEditInfo send no request.
     */
    public static final int CREATE_GROUP = 1;
    public static final int MODIFY_GROUP = 2;

    @BindView(R.id.edit_view)
    ClearableEditText editView;
    @BindView(R.id.root_item)
    TextView item;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Mode read from the intent, defaulting to CREATE_GROUP when the extra is absent.
     */
    private int editType;
    /**
     * Server id of the group being renamed. It is 0 when the extra is absent and is read only in
     * MODIFY_GROUP mode.
     */
    private long groupId;
    /**
     * Name passed in by the caller, compared with the edited text to decide whether anything
     * changed. It is null when the extra is absent, which never equals the text, so with no name
     * passed any entered text counts as a change.
     */
    private String groupName;
    /**
     * Text captured from the field at the moment of an OK or back press. saveEditInfo and its
     * callbacks read this instead of the live field.
     */
    private String editName;
    /**
     * Fan ids as decimal strings. They are sent comma-joined to the server and parsed with
     * Long.valueOf when fans are linked in Realm during a create.
     */
    private ArrayList<String> addIds;

    private Subscription realmSubscriber;
    /**
     * Subscriber of the in-flight create or modify request. saveEditInfo starts a new request only
     * when this is null or already unsubscribed.
     */
    private HljHttpSubscriber modifySubscriber;
    private Realm realm;
    /**
     * Handle of the async Realm write started after a successful create, kept so onDestroy can
     * cancel it.
     */
    private RealmAsyncTask transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);
        // Must run after setContentView so the annotated views exist, and before initView uses
        // them.
        ButterKnife.bind(this);
        initValue();
        initView();
    }

    private void initValue() {
        editType = getIntent().getIntExtra("editType", CREATE_GROUP);
        groupName = getIntent().getStringExtra("groupName");
        addIds = getIntent().getStringArrayListExtra("addIds");
        groupId = getIntent().getLongExtra("groupId", 0);
        // Opened once per activity and closed in onDestroy. Every synchronous query and write
        // below uses it on the main thread.
        realm = Realm.getDefaultInstance();
    }

    private void initView() {
        switch (editType) {
            case CREATE_GROUP:
                setOkText(R.string.label_complete);
                break;
            case MODIFY_GROUP:
                setOkText(R.string.label_save);
                break;
        }
        editView.setHint(getString(R.string.hint_edit_group_name));
        // Caps input at 8 characters. The filter also applies to the name set programmatically
        // just below.
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        if (!TextUtils.isEmpty(groupName)) {
            editView.setText(groupName);
        }
        // Sets the initial enabled state, because the watcher added below fires only on later
        // edits.
        setSaveEnable(groupName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke, so clearing the field disables and fades the
                // root_item view.
                setSaveEnable(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        editName = editView.getText()
                .toString();
        hideKeyboard(null);
        // An unchanged name closes the screen with no request; for example, renaming "Work" to
        // "Work" finishes at once. An empty field differs from any non-empty groupName and goes on
        // to saveEditInfo.
        if (editName.equals(groupName)) {
            finish();
        } else {
            saveEditInfo();
        }
    }

    /**
     * Checks only for emptiness, so whitespace-only text still enables the view with white text.
     */
    private void setSaveEnable(String text) {
        if (TextUtils.isEmpty(text)) {
            item.setEnabled(false);
            item.setTextColor(ContextCompat.getColor(this, R.color.transparent_white2));
        } else {
            item.setEnabled(true);
            item.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    @Override
    public void onBackPressed() {
        editName = editView.getText()
                .toString();
        // In modify mode, a non-empty changed name prompts before leaving: one button saves
        // through saveEditInfo, the other finishes without saving. An empty or unchanged name
        // leaves at once.
        if (editType == MODIFY_GROUP) { // 修改
            if (!TextUtils.isEmpty(editName) && !editName.equals(groupName)) {
                DialogUtil.createDoubleButtonDialog(
                        this,
                        getString(R.string.hint_edit_save),
                        null,
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveEditInfo();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
            } else {
                super.onBackPressed();
            }
        } else { // 新建
            // Nothing is saved in create mode here. A non-empty name goes back to the caller as
            // the "groupName" extra with RESULT_OK, on the launching intent itself, so its
            // original extras travel back too. An empty field leaves the result unset.
            if (!TextUtils.isEmpty(editName)) {
                Intent intent = getIntent();
                intent.putExtra("groupName", editName);
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }

    }

    private void saveEditInfo() {
        // Guards against double submission: while a request is in flight, further calls do
        // nothing.
        if (modifySubscriber == null || modifySubscriber.isUnsubscribed()) {
            // The duplicate check looks only at groups in the local Realm with exactly the same
            // name. A match shows a toast saying the name exists and sends nothing.
            YKGroup group = realm.where(YKGroup.class)
                    .equalTo("name", editName)
                    .findFirst();
            if (group != null) {
                Toast.makeText(this, "该分组名称已存在", Toast.LENGTH_SHORT)
                        .show();
            } else if (editType == CREATE_GROUP) {
                // In the create flow the server request runs first, and only its response supplies
                // the primary key used to build the local group.
                modifySubscriber = HljHttpSubscriber.buildSubscriber(this)
                        .setOnNextListener(new SubscriberOnNextListener<YKGroup>() {
                            @Override
                            public void onNext(final YKGroup ykGroup) {
                                // The activity may already be destroyed and its Realm closed when
                                // the response arrives. In that case the local write is skipped.
                                if (realm != null && !realm.isClosed()) {
                                    // Runs on a Realm background thread with its own Realm
                                    // instance. It therefore reads the response object and the
                                    // editName field rather than objects from the activity's
                                    // Realm.
                                    transaction = realm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // The id returned by the server becomes the new
                                            // object's primary key.
                                            YKGroup group = realm.createObject(
                                                    YKGroup.class,
                                                    ykGroup.getYxGuideFansgroupId());
                                            group.setName(editName);
                                            // Each fan id is looked up locally, and a fan already
                                            // in the group's list is not added twice.
                                            for (String id : addIds) {
                                                YKFans ykFans = realm.where(YKFans.class)
                                                        .equalTo("id", Long.valueOf(id))
                                                        .findFirst();
                                                if (!group.getYkFansList()
                                                        .contains(ykFans)) {
                                                    group.getYkFansList()
                                                            .add(ykFans);
                                                }
                                            }
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // On success the screen closes and FINISH_SELECT is
                                            // posted on the RxBus for any subscribers.
                                            finish();
                                            RxBus.getDefault()
                                                    .post(new YKRxEvent(YKRxEvent.RxEventType.FINISH_SELECT,
                                                            null));
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            Toast.makeText(FansGroupNameActivity.this,
                                                    "保存失败",
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                            // The server already holds the group, so a retry would
                                            // be refused; the screen closes as on success.
                                            finish();
                                            RxBus.getDefault()
                                                    .post(new YKRxEvent(YKRxEvent.RxEventType.FINISH_SELECT,
                                                            null));
                                        }
                                    });
                                }
                            }
                        })
                        .setOnErrorListener(new SubscriberOnErrorListener() {
                            @Override
                            public void onError(Object o) {
                                // A failed request keeps the screen open with the entered text.
                                Toast.makeText(FansGroupNameActivity.this, "保存失败", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        })
                        .setDataNullable(true)
                        .setProgressBar(progressBar)
                        .build();
                Map<String, String> map = new HashMap<>();
                map.put("name", editName);
                // Joins the ids with commas and no spaces; for example, ["12", "7", "30"] becomes
                // "12,7,30".
                StringBuffer fansAdd = new StringBuffer();
                for (int i = 0; i < addIds.size(); i++) {
                    if (i == 0) {
                        fansAdd = fansAdd.append(addIds.get(i));
                    } else {
                        fansAdd = fansAdd.append("," + addIds.get(i));
                    }
                }
                map.put("fans_add", fansAdd.toString());
                // Network I/O runs on the io scheduler and callbacks on the main thread, so the
                // listeners may touch views and the activity's Realm.
                YKFansApi.newFansGroupObb(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(modifySubscriber);
            } else if (editType == MODIFY_GROUP) {
                // In the modify flow the rename is applied locally only after the server accepts
                // it.
                modifySubscriber = HljHttpSubscriber.buildSubscriber(this)
                        .setOnNextListener(new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                // Looks up the local group by groupId and renames it in a
                                // synchronous main-thread transaction. The response value itself
                                // is not read.
                                YKGroup group = realm.where(YKGroup.class)
                                        .equalTo("id", groupId)
                                        .findFirst();
                                realm.beginTransaction();
                                group.setName(editName);
                                realm.copyToRealmOrUpdate(group);
                                realm.commitTransaction();
                                finish();
                            }
                        })
                        .setOnErrorListener(new SubscriberOnErrorListener() {
                            @Override
                            public void onError(Object o) {
                                Toast.makeText(FansGroupNameActivity.this, "保存失败", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        })
                        .setDataNullable(true)
                        .setProgressBar(progressBar)
                        .build();
                Map<String, String> map = new HashMap<>();
                map.put("name", editName);
                map.put("id", String.valueOf(groupId));
                YKFansApi.modifyFansGroupObb(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(modifySubscriber);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending request from calling back into a finished activity.
        CommonUtil.unSubscribeSubs(modifySubscriber, realmSubscriber);
        realm.close();
        // A create whose async Realm write has not yet completed is cancelled here.
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
    }
}
