/*
 * Searches every non-deleted fan whose nickname or name contains the typed word and passes the
 * matches to the inherited setData; an empty word shows the empty view instead of querying. The
 * realm comes from BaseFansSearchFragment. A single subscription is replaced on each new search
 * and released in onDestroy. searchType is only stored in the arguments.
 */
package com.dratenia.yunke.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.model.ykfans.YKFans;

import io.realm.RealmResults;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 类描述：粉丝搜索之搜索页面
 */

public class FansSearchFragment extends BaseFansSearchFragment {

    private Subscription searchSubscription;

    public static FansSearchFragment newInstance(int searchType) {
        FansSearchFragment fragment = new FansSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSearch(String searchWord) {
        super.onSearch(searchWord);
        // A null or empty word shows the empty view and leaves any earlier search subscription
        // running.
        if (TextUtils.isEmpty(searchWord)) {
            showEmptyView();
        } else {
            // Drops the previous search so results of an older word cannot replace the new ones.
            if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
            // findAll runs synchronously, so the first emission is already loaded and passes the
            // filter; later emissions come when matching data changes.
            searchSubscription = realm.where(YKFans.class)
                    .beginGroup()
                    .contains("nickName", searchWord)
                    .or()
                    .contains("name", searchWord)
                    .endGroup()
                    .equalTo("isDelete", false)
                    .findAll()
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
    }

    @Override
    public void initPagination(int pageCount) {
        super.initPagination(pageCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the search subscription when the fragment is destroyed.
        CommonUtil.unSubscribeSubs(searchSubscription);
    }
}
