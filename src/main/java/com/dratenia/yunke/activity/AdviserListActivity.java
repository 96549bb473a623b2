/*
 * Loads the adviser list once on creation and shows it in a RecyclerView with sticky letter
 * headers and a side letter bar. It filters the list locally as the user types and opens
 * AdviserDetailActivity for a tapped adviser. The adapter is given both the full users list and
 * the searchUsers list, is told the current search word, and is notified after each change to
 * either list. The request callback fills users and letters, the text watcher rebuilds searchUsers
 * from users, and onLetterChanged asks the adapter for a section position to scroll to.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.AdviserListAdapter;
import com.dratenia.yunke.api.ykuser.YKUserApi;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.widget.SideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdviserListActivity extends HljBaseActivity
        implements OnItemClickListener<YKUser>, SideBar.OnLetterChangedListener {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.empty_view) HljEmptyView emptyView;
    @BindView(R.id.search_layout) LinearLayout searchLayout;
    @BindView(R.id.side_bar) SideBar sideBar;
    @BindView(R.id.tv_empty_hint) TextView tvEmptyHint;

    private AdviserListAdapter adapter;

    /**
     * Full adviser list from the last load; it is cleared and refilled in place, never reassigned,
     * because this instance is the one handed to the adapter.
     */
    private ArrayList<YKUser> users;
    /**
     * Users matching the current search word, rebuilt from users on each non-empty text change.
     */
    private ArrayList<YKUser> searchUsers;
    /**
     * Index letters taken from the second slot of the load response and handed to the side bar.
     */
    private ArrayList<String> letters;
    private StickyRecyclerHeadersDecoration headersDecor;
    private LinearLayoutManager layoutManager;

    /**
     * Held so onRefresh can skip a new request while one is running, and so onDestroy can release
     * it.
     */
    private HljHttpSubscriber getAdvisersSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_list);
        ButterKnife.bind(this);
        users = new ArrayList<>();
        searchUsers = new ArrayList<>();
        letters = new ArrayList<>();
        // Change animations are turned off for rows redrawn by notifyDataSetChanged; the animator
        // may be null if none is set, hence the check.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        emptyView.setHintId(R.string.label_empty_common);
        emptyView.setNetworkHint2Id(R.string.label_click_to_reload___cm);
        // Tapping the network error view retries the same load.
        emptyView.setNetworkErrorClickListener(new HljEmptyView.OnNetworkErrorClickListener() {
            @Override
            public void onNetworkErrorClickListener() {
                onRefresh();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        sideBar.setOnLetterChangedListener(this);

        adapter = new AdviserListAdapter(this, users, searchUsers);
        adapter.setOnItemClickListener(this);
        headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.setAdapter(adapter);
        // The decoration caches header views, so each full data change (load or filter)
        // invalidates them to keep header letters matching the rows now shown.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        onRefresh();
    }

    public void onRefresh() {
        // A new request starts only when there is none or the last one has ended, so repeated
        // retries do not stack requests.
        if (getAdvisersSubscriber == null || getAdvisersSubscriber.isUnsubscribed()) {
            getAdvisersSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener<SparseArray<Object>>() {
                        @Override
                        public void onNext(SparseArray<Object> response) {
                            // Response slot 0 holds the adviser list and slot 1 the index letters;
                            // both casts are unchecked.
                            users.clear();
                            users.addAll((List<YKUser>) response.get(0));
                            // On an empty list the letters, side bar and search bar are left as
                            // they were and the empty view replaces the list.
                            if (CommonUtil.isCollectionEmpty(users)) {
                                emptyView.showEmptyView();
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                letters.clear();
                                letters.addAll((List<String>) response.get(1));
                                sideBar.setLetters(letters);
                                // The search bar only becomes visible after a load that returned
                                // at least one adviser.
                                searchLayout.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    })
                    .setProgressBar(progressBar)
                    .setEmptyView(emptyView)
                    .setContentView(recyclerView)
                    .build();
            YKUserApi.getAdvisersObb()
                    .subscribe(getAdvisersSubscriber);
        }
    }

    @OnTextChanged(R.id.et_search)
    void afterTextChanged(Editable s) {
        // The side bar indexes the full list, so it is hidden while any text is typed and shown
        // again when the box is empty.
        sideBar.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
        String searchWord = s.toString();
        adapter.setSearchWord(searchWord);
        boolean hasWord = false;
        // A user matches if the short pinyin or full pinyin starts with the word ignoring case, or
        // the name contains the word as typed; the else-if chain adds each user at most once. For
        // example "zs" matches a user whose short pinyin is "ZS".
        if (!TextUtils.isEmpty(searchWord)) {
            hasWord = true;
            searchUsers.clear();
            for (YKUser user : users) {
                if (!TextUtils.isEmpty(user.getShortPy()) && user.getShortPy()
                        .toLowerCase()
                        .startsWith(searchWord.toLowerCase())) {
                    searchUsers.add(user);
                } else if (!TextUtils.isEmpty(user.getPinyin()) && user.getPinyin()
                        .toLowerCase()
                        .startsWith(searchWord.toLowerCase())) {
                    searchUsers.add(user);
                } else if (!TextUtils.isEmpty(user.getName()) && user.getName()
                        .contains(searchWord)) {
                    searchUsers.add(user);
                }
            }
        }
        // The no-result hint shows only when a non-empty word matched nobody.
        tvEmptyHint.setVisibility(hasWord && searchUsers.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, YKUser user) {
        // Only an adviser with a positive id opens the detail screen, passed under the "user" key
        // that AdviserDetailActivity reads.
        if (user != null && user.getYKId() > 0) {
            Intent intent = new Intent(this, AdviserDetailActivity.class);
            intent.putExtra("user", user);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // A position of -1 means the adapter has no section for the letter, so the list stays
        // where it is.
        int position = adapter.getPositionForSection(letter);
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the load subscription when the screen closes.
        CommonUtil.unSubscribeSubs(getAdvisersSubscriber);
    }
}
