/*
 * Lets the user pick fans for a group, either to create a new group or to change the members of an
 * existing one. On start it reads the group's current members from Realm into oldIds and hosts
 * FansSelectedFragment, which shows the list and is searched through the text box. Each selection
 * change arrives through onCheckedChanged, which splits it into ids to add and ids to remove.
 * Confirming either opens the group-name screen (create) or sends the changes to the server and,
 * on success, applies the same changes to the local Realm group before finishing. A bus event of
 * type FINISH_SELECT closes the screen from elsewhere.
 */
package com.dratenia.yunke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.rxbus.RxBusSubscriber;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.fragment.FansSelectedFragment;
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

/**
 * Reads groupId and selectType from the launching intent; a groupId of 0 means there is no
 * existing group to load members from.
 */
public class FansSelectedActivity extends HljBaseActivity {

    /**
     * Values of selectType as read from the intent.
     */
    public static final int CREATE_GROUP = 1;
    public static final int MODIFY_GROUP = 2;

    @BindView(R.id.root_item)
    TextView okItem;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_hint_layout)
    LinearLayout searchHintLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Handle of the pending async Realm write, kept so onDestroy can cancel it if the screen
     * closes first.
     */
    private RealmAsyncTask transaction;
    /**
     * Opened in initValue and closed in onDestroy; used both for reading the group and as the
     * source of the async write.
     */
    private Realm realm;
    private Subscription rxBusEventSub;
    /**
     * Non-null and still subscribed while a modify request is in flight; saveFansGroup checks it
     * to avoid sending twice.
     */
    private HljHttpSubscriber modifySubscriber;
    private int selectType;
    private long groupId;
    /**
     * Stays null until FansGroupNameActivity returns a name, and is then passed back to it if the
     * user confirms again.
     */
    private String groupName;
    private ArrayList<String> oldIds; // sub原有的ids
    private ArrayList<String> addIds; // 需要add的ids
    private ArrayList<String> delIds; // 需要del的ids

    /**
     * Calls run in order: initValue creates the lists and the Realm that initView and initLoad
     * then read.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_selected_list);
        ButterKnife.bind(this);
        initValue();
        initView();
        initLoad();
    }

    /**
     * The selectType default is CREATE_GROUP, so an intent without the extra behaves as group
     * creation.
     */
    private void initValue() {
        searchLayout.setVisibility(View.GONE);
        searchHintLayout.setVisibility(View.VISIBLE);
        groupId = getIntent().getLongExtra("groupId", 0);
        selectType = getIntent().getIntExtra("selectType", CREATE_GROUP);
        oldIds = new ArrayList<>();
        delIds = new ArrayList<>();
        addIds = new ArrayList<>();
        realm = Realm.getDefaultInstance();
    }

    /**
     * addIds is always empty here, so the confirm button starts disabled until a selection adds
     * someone; the search box ends up visible and its hint layout hidden.
     */
    private void initView() {
        okItem.setEnabled(!addIds.isEmpty());
        searchHintLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For an existing group, every member id is stored as a string so it can be compared with the
     * string ids the fragment reports; the label then shows the member count, for example three
     * members give the counted confirm text with 3.
     */
    private void initLoad() {
        if (groupId != 0) {
            YKGroup ykGroup = realm.where(YKGroup.class)
                    .equalTo("id", groupId)
                    .findFirst();
            oldIds.clear();
            for (YKFans ykFans : ykGroup.getYkFansList()) {
                oldIds.add(String.valueOf(ykFans.getId()));
            }
        }

        if (oldIds.isEmpty()) {
            setOkText(R.string.label_sure);
        } else {
            setOkText(getString(R.string.label_select_count_ok, oldIds.size()));
        }

        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored with saved state is kept rather than added again.
        if (fm.findFragmentByTag("FansSelectedFragment") == null) {
            FragmentTransaction ft = fm.beginTransaction();
            FansSelectedFragment fragment = FansSelectedFragment.newInstance(true, groupId, oldIds);
            ft.add(R.id.fragment_content, fragment, "FansSelectedFragment");
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }

        // Registered after the fragment is set up; the guard inside keeps a second call from
        // adding another subscription.
        registerRxBusEvent();
    }

    /**
     * Bound to the text field's text-changed event, so it runs on every edit; the query is
     * forwarded only once the fragment exists and its RecyclerView has been created.
     */
    @OnTextChanged(R.id.et_search)
    void afterTextChanged(Editable s) {
        FansSelectedFragment fragment = (FansSelectedFragment) getSupportFragmentManager().findFragmentByTag("FansSelectedFragment");
        if (fragment != null && fragment.getRecyclerView() != null) {
            fragment.onSearch(s.toString());
        }
    }

    /**
     * In create mode the chosen ids go to FansGroupNameActivity under request code 3, the same
     * code onActivityResult checks; in every other mode the changes are saved directly.
     */
    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        if (selectType == CREATE_GROUP) {
            Intent intent = new Intent();
            intent.putExtra("groupName", groupName);
            intent.putExtra("addIds", addIds);
            intent.setClass(this, FansGroupNameActivity.class);
            startActivityForResult(intent, 3);
        } else {
            saveFansGroup();
        }
    }

    /**
     * The server is updated first, and the local Realm group is changed only inside the success
     * callback, so a failed request leaves local data untouched.
     */
    private void saveFansGroup() {
        if (modifySubscriber == null || modifySubscriber.isUnsubscribed()) {
            progressBar.setVisibility(View.VISIBLE);
            // Snapshots of the lists are used by the background write, because onCheckedChanged
            // clears and refills addIds and delIds in place while the request is pending.
            final ArrayList<String> savedAddIds = new ArrayList<>(addIds);
            final ArrayList<String> savedDelIds = new ArrayList<>(delIds);
            modifySubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            if (realm != null && !realm.isClosed()) {
                                // Runs on a Realm background thread, so the group is looked up
                                // again through bgRealm instead of reusing objects read on the
                                // main thread.
                                transaction = realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm bgRealm) {
                                        YKGroup ykGroup = bgRealm.where(YKGroup.class)
                                                .equalTo("id", groupId)
                                                .findFirst();
                                        for (String id : savedAddIds) {
                                            YKFans ykFans = bgRealm.where(YKFans.class)
                                                    .equalTo("id", Long.valueOf(id))
                                                    .findFirst();
                                            // The contains checks keep a fan from being listed
                                            // twice in the group and skip removals of fans who are
                                            // not in it.
                                            if (!ykGroup.getYkFansList()
                                                    .contains(ykFans)) {
                                                ykGroup.getYkFansList()
                                                        .add(ykFans);
                                            }
                                        }
                                        for (String id : savedDelIds) {
                                            YKFans ykFans = bgRealm.where(YKFans.class)
                                                    .equalTo("id", Long.valueOf(id))
                                                    .findFirst();
                                            if (ykGroup.getYkFansList()
                                                    .contains(ykFans)) {
                                                ykGroup.getYkFansList()
                                                        .remove(ykFans);
                                            }
                                        }
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // Closes the screen only after the local write has
                                        // committed.
                                        finish();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(FansSelectedActivity.this, "保存失败",
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                            }

                        }
                    })
                    .setOnErrorListener(new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Object object) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(FansSelectedActivity.this, "保存失败",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    })
                    .setDataNullable(true)
                    .build();

            // Ids are sent as comma-joined strings, for example addIds 5, 9 and 12 become
            // "5,9,12"; a key is left out entirely when its list is empty.
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(groupId));

            if (addIds.size() > 0) {
                StringBuffer fansAdd = new StringBuffer();
                for (int i = 0; i < addIds.size(); i++) {
                    if (i == 0) {
                        fansAdd = fansAdd.append(addIds.get(i));
                    } else {
                        fansAdd = fansAdd.append("," + addIds.get(i));
                    }
                }
                map.put("fans_add",fansAdd.toString());
            }

            if (delIds.size() > 0) {
                StringBuffer fansDel = new StringBuffer();
                for (int i = 0; i < delIds.size(); i++) {
                    if (i == 0) {
                        fansDel = fansDel.append(delIds.get(i));
                    } else {
                        fansDel = fansDel.append("," + delIds.get(i));
                    }
                }
                map.put("fans_del",fansDel.toString());
            }

            YKFansApi.modifyFansGroupObb(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(modifySubscriber);
        }
    }

    /**
     * Receives the full current selection and rebuilds both diff lists against oldIds. Example:
     * oldIds {1,2} and ids {2,3} give addIds {3} and delIds {1}.
     */
    public void onCheckedChanged(ArrayList<String> ids) {
        addIds.clear();
        delIds.clear();
        for (String id : ids) {
            if (!oldIds.contains(id)) {
                addIds.add(id);
            }
        }
        for (String id : oldIds) {
            if (!ids.contains(id)) {
                delIds.add(id);
            }
        }
        // 设置显示数字
        if (ids.isEmpty()) {
            okItem.setText(getString(R.string.label_sure));
        } else {
            okItem.setText(getString(R.string.label_select_count_ok, ids.size()));
        }

        // Creating needs at least one added fan; modifying needs any change, an addition or a
        // removal.
        switch (selectType) {
            case CREATE_GROUP:
                okItem.setEnabled(!addIds.isEmpty());
                break;

            case MODIFY_GROUP:
                if (addIds.isEmpty() && delIds.isEmpty()) {
                    okItem.setEnabled(false);
                } else {
                    okItem.setEnabled(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * A first back press only clears a non-empty search; after that the screen closes at once when
     * nothing changed, and otherwise asks whether to keep editing or discard.
     */
    @Override
    public void onBackPressed() {
        if (etSearch.length() > 0) {
            etSearch.setText("");
        } else {
            if (addIds.isEmpty() && delIds.isEmpty()) {
                super.onBackPressed();
            } else {
                DialogUtil.createDoubleButtonDialog(FansSelectedActivity.this,
                        getString(R.string.hint_edit_save2),
                        getString(R.string.label_continue),
                        getString(R.string.label_give_up),
                        new View.OnClickListener() {
                            // Continue does nothing beyond dismissing the dialog, leaving the
                            // selection as it was.
                            @Override
                            public void onClick(View v) {
                                // 继续
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 放弃
                                finish();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The toolbar home button goes through onBackPressed so it gets the same search-clearing and
     * discard check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Request code 3 is the group-name screen; its returned name is kept so a later confirm
     * reopens that screen with it filled in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (data != null) {
                        groupName = data.getStringExtra("groupName");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Unsubscribes the request and bus listeners, closes the Realm and cancels any async write
     * still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtil.unSubscribeSubs(
                modifySubscriber,
                rxBusEventSub);
        realm.close();
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
    }

    /**
     * Listens on the shared RxBus for YKRxEvent; only FINISH_SELECT acts, closing this screen, and
     * other types are ignored.
     */
    private void registerRxBusEvent() {
        if (rxBusEventSub == null || rxBusEventSub.isUnsubscribed()) {
            rxBusEventSub = RxBus.getDefault()
                    .toObservable(YKRxEvent.class)
                    .subscribe(new RxBusSubscriber<YKRxEvent>() {
                        @Override
                        protected void onEvent(YKRxEvent rxEvent) {
                            switch (rxEvent.getType()) {
                                case FINISH_SELECT:
                                    finish();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
        }
    }

}
