/*
 * Lists every fans group with per-group fan and online counts, and deletes groups on request. An
 * async Realm query over all groups, newest id first, feeds concatMap, which turns each emission
 * into a list of GroupOnlineData for the adapter and toggles the empty view. Deleting asks for
 * confirmation, calls the server, and only after the server's onNext removes the local row in an
 * async transaction; that change makes the query emit again and refreshes the list. onStop cancels
 * a pending transaction, and onDestroy releases both subscriptions and then the Realm.
 */
package com.dratenia.yunke.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.FansGroupRecyclerAdapter;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.model.ykfans.GroupOnlineData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FansGroupListActivity extends HljBaseActivity implements FansGroupRecyclerAdapter
        .OnDeleteItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    private FansGroupRecyclerAdapter adapter;

    private Realm realm;
    /**
     * The guard in initLoad keeps at most one live query subscription.
     */
    private Subscription realmSubscription;
    /**
     * Non-null and still subscribed while a server delete is in flight; deleteGroup ignores
     * further requests during that time.
     */
    private HljHttpSubscriber deleteSubscriber;

    /**
     * The most recent async delete transaction, kept so onStop can cancel it.
     */
    private RealmAsyncTask transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_group);
        ButterKnife.bind(this);
        initValue();
        initView();
        initLoad();
    }

    private void initValue() {
        realm = Realm.getDefaultInstance();
    }

    private void initView() {
        setOkText(R.string.label_create_new);

        adapter = new FansGroupRecyclerAdapter(this);
        View footerView = View.inflate(this, R.layout.hlj_foot_no_more___cm, null);
        adapter.setFooterView(footerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnDeleteItemClickListener(this);
    }

    private void initLoad() {
        // Repeated calls do nothing while a subscription is active, so subscriptions are not
        // stacked.
        if (realmSubscription == null || realmSubscription.isUnsubscribed()) {
            realmSubscription = realm.where(YKGroup.class)
                    .findAllSortedAsync("id", Sort.DESCENDING)
                    .asObservable()
                    .concatMap(new Func1<RealmResults<YKGroup>, Observable<List<GroupOnlineData>>>() {
                        @Override
                        public Observable<List<GroupOnlineData>> call(final RealmResults<YKGroup>
                                                                              results) {
                            // The inner observable runs synchronously on subscription, emitting
                            // one list and completing, so concatMap can move on to the next
                            // emission.
                            return Observable.create(new Observable.OnSubscribe<List<GroupOnlineData>>() {
                                @Override
                                public void call(Subscriber<? super List<GroupOnlineData>>
                                                         subscriber) {
                                    ArrayList<GroupOnlineData> datas = new ArrayList<>();
                                    for (YKGroup group : results) {
                                        group.getYkFansList()
                                                .sort("lastOnlineAt", Sort.DESCENDING);
                                        int onlineCount = 0;
                                        int fansCount = 0;
                                        // Deleted fans are excluded from both counts, and online
                                        // also requires subscribed. For example, 4 fans made up of
                                        // a deleted online fan, two online subscribed fans and one
                                        // offline fan give fansCount 3 and onlineCount 2.
                                        for (YKFans fans : group.getYkFansList()) {
                                            if (fans.isOnline() && !fans.isDelete() && fans
                                                    .isSubscribed()) {
                                                onlineCount++;
                                            }
                                            if (!fans.isDelete()) {
                                                fansCount++;
                                            }
                                        }
                                        GroupOnlineData groupOnlineData = new GroupOnlineData
                                                (group, onlineCount, fansCount);
                                        datas.add(groupOnlineData);
                                    }
                                    subscriber.onNext(datas);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    })
                    .subscribe(new Subscriber<List<GroupOnlineData>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<GroupOnlineData> groupOnlineDataList) {

                            // An empty group list hides the recycler and shows the empty view, but
                            // the adapter still receives the empty list.
                            if (groupOnlineDataList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.hideEmptyView();
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.showEmptyView();
                            }
                            adapter.setList(groupOnlineDataList);
                        }
                    });
        }

    }

    /**
     * Deletes on the server first, then removes the local row only after the server's onNext, so a
     * failed request leaves the group listed.
     */
    private void deleteGroup(final long groupId) {

        if (deleteSubscriber == null || deleteSubscriber.isUnsubscribed()) {
            progressBar.setVisibility(View.VISIBLE);
            deleteSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // The response can arrive after onDestroy has closed the Realm, in
                            // which case the local delete is skipped.
                            if (realm != null && !realm.isClosed()) {
                                transaction = realm.executeTransactionAsync(new Realm
                                                .Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                YKGroup ykGroup = realm.where(YKGroup.class)
                                                        .equalTo("id", groupId)
                                                        .findFirst();
                                                ykGroup.deleteFromRealm();
                                            }
                                        },
                                        new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                // The progress bar is hidden whether the local
                                                // transaction succeeds or fails.
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }, new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                            }

                        }
                    })
                    .setDataNullable(true)
                    .build();
            // The request runs on the io scheduler and results are observed on the main thread, so
            // the progress bar is only touched on the main thread. doOnError hides it before the
            // error reaches deleteSubscriber.
            YKFansApi.deleteFansGroupObb(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(deleteSubscriber);
        }
    }

    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        Intent intent = new Intent();
        intent.setClass(this, FansSelectedActivity.class);
        // This screen passes CREATE_GROUP with no groupId, while the group detail screen passes
        // MODIFY_GROUP with one.
        intent.putExtra("selectType", FansSelectedActivity.CREATE_GROUP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are released before the Realm is closed.
        CommonUtil.unSubscribeSubs(deleteSubscriber, realmSubscription);
        realm.close();
    }

    @Override
    public void onDeleteItem(int position, YKGroup group) {
        // A null group from the adapter is ignored.
        if (group == null) {
            return;
        }
        // The id is read before the dialog opens and captured as a plain long, so the confirm
        // listener does not read the Realm object later.
        final long groupId = group.getId();
        Dialog dialog = DialogUtil.createDoubleButtonDialog(this,
                getString(R.string.msg_delete_fans_group),
                getString(R.string.label_delete),
                getString(R.string.label_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGroup(groupId);
                    }
                },
                null);
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a delete transaction that is still pending or running when the screen stops.
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
    }
}
