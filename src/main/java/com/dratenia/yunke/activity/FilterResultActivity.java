/*
 * Shows the locally stored fans that match a set of filter choices passed in through the intent.
 * formatFilter turns the filterMap strings and the start and end times into conditions on a Realm
 * query, which runs asynchronously sorted by lastOnlineAt, newest first. Each loaded result is
 * copied into the list behind FansRecyclerAdapter, and the count label and empty view are updated.
 * Tapping an avatar opens the fan's details, and tapping a row opens a chat.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.HljTimeUtils;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.FansRecyclerAdapter;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.YKTimeUtil;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class FilterResultActivity extends HljBaseActivity {

    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_filter_result_count)
    TextView tvFilterResultCount;

    /**
     * Filter choices keyed by field name, such as "bindKind" or "weddingDay"; it must be in the
     * intent, since formatFilter reads it without a null check.
     */
    private HashMap<String, String> filterMap;
    private ArrayList<YKFans> fansList;
    private Realm realm;
    private Subscription realmSubscriber;
    private FansRecyclerAdapter adapter;
    /**
     * Both times come from the intent, and 0 means no bound on that side.
     */
    private long startTime; // 开始时间
    private long endTime; // 结束时间

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_result);
        ButterKnife.bind(this);
        initValue();
        initView();
        initLoad();
    }

    private void initValue() {
        fansList = new ArrayList<>();
        filterMap = (HashMap<String, String>) getIntent().getSerializableExtra("filterMap");
        realm = Realm.getDefaultInstance();
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
    }

    /**
     * The no-more footer is always added, so it shows below the list whatever the number of
     * results.
     */
    private void initView() {
        adapter = new FansRecyclerAdapter(this, fansList, null);
        View footerView = View.inflate(this, R.layout.hlj_foot_no_more___cm, null);
        adapter.addFooterView(footerView);
        adapter.setShowFansKind(true); // 客户列表显示客户来源
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnAvatarItemClickListener(new FansItemViewHolder.OnAvatarItemClickListener() {
            @Override
            public void onAvatarClick(int position, YKFans fans) {
                Intent intent = new Intent();
                intent.setClass(FilterResultActivity.this, FansDetailActivity.class);
                intent.putExtra("canModify", true);
                intent.putExtra("id", fans.getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<YKFans>() {
            @Override
            public void onItemClick(int position, YKFans item) {
                // Rows with no fan or a fan id of 0 do not open a chat.
                if (item == null || item.getId() == 0) {
                    return;
                }
                Intent intent = new Intent(FilterResultActivity.this, ChatActivity.class);
                intent.putExtra("fansId", item.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The guard stops a second live query if this is called again while one is subscribed.
     */
    private void initLoad() {
        if (realmSubscriber == null || realmSubscriber.isUnsubscribed()) {
            RealmQuery<YKFans> ykFansRealmQuery = realm.where(YKFans.class);
            formatFilter(ykFansRealmQuery);
            // The RealmResults observable emits again when matching data changes, so the list and
            // count refresh while the screen is open.
            realmSubscriber = ykFansRealmQuery.findAllSortedAsync("lastOnlineAt", Sort.DESCENDING)
                    .asObservable()
                    .filter(new Func1<RealmResults<YKFans>, Boolean>() {
                        @Override
                        public Boolean call(RealmResults<YKFans> fans) {
                            // The first emission of an async query can arrive before loading ends;
                            // unloaded results are dropped so the list does not briefly show as
                            // empty.
                            return fans.isLoaded();
                        }
                    })
                    .map(new Func1<RealmResults<YKFans>, List<YKFans>>() {
                        @Override
                        public List<YKFans> call(RealmResults<YKFans> fans) {
                            // Copies the live results into a plain list that fansList then holds.
                            ArrayList<YKFans> list = new ArrayList<>();
                            for (YKFans ykfans : fans) {
                                list.add(ykfans);
                            }
                            return list;
                        }
                    })
                    .subscribe(new Subscriber<List<YKFans>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<YKFans> fans) {
                            fansList.clear();
                            fansList.addAll(fans);
                            int fansCount = fansList.size();
                            tvFilterResultCount.setText(getString(R.string.label_filter_result_count,
                                    fansList.size()));
                            // The empty view is shown here; a non-empty result hides it and makes
                            // the list visible again.
                            if (fansCount > 0) {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.showEmptyView();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Appends one condition per non-empty filter entry to the given query; conditions are joined
     * with AND, and values not listed below add nothing for that key.
     */
    private void formatFilter(RealmQuery<YKFans> ykFansRealmQuery) {
        // 格式化筛选条件
        // bindKind
        if (!TextUtils.isEmpty(filterMap.get("bindKind"))) {
            // "employee" keeps fans bound by an employee, while "assign" keeps every other
            // bindKind.
            if (filterMap.get("bindKind")
                    .equals("employee")) {
                ykFansRealmQuery.equalTo("bindKind", "employee");
            }
            else if (filterMap.get("bindKind")
                    .equals("assign")) {
                ykFansRealmQuery.notEqualTo("bindKind", "employee");
            }
        }
        // fansKind
        if (!TextUtils.isEmpty(filterMap.get("fansKind"))) {
            // The codes "0", "1" and "2" select the WeChat, Weibo and web source constants on
            // YKFans.
            if (filterMap.get("fansKind")
                    .equals("0")) {
                ykFansRealmQuery.equalTo("fansKind", YKFans.FROM_WX);
            }
            else if (filterMap.get("fansKind")
                    .equals("1")) {
                ykFansRealmQuery.equalTo("fansKind", YKFans.FROM_WEIBO);
            }
            else if (filterMap.get("fansKind")
                    .equals("2")) {
                ykFansRealmQuery.equalTo("fansKind", YKFans.FROM_WEB);
            }
        }

        // 对公众号 isSubscribed 已关注
        if (!TextUtils.isEmpty(filterMap.get("isSubscribed"))) {
            if (filterMap.get("isSubscribed")
                    .equals("true")) {
                ykFansRealmQuery.equalTo("isSubscribed", true);
            }
            else if (filterMap.get("isSubscribed")
                    .equals("false")) {
                ykFansRealmQuery.equalTo("isSubscribed", false);
            }
        }

        // lastOnlineAt：最近两天内在线，fansKind 为 2 时还要求 isWebOffline 不为 true
        if (!TextUtils.isEmpty(filterMap.get("lastOnlineAt"))) {
            // curTime is now minus 48 h and is the lower bound for every option. "12" raises the
            // lower bound to now-12h, "24" raises it to now-24h, and "48" gives now-48h to now.
            long curTime = HljTimeUtils.getServerCurrentTimeMillis() - YKTimeUtil.ONLINE_TIME_LONG;
            Date date1 = new Date(curTime);
            // Keeps a fan unless it is a web fan whose isWebOffline is true; other sources are not
            // checked for being offline.
            ykFansRealmQuery.beginGroup()
                    .notEqualTo("fansKind", YKFans.FROM_WEB)
                    .or()
                    .notEqualTo("isWebOffline", true)
                    .endGroup();
            ykFansRealmQuery.greaterThan("lastOnlineAt", date1);

            if (filterMap.get("lastOnlineAt")
                    .equals("12")) {
                Date date = new Date(curTime + YKTimeUtil.ONLINE_TIME_LONG
                        - YKTimeUtil.ONLINE_TIME_SHORT);
                ykFansRealmQuery.greaterThan("lastOnlineAt", date);
            }
            else if (filterMap.get("lastOnlineAt")
                    .equals("24")) {
                Date date = new Date(curTime + 86400000L);
                ykFansRealmQuery.greaterThan("lastOnlineAt", date);
            }
            else if (filterMap.get("lastOnlineAt")
                    .equals("48")) {
                Date date = new Date(curTime + YKTimeUtil.ONLINE_TIME_LONG);
                ykFansRealmQuery.lessThan("lastOnlineAt", date);
            }
        }
        // weddingDay 婚期：今年上半年，今年下半年，明年上半年，明年下半年
        if (!TextUtils.isEmpty(filterMap.get("weddingDay"))) {
            // Calendar months count from 0, so 5 is June and 6 is July; clear() sets the time to
            // midnight, and between includes both ends. Example: a value ending in 2 gives July 1
            // to December 31 of the current year.
            Calendar calendarLess = Calendar.getInstance();
            Calendar calendarGreater = Calendar.getInstance();
            int year = calendarLess.get(Calendar.YEAR); // 取得本年
            calendarLess.clear();
            calendarGreater.clear();
            // Only the last character is checked, so any value ending in 1 to 4 picks that
            // half-year.
            if (filterMap.get("weddingDay")
                    .endsWith("1")) {
                // 今年上半年
                calendarLess.set(year, 5, 30);
                calendarGreater.set(year, 0, 1);
            }
            else if (filterMap.get("weddingDay")
                    .endsWith("2")) {
                // 今年下半年
                calendarLess.set(year, 11, 31);
                calendarGreater.set(year, 6, 1);
            }
            else if (filterMap.get("weddingDay")
                    .endsWith("3")) {
                // 明年上半年
                calendarLess.set(year + 1, 5, 30);
                calendarGreater.set(year + 1, 0, 1);
            }
            else if (filterMap.get("weddingDay")
                    .endsWith("4")) {
                // 明年下半年
                calendarLess.set(year + 1, 11, 31);
                calendarGreater.set(year + 1, 6, 1);
            }
            ykFansRealmQuery.between("weddingDay",
                    calendarGreater.getTime(),
                    calendarLess.getTime());
        }

        // 客户意向
        if (!TextUtils.isEmpty(filterMap.get("intention"))) {
            ykFansRealmQuery.equalTo("intention", filterMap.get("intention"));
        }

        // 客户状态
        if (!TextUtils.isEmpty(filterMap.get("status"))) {
            ykFansRealmQuery.equalTo("status", filterMap.get("status"));
        }

        // 开始时间
        if (startTime != 0) {
            // Strictly after the start instant, so a fan bound at exactly startTime is left out.
            Date startDate = new Date(startTime);
            ykFansRealmQuery.greaterThan("bindGuideAt", startDate);
        }
        // 结束时间
        if (endTime != 0) {
            // Moves the bound to the last millisecond of that day; for an endTime at midnight the
            // upper limit becomes 23:59:59.999 that day. This changes the endTime field itself.
            endTime += (86400000L - 1);
            Date endDate = new Date(endTime);
            ykFansRealmQuery.lessThan("bindGuideAt", endDate);
        }
        // 没被删除过
        ykFansRealmQuery.equalTo("isDelete", false);
    }


    /**
     * Closes the Realm and stops the live query subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        CommonUtil.unSubscribeSubs(realmSubscriber);
    }
}
