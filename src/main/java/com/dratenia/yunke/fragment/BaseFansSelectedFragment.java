/*
 * Shows a checkable list of fans, in which tapping a row or its checkbox toggles that fans in a
 * shared list of selected ids. The whole id list is then reported to the host, either
 * FansSelectedActivity or FansMassSelectActivity, and the list is redrawn. The ids list is given
 * to the adapter at creation, so the adapter and the host read the same selection. Rows come in
 * through setData and notifyDataSetChanged, and pull-to-refresh is turned off.
 */
package com.dratenia.yunke.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.views.fragments.RefreshFragment;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.FansMassSelectActivity;
import com.dratenia.yunke.activity.FansSelectedActivity;
import com.dratenia.yunke.adapter.FansRecyclerAdapter;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选粉丝
 *
 */
public class BaseFansSelectedFragment extends RefreshFragment implements OnItemClickListener<YKFans>, FansItemViewHolder
        .OnCheckedChangeListener {

    @BindView(R.id.recycler_view)
    public PullToRefreshVerticalRecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.empty_view)
    public HljEmptyView emptyView;

    public FansRecyclerAdapter adapter;
    public ArrayList<YKFans> fansList;
    /**
     * Ids are kept as decimal strings. For example, id 42 is stored as "42", so every lookup must
     * use String.valueOf to match.
     */
    public ArrayList<String> ids;

    public View footerView;
    public View loadView;
    public View endView;
    public Unbinder unbinder;
    public long groupId;
    public Handler handler;

    public boolean isSearch;
    public String searchWord;

    public BaseFansSelectedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fansList = new ArrayList<>();
        ids = new ArrayList<>();
        handler = new Handler();
        // The footer is inflated once, with its loading indicator hidden, and is added to the
        // adapter in onCreateView.
        footerView = View.inflate(getContext(), R.layout.hlj_foot_no_more___cm, null);
        endView = footerView.findViewById(R.id.no_more_hint);
        loadView = footerView.findViewById(R.id.loading);
        loadView.setVisibility(View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hlj_common_fragment_ptr_recycler_view___cm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            // groupId is read with no default argument, so it is 0 when the key is missing.
            groupId = getArguments().getLong("groupId");
        }
        // The adapter gets the same fansList and ids objects this fragment changes, so toggles
        // made here show after notifyDataSetChanged.
        adapter = new FansRecyclerAdapter(getContext(), fansList, ids);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getRefreshableView().getItemAnimator();
        if (animator != null) {
            // Turning off change animations keeps rows from fading each time a toggle calls
            // notifyDataSetChanged.
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(this);
        adapter.setOnCheckedChangeListener(this);
        adapter.addFooterView(footerView);
        // Puts the adapter in its selected mode for this screen.
        adapter.setSelected(true);
        recyclerView.getRefreshableView().setAdapter(adapter);
        return rootView;
    }

    @Override
    public void refresh(Object... objects) {

    }

    public void initData() {

    }

    public void initPagination(int total) {

    }

    public void onSearch(String searchWord) {
        // Only marks search mode and stores the word. No query runs here, and setData later passes
        // the word to the adapter.
        isSearch = true;
        this.searchWord = searchWord;
    }

    public void setData(List<YKFans> list) {
        // Hides both the pull-to-refresh wrapper and its inner RecyclerView when the list is null
        // or empty. A non-empty list scrolls back to the top, so new results start at their first
        // row.
        adapter.setItems(list, searchWord);
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            recyclerView.getRefreshableView().setVisibility(View.GONE);
            emptyView.showEmptyView();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getRefreshableView().setVisibility(View.VISIBLE);
            recyclerView.getRefreshableView().scrollToPosition(0);
            emptyView.hideEmptyView();
        }
    }

    public void notifyDataSetChanged(List<YKFans> list) {
        adapter.addItems(list);
    }

    @Override
    public void onItemClick(int position, YKFans ykFans) {
        // Fans with a missing or non-positive id cannot be selected.
        if (ykFans != null && ykFans.getId() > 0) {
            if (ids.contains(String.valueOf(ykFans.getId()))) {
                // Since the argument is a String, remove(Object) is called rather than
                // remove(int), so the matching entry is removed and not an index.
                ids.remove(String.valueOf(ykFans.getId()));
            } else {
                ids.add(String.valueOf(ykFans.getId()));
            }
            // The full ids list is sent on every toggle. A host that is neither activity gets no
            // report, although the local selection still changes.
            if (getContext() instanceof FansSelectedActivity) {
                FansSelectedActivity activity = (FansSelectedActivity) getContext();
                activity.onCheckedChanged(ids);
            } else if (getContext() instanceof FansMassSelectActivity) {
                FansMassSelectActivity activity = (FansMassSelectActivity) getContext();
                activity.onCheckedChanged(ids);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(int position, YKFans ykFans) {
        // Same toggle as onItemClick, so a checkbox tap and a row tap have the same effect on the
        // selection.
        if (ykFans != null && ykFans.getId() > 0) {
            if (ids.contains(String.valueOf(ykFans.getId()))) {
                ids.remove(String.valueOf(ykFans.getId()));
            } else {
                ids.add(String.valueOf(ykFans.getId()));
            }
            if (getContext() instanceof FansSelectedActivity) {
                FansSelectedActivity activity = (FansSelectedActivity) getContext();
                activity.onCheckedChanged(ids);
            } else if (getContext() instanceof FansMassSelectActivity) {
                FansMassSelectActivity activity = (FansMassSelectActivity) getContext();
                activity.onCheckedChanged(ids);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public PullToRefreshVerticalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
