/*
 * Lists every non-deleted fan, most recently online first, for choosing members of a new or
 * existing group. When groupId is not zero, the members of that group are preselected by filling
 * the inherited ids before the list loads. A Realm opened in onCreate backs two subscriptions,
 * refreshSubscription for the full list and searchSubscription for searches. Because they are
 * separate, a search does not cancel the full-list query. Both subscriptions are dropped in
 * onDestroy before the realm closes.
 */
package com.dratenia.yunke.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 类描述：粉丝选择的页面（新建分组时）
 */

public class FansSelectedFragment extends BaseFansSelectedFragment {

    /**
     * Default Realm owned by this fragment between onCreate and onDestroy.
     */
    private Realm realm;
    private Subscription refreshSubscription;

    /**
     * Only isSelected and groupId are written to the arguments; oldIds is not put into the bundle.
     */
    public static FansSelectedFragment newInstance(
            boolean isSelected,
            long groupId,
            ArrayList<String> oldIds) {
        FansSelectedFragment fragment = new FansSelectedFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelected", isSelected);
        bundle.putLong("groupId", groupId);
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
        // Loads only when the list is empty, so a rebuilt view keeps its fans and selection.
        if (fansList.isEmpty()) {
            initData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A groupId of 0 means no existing group, so nothing is preselected.
        if (groupId != 0) {
            //已有分组时，预先选中该分组中的粉丝
            YKGroup ykGroup = realm.where(YKGroup.class).equalTo("id", groupId).findFirst();
            // Clearing first makes the selection equal to the group's current members, for example
            // a group holding fans 3 and 7 yields exactly "3" and "7".
            ids.clear();
            for (YKFans ykFans : ykGroup.getYkFansList()) {
                ids.add(String.valueOf(ykFans.getId()));
            }
        }
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        // Unlike the mass-message list, there are no online-time or subscription filters here, so
        // any non-deleted fan can be added.
        refreshSubscription = realm.where(YKFans.class)
                .equalTo("isDelete", false)
                .findAllSortedAsync("lastOnlineAt", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<YKFans>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<YKFans> ykFans) {
                        // Drops the early emission an async query makes before loading finishes.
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
                        // Replaces the list wholesale with each new result set.
                        fansList.clear();
                        fansList.addAll(results);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initPagination(int pageCount) {
        super.initPagination(pageCount);
    }

    private Subscription searchSubscription;

    @Override
    public void onSearch(String searchWord) {
        super.onSearch(searchWord);
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // Same name or nickname OR group as the other search pages, with the deleted filter and
        // the last-online sort applied outside it.
        searchSubscription = realm.where(YKFans.class)
                .beginGroup()
                .contains("nickName", searchWord)
                .or()
                .contains("name", searchWord)
                .endGroup()
                .equalTo("isDelete", false)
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
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both queries are cancelled before the realm closes so neither can emit against a closed
        // realm.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        realm.close();
    }
}
