/*
 * Rebuilds the local Realm store from the server, then opens the main screen. onCreate deletes all
 * Realm data, sets the "pre_synchronize_success2.0" flag in "pref" to false and shows a spinning
 * loader. initLoad zips the fans, groups and group-to-fan link requests into one ResultZip, then
 * saves fans and groups in two async transactions chained by concatMap. Completing the chain sets
 * the flag to true and moves to MainActivity. An error shows the failed view, whose retry runs the
 * same load again; the realm field opened in initValue is closed in onDestroy.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljhttplibrary.entities.HljHttpResultZip;
import com.dratenia.hljhttplibrary.entities.HljHttpStatus;
import com.dratenia.hljhttplibrary.entities.HljRZField;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnCompletedListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.yunke.MainActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.http.YKApiException;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykfans.YKGroupToFans;
import com.dratenia.yunke.util.Session;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class SynchronizeActivity extends HljBaseNoBarActivity {


    @BindView(R.id.iv_synchronize_loading)
    ImageView ivSynchronizeLoading;
    @BindView(R.id.synchronize_failed_view)
    LinearLayout synchronizeFailedView;
    @BindView(R.id.synchronize_loading_view)
    LinearLayout synchronizeLoadingView;
    /**
     * Holds the running load. initLoad starts a new one only when this is null or unsubscribed, so
     * a retry tap during an active load does nothing.
     */
    private HljHttpSubscriber initSubscriber;
    /**
     * Opened on the main thread and used only to start async transactions; each transaction body
     * receives its own Realm instance as its parameter.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronize);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        initValue();
        initView();
        initLoad();
    }

    /**
     * Everything stored is deleted before the download, so the store ends up holding only the
     * newly fetched data. The flag is cleared first, so it stays false unless the whole chain
     * later reaches onCompleted.
     */
    private void initValue() {
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        getSharedPreferences("pref", MODE_PRIVATE).edit()
                .putBoolean("pre_synchronize_success2.0", false)
                .apply();
    }

    /**
     * Resets the screen to the loading state; retry calls this to hide a failed view left by an
     * earlier error.
     */
    private void initView() {
        startSynLoading();
        synchronizeLoadingView.setVisibility(View.VISIBLE);
        synchronizeFailedView.setVisibility(View.GONE);
    }

    private void initLoad() {
        if (initSubscriber == null || initSubscriber.isUnsubscribed()) {
            Observable<List<YKFans>> fansObb = YKFansApi.getWxFansObb();
            Observable<List<YKGroup>> groupObb = YKFansApi.getFansGroupObb();
            Observable<List<YKGroupToFans>> groupToFansObb = YKFansApi.getGroupToFansObb();
            // Declared as a raw Observable because the chain ends as Observable<Object>; this is
            // what the unchecked subscribe below relies on.
            Observable observable = Observable.zip(
                    fansObb,
                    groupObb,
                    groupToFansObb,
                    new Func3<List<YKFans>, List<YKGroup>, List<YKGroupToFans>, ResultZip>() {
                        @Override
                        public ResultZip call(
                                List<YKFans> fansList,
                                List<YKGroup> groupList,
                                List<YKGroupToFans> groupToFansList) {
                            // Groups the link rows by group id into lists of fan ids. Example:
                            // links (group 1, fan 10), (group 1, fan 11) and (group 2, fan 10)
                            // give 1 → [10, 11] and 2 → [10]. A repeated link row adds the same
                            // fan id twice.
                            LongSparseArray<List<Long>> ykGroupToFansMap = new LongSparseArray<>();
                            for (YKGroupToFans ykGroupToFans : groupToFansList) {
                                List<Long> ids = ykGroupToFansMap.get(ykGroupToFans.getfGuideFansgroupId());
                                if (ids == null) {
                                    ids = new ArrayList<>();
                                    ykGroupToFansMap.put(ykGroupToFans.getfGuideFansgroupId(), ids);
                                }
                                ids.add(ykGroupToFans.getfWxfansId());
                            }
                            ResultZip zip = new ResultZip();
                            zip.ykFansList = fansList;
                            zip.ykGroupList = groupList;
                            zip.ykGroupToFansMap = ykGroupToFansMap;
                            return zip;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(new Func1<ResultZip, Observable<ResultZip>>() {
                        @Override
                        public Observable<ResultZip> call(final ResultZip zip) {
                            return Observable.create(new Observable.OnSubscribe<ResultZip>() {
                                @Override
                                public void call(final Subscriber<? super ResultZip> subscriber) {
                                    // The group step waits for this transaction's onSuccess,
                                    // because it queries YKFans rows that must already be stored.
                                    // A failed transaction reaches the error listener through
                                    // subscriber.onError.
                                    realm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.copyToRealmOrUpdate(zip.ykFansList);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            subscriber.onNext(zip);
                                            subscriber.onCompleted();
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            subscriber.onError(error);
                                        }
                                    });
                                }
                            });
                        }
                    })
                    .concatMap(new Func1<ResultZip, Observable<Object>>() {
                        @Override
                        public Observable<Object> call(final ResultZip zip) {
                            return Observable.create(new Observable.OnSubscribe<Object>() {
                                @Override
                                public void call(final Subscriber<? super Object> subscriber) {
                                    realm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // Each group gets the stored fans whose id is in its
                                            // list and whose isDelete is false. Groups with no
                                            // link rows are saved without setYkFansList being
                                            // called.
                                            for (YKGroup group : zip.ykGroupList) {
                                                List<Long> ids = zip.ykGroupToFansMap.get(group.getId());
                                                if (ids != null && !ids.isEmpty()) {
                                                    RealmList<YKFans> fans = new RealmList<>();
                                                    // A query returns each matching object once, so
                                                    // duplicate ids do not duplicate fans. Ids with no
                                                    // stored fan are simply missing from the list.
                                                    fans.addAll(realm.where(YKFans.class)
                                                            .in("id", ids.toArray(new Long[0]))
                                                            .equalTo("isDelete", false)
                                                            .findAll());
                                                    group.setYkFansList(fans);
                                                }
                                            }
                                            // Runs after the fan lists are attached, so the
                                            // group-to-fan links are written together with the
                                            // groups.
                                            realm.copyToRealmOrUpdate(zip.ykGroupList);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            subscriber.onNext(zip);
                                            subscriber.onCompleted();
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            subscriber.onError(error);
                                        }
                                    });
                                }
                            });
                        }
                    });
            //noinspection unchecked
            initSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnCompletedListener(new SubscriberOnCompletedListener() {
                        @Override
                        public void onCompleted() {
                            // This is the only place the flag becomes true, and it runs only after
                            // both transactions have succeeded.
                            getSharedPreferences("pref", MODE_PRIVATE).edit()
                                    .putBoolean("pre_synchronize_success2.0", true)
                                    .apply();
                            Intent intent = new Intent();
                            intent.setClass(SynchronizeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            // Pairs the slide-in-right animation with the default exit animation
                            // for the switch to MainActivity.
                            overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
                        }
                    })
                    .setOnErrorListener(new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Object o) {
                            // Only a YKApiException gets past the cast. Any other error throws a
                            // ClassCastException that is caught here, so it skips the logout and
                            // only shows the failed view.
                            try {
                                HljHttpStatus status = ((YKApiException) o).getStatus();
                                switch (status.getRetCode()) {
                                }
                                // After logging out, LoginActivity starts as the only activity in
                                // a new task; NEW_TASK with CLEAR_TASK removes this screen and any
                                // others behind it.
                                Session.getInstance().logout(SynchronizeActivity.this);
                                Intent intent = new Intent(SynchronizeActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The failed view is shown on every error path, including after
                            // LoginActivity has been started.
                            synchronizeFailedView.setVisibility(View.VISIBLE);
                            synchronizeLoadingView.setVisibility(View.GONE);
                        }
                    })
                    .build();
            // The requests are subscribed on the io scheduler, and the subscriber's callbacks come
            // back on the main thread, where they touch views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(initSubscriber);
        }
    }


    /**
     * Loads rotate_all and gives it a LinearInterpolator so the rotation runs at a steady rate
     * rather than easing in or out.
     */
    private void startSynLoading() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_all);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivSynchronizeLoading.startAnimation(operatingAnim);
    }


    /**
     * Retry shows the loader again and reruns the load. initLoad's guard ignores this while a load
     * is still subscribed.
     */
    @OnClick(R.id.tv_retry)
    public void onClick() {
        initView();
        initLoad();
    }

    /**
     * Closes the main-thread realm and unsubscribes the load, so completion or error callbacks no
     * longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
        CommonUtil.unSubscribeSubs(initSubscriber);
    }


    /**
     * Carries the fan list, the group list and the group-id-to-fan-ids map from the zip step
     * through both save steps.
     */
    private static class ResultZip extends HljHttpResultZip {
        @HljRZField
        List<YKFans> ykFansList;
        @HljRZField
        List<YKGroup> ykGroupList;
        @HljRZField
        LongSparseArray<List<Long>> ykGroupToFansMap;
    }
}
