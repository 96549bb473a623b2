/*
 * Lists the fans a mass message can go to: subscribed, not deleted, not flagged web-offline, and
 * last online after a cutoff taken from server time, newest first. A Realm opened in onCreate
 * backs two async queries, the initial load and the search. Both share searchSubscription, so
 * starting either one cancels the other's pending results. The inherited ids selection is rebuilt
 * by select-all and unselect-all and reported to the hosting FansMassSelectActivity, which must be
 * the fragment's context for those casts to work.
 */
package com.dratenia.yunke.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratenia.hljcommonlibrary.utils.HljTimeUtils;
import com.dratenia.yunke.activity.FansMassSelectActivity;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.YKTimeUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 类描述：粉丝选择的页面（发布群发消息时）
 */

public class FansMassSelectedFragment extends BaseFansSelectedFragment {

    /**
     * Default Realm owned by this fragment, opened in onCreate and closed in onDestroy; both
     * queries and their results depend on it staying open in between.
     */
    private Realm realm;

    /**
     * Only the isSelected flag is put into the arguments bundle.
     */
    public static FansMassSelectedFragment newInstance(boolean isSelected) {
        FansMassSelectedFragment fragment = new FansMassSelectedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelected", isSelected);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the query when fansList already holds fans, as when the view is rebuilt while this
        // fragment instance survives.
        if (fansList.isEmpty()) {
            initData();
        }
    }

    /**
     * Shared by initData and onSearch, so only the most recently started query can update the
     * list.
     */
    private Subscription searchSubscription;

    @Override
    public void initData() {
        super.initData();
        // 最近2天(48小时)内上线过的粉丝
        long curTime = HljTimeUtils.getServerCurrentTimeMillis() - YKTimeUtil.ONLINE_TIME_LONG;
        // The cutoff is server time minus ONLINE_TIME_LONG, and greaterThan is strict, so a fan
        // last online exactly at the cutoff is left out.
        Date date = new Date(curTime);
        // Cancels the earlier query first so its late results cannot overwrite this one.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // isWebOffline uses notEqualTo rather than equalTo(false), and the async query emits again
        // whenever matching data changes.
        searchSubscription = realm.where(YKFans.class)
                .equalTo("isDelete", false)
                .notEqualTo("isWebOffline", true)
                .greaterThan("lastOnlineAt", date)
                .equalTo("isSubscribed", true)
                .findAllSortedAsync("lastOnlineAt", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<YKFans>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<YKFans> ykFans) {
                        // An async query first emits before it has finished loading; dropping
                        // those emissions keeps an empty list from flashing up.
                        return ykFans.isLoaded();
                    }
                })
                .subscribe(new Subscriber<RealmResults<YKFans>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RealmResults<YKFans> results) {
                        // Replaces the whole list with the newest results rather than merging, so
                        // fans that no longer match disappear.
                        fansList.clear();
                        fansList.addAll(results);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Selects every fan now in fansList, storing each id as a string, for example fan 42 becomes
     * "42", then redraws the checkboxes and tells the activity.
     */
    public void onSelectAll() {
        ids.clear();
        for (YKFans ykFans : fansList) {
            ids.add(String.valueOf(ykFans.getId()));
        }
        adapter.notifyDataSetChanged();
        FansMassSelectActivity activity = (FansMassSelectActivity) getContext();
        activity.onCheckedChanged(ids);
    }

    /**
     * Empties the selection and reports the empty set, so the activity sees zero selected fans.
     */
    public void onUnSelectAll() {
        ids.clear();
        adapter.notifyDataSetChanged();
        FansMassSelectActivity activity = (FansMassSelectActivity) getContext();
        activity.onCheckedChanged(ids);
    }

    @Override
    public void initPagination(int pageCount) {
        super.initPagination(pageCount);
    }

    @Override
    public void onSearch(String searchWord) {
        super.onSearch(searchWord);
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // 最近2天(48小时)内上线过的粉丝
        long curTime = HljTimeUtils.getServerCurrentTimeMillis() - YKTimeUtil.ONLINE_TIME_LONG;
        Date date = new Date(curTime);
        // Matches fans whose nickname or name contains the word, grouped so the OR does not bypass
        // the filters that follow, which repeat those of initData.
        searchSubscription = realm.where(YKFans.class)
                .beginGroup()
                .contains("nickName", searchWord)
                .or()
                .contains("name", searchWord)
                .endGroup()
                .equalTo("isDelete", false)
                .notEqualTo("isWebOffline", true)
                .greaterThan("lastOnlineAt", date)
                .equalTo("isSubscribed", true)
                .findAllSortedAsync("lastOnlineAt", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<YKFans>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<YKFans> ykFans) {
                        return ykFans.isLoaded();
                    }
                })
                .subscribe(new Subscriber<RealmResults<YKFans>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RealmResults<YKFans> results) {
                        setData(results);

                        // After each search result the activity's bottom view is refreshed with
                        // the current ids so it stays in step with the list shown.
                        FansMassSelectActivity activity = (FansMassSelectActivity) getContext();
                        activity.refreshBottomView(ids);
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The query is cancelled before the realm closes so no callback runs against a closed
        // realm.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
        realm.close();
    }
}
