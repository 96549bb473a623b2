/*
 * Shows the locally stored fans in a list. A header row at the top holds the total count, a badge
 * of new fans, and links to fan groups and new fans; search and filter open from the title area. A
 * Realm opened in onCreate and closed in onDestroy feeds an async query, and each update refills
 * fansList, the same list the adapter displays, and refreshes the header. The query subscription
 * starts in onViewCreated and ends in onDestroyView, so it is rebuilt whenever the view is
 * recreated. Tapping a row opens a chat with that fan; tapping its avatar opens the fan's details.
 */
package com.dratenia.yunke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.fragments.RefreshFragment;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.CommonFansSearchActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.activity.FansGroupListActivity;
import com.dratenia.yunke.activity.FilterActivity;
import com.dratenia.yunke.activity.NewFansListActivity;
import com.dratenia.yunke.adapter.FansRecyclerAdapter;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class FansFragment extends RefreshFragment implements OnItemClickListener<YKFans>,
        FansItemViewHolder.OnAvatarItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_view)
    TextView tvRightView;
    @BindView(R.id.action_layout)
    RelativeLayout actionLayout;
    @BindView(R.id.et_search)
    ClearableEditText etSearch;
    @BindView(R.id.search_hint_layout)
    LinearLayout searchHintLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private FansRecyclerAdapter adapter;
    private ViewHolder viewHolder;
    private ArrayList<YKFans> fansList;
    private Realm realm;
    private Subscription realmSubscriber;

    /**
     * The fragment takes no arguments; the Bundle it receives is empty.
     */
    public static FansFragment newInstance() {

        Bundle args = new Bundle();

        FansFragment fragment = new FansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fansList has to exist before onCreateView hands it to the adapter, and the Realm before
        // loadRealmFans queries it; both live as long as the fragment, not the view.
        fansList = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fans, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        searchHintLayout.setVisibility(View.VISIBLE);
        // The adapter gets fansList itself, so the subscriber below updates the display by
        // changing this list and calling notifyDataSetChanged.
        adapter = new FansRecyclerAdapter(getContext(), fansList, null);
        View headerView = inflater.inflate(R.layout.fans_home_header, container, false);
        // The header row is inflated separately and bound through ViewHolder; the subscriber
        // writes its count and badge later.
        viewHolder = new ViewHolder(headerView);
        adapter.addHeaderView(headerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnAvatarItemClickListener(this);

        viewHolder.fansGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), FansGroupListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim
                        .activity_anim_default);
            }
        });
        viewHolder.newFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), NewFansListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim
                        .activity_anim_default);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, because each result writes to the progress
        // bar, the header and the adapter.
        loadRealmFans();
    }

    @Override
    public void refresh(Object... params) {

    }

    private void loadRealmFans() {
        // A live subscription is never duplicated; once onDestroyView has ended it, the next
        // onViewCreated starts a fresh one.
        if (realmSubscriber == null || realmSubscriber.isUnsubscribed()) {
            // Queries fans not marked deleted, most recent lastOnlineAt first, off the main
            // thread; asObservable emits again whenever the matching data changes.
            realmSubscriber = realm.where(YKFans.class)
                    .equalTo("isDelete", false)
                    .findAllSortedAsync("lastOnlineAt", Sort.DESCENDING)
                    .asObservable()
                    .filter(new Func1<RealmResults<YKFans>, Boolean>() {
                        @Override
                        public Boolean call(RealmResults<YKFans> fans) {
                            return fans.isLoaded();
                        }
                    })
                    .subscribe(new Subscriber<RealmResults<YKFans>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the spinner is hidden; the list keeps what it showed
                            // before.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(RealmResults<YKFans> fans) {
                            progressBar.setVisibility(View.GONE);
                            // The list is replaced as a whole on each emission, so a change to any
                            // one fan redraws the whole display.
                            fansList.clear();
                            fansList.addAll(fans);
                            viewHolder.tvFansCountTitle.setText(getString(R.string
                                            .label_fans_count_title,
                                    fansList.size()));

                            // The badge comes from a separate synchronous count of fans that are
                            // new, subscribed and not deleted, so it can differ from the total
                            // shown in the title.
                            long newFansCount = realm.where(YKFans.class)
                                    .equalTo("isNew", true)
                                    .equalTo("isSubscribed", true)
                                    .equalTo("isDelete", false)
                                    .count();
                            // Badge rule: 0 hides it, 1 to 99 show the number and anything larger
                            // shows 99+; 5 gives "5" and 150 gives "99+".
                            if (newFansCount == 0) {
                                viewHolder.tvNewsFansCount.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvNewsFansCount.setVisibility(View.VISIBLE);
                                viewHolder.tvNewsFansCount.setText(newFansCount > 99 ? "99+" :
                                        String
                                                .valueOf(newFansCount));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void onAvatarClick(int position, YKFans fans) {
        // A missing fan or an id of 0 opens nothing.
        if (fans == null || fans.getId() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), FansDetailActivity.class);
        // The detail screen gets canModify set to true along with the fan's id.
        intent.putExtra("canModify", true);
        intent.putExtra("id", fans.getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim
                .activity_anim_default);
    }

    @Override
    public void onItemClick(int i, YKFans fans) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        // The chat screen receives the fan's id under the key fansId.
        intent.putExtra("fansId", fans.getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim
                .activity_anim_default);
    }

    /**
     * Holds the header row's views; binding happens in the constructor, so the holder can be used
     * as soon as it is built.
     */
    static class ViewHolder {
        @BindView(R.id.new_fans_icon)
        RelativeLayout newFansIcon;
        @BindView(R.id.tv_news_fans_count)
        TextView tvNewsFansCount;
        @BindView(R.id.new_fans_layout)
        RelativeLayout newFansLayout;
        @BindView(R.id.fans_group_icon)
        RelativeLayout fansGroupIcon;
        @BindView(R.id.fans_group_layout)
        RelativeLayout fansGroupLayout;
        @BindView(R.id.tv_fans_count_title)
        TextView tvFansCountTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription ends before unbind clears the bound views, so no later emission writes
        // to a cleared field.
        CommonUtil.unSubscribeSubs(realmSubscriber);
        unbinder.unbind();
    }

    /**
     * The Realm ends only with the fragment, not with its view; the subscription ends with the view.
     */
    @Override
    public void onDestroy() {
        // Closing the Realm makes the fan objects still held in fansList unusable.
        super.onDestroy();
        realm.close();
        CommonUtil.unSubscribeSubs(realmSubscriber);
    }

    @OnClick({R.id.search_hint_layout, R.id.tv_right_view})
    public void onClick(View view) {
        // The clicked view picks the target: the search hint opens the fan search screen and the
        // right title view opens the filter screen, both with the same slide-in animation.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.search_hint_layout:
                intent.setClass(getContext(), CommonFansSearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim
                        .activity_anim_default);
                break;
            case R.id.tv_right_view:
                intent.setClass(getContext(), FilterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim
                        .activity_anim_default);
                break;
        }
    }
}
