/*
 * Runs a fans search screen that holds two lists: a search history for the current searchType,
 * loaded from Realm as a live asynchronous query, and a results list whose rows open a chat. Which
 * list is visible depends only on searchWord: when it is empty the history shows, and otherwise
 * the results show, or an empty hint if fansList is empty. A word tapped in the history goes to a
 * hosting CommonFansSearchActivity, and results come back through setData and
 * notifyDataSetChanged. The Realm instance is opened in onCreate and closed in onDestroy, after
 * the history subscription is cancelled.
 */
package com.dratenia.yunke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.views.fragments.RefreshFragment;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.CommonFansSearchActivity;
import com.dratenia.yunke.adapter.FansSearchRecyclerAdapter;
import com.dratenia.yunke.adapter.SearchHistoryAdapter;
import com.dratenia.yunke.model.SearchHistory;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.SearchHistoryUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 粉丝搜索
 *
 */
public class BaseFansSearchFragment extends RefreshFragment implements OnItemClickListener<YKFans>, SearchHistoryAdapter
        .OnSearchListener, SearchHistoryAdapter.OnClearListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.history_view)
    public RecyclerView historyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;

    /**
     * Built in onCreate rather than onCreateView, so the adapter and its footer outlive a
     * re-created view and only need to be attached again.
     */
    public FansSearchRecyclerAdapter adapter;
    private SearchHistoryAdapter historyAdapter;
    public ArrayList<YKFans> fansList;
    private ArrayList<SearchHistory> histories;
    /**
     * Holds the live history query, so getHistories can cancel the previous one and onDestroy can
     * release it.
     */
    private Subscription historySubscription;

    public View footerView;
    public View loadView;
    public View endView;
    public Unbinder unbinder;
    public Handler handler;
    public String searchWord;
    public Realm realm;
    public int searchType;

    public BaseFansSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fansList = new ArrayList<>();
        histories = new ArrayList<>();
        handler = new Handler();
        // The footer is inflated once with no parent. Its loading indicator starts hidden, so only
        // the no-more hint area remains in the layout.
        footerView = View.inflate(getContext(), R.layout.hlj_foot_no_more___cm, null);
        endView = footerView.findViewById(R.id.no_more_hint);
        loadView = footerView.findViewById(R.id.loading);
        loadView.setVisibility(View.INVISIBLE);
        realm = Realm.getDefaultInstance();
        adapter = new FansSearchRecyclerAdapter(getContext(), fansList);
        historyAdapter = new SearchHistoryAdapter(getContext(), histories);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_fans_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            // searchType defaults to 0 when the argument is absent. It must be set here, before
            // onActivityCreated runs getHistories, because the history query filters on it.
            searchType = getArguments().getInt("searchType", 0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        historyView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter.setOnSearchListener(this);
        historyAdapter.setOnClearListener(this);
        historyView.setAdapter(historyAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the query when history rows are already held, for example when only the view was
        // re-created.
        if (histories.isEmpty()) {
            getHistories();
        }
    }

    @Override
    public void refresh(Object... objects) {

    }

    public void getHistories() {
        // Cancels any earlier query first, so only one live subscription feeds historyAdapter at a
        // time.
        if (historySubscription != null) {
            historySubscription.unsubscribe();
        }
        // The query runs asynchronously and sorts by id, highest first. Because Realm observables
        // emit again whenever the stored data changes, onNext can replace the adapter items
        // several times.
        historySubscription = realm.where(SearchHistory.class)
                .equalTo("searchType", searchType)
                .findAllSortedAsync("id", Sort.DESCENDING)
                .asObservable()
                .subscribe(new Subscriber<RealmResults<SearchHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RealmResults<SearchHistory> searchHistories) {
                        historyAdapter.setItems(searchHistories);
                    }
                });
        // Runs at once, before the async results arrive, so the history or empty state is chosen
        // from searchWord alone.
        showEmptyView();
    }

    public void saveHistory() {
        SearchHistoryUtil.saveHistory(realm, searchWord, searchType);
    }

    @Override
    public void onClear() {
        // Deletes the stored rows for this searchType only, then empties the local list and
        // redraws it so the screen clears without waiting for a new query.
        SearchHistoryUtil.deleteAllHistories(realm, searchType);
        histories.clear();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearch(String searchWord) {
        // The word is stored even when empty, because showEmptyView reads it to fall back to the
        // history list.
        this.searchWord = searchWord;
        if (TextUtils.isEmpty(searchWord)) {
            showEmptyView();
        } else {
            // The word is forwarded only when the host is a CommonFansSearchActivity. In any other
            // host, a non-empty word is stored but nothing else happens.
            if (getContext() instanceof CommonFansSearchActivity) {
                CommonFansSearchActivity activity = (CommonFansSearchActivity) getContext();
                activity.setSearchWord(searchWord);
            }
        }
    }

    public void initPagination(int total) {

    }

    public void setData(List<YKFans> list) {
        adapter.setItems(list, searchWord);
        showEmptyView();
    }

    public void notifyDataSetChanged(List<YKFans> list) {
        adapter.addItems(list);
    }

    public void showEmptyView() {
        // An empty word hides the results and any hint and shows the history. Any non-empty word
        // hides the history.
        if (TextUtils.isEmpty(searchWord)) {
            emptyView.hideEmptyView();
            recyclerView.setVisibility(View.GONE);
            historyView.setVisibility(View.VISIBLE);
        } else {
            historyView.setVisibility(View.GONE);
            // The check reads fansList, the list handed to the adapter in onCreate, not the list
            // passed to setData.
            if (fansList == null || fansList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setHintId(R.string.hint_search_fans_empty);
                emptyView.showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.hideEmptyView();
            }
        }
    }

    // 点击搜索结果进入聊天界面
    @Override
    public void onItemClick(int position, YKFans ykFans) {
        // Rows with no fans or with an id of 0 or below are ignored, so no chat opens without a
        // valid fansId extra.
        if (ykFans != null && ykFans.getId() > 0) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("fansId", ykFans.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historySubscription != null) {
            historySubscription.unsubscribe();
        }
        if (realm != null) {
            realm.close();
        }
    }
}
