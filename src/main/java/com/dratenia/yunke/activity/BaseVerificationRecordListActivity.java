/*
 * An abstract activity that shows a pull-to-refresh list of coupon records fetched from
 * VerificationApi for the current kind and time. onCreate binds the views, and initList then
 * creates the record list, gets an adapter from the subclass and attaches it to the recycler. The
 * first load starts by calling onRefresh directly. Each refresh reuses the subscriber while it is
 * still subscribed and builds a new one otherwise. When data arrives, recordList is refilled in
 * place and the adapter is told to redraw. onDestroy unsubscribes so that no result is delivered
 * after the activity is gone.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.verification.VerificationApi;
import com.dratenia.yunke.model.coupon.CouponRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class BaseVerificationRecordListActivity extends HljBaseActivity implements PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.recycler_view)
    protected PullToRefreshVerticalRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    protected HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;


    /**
     * Not assigned in this class, yet every refresh reads it, including the first one from
     * onCreate, so a subclass needs to set it before then.
     */
    protected String kind;

    protected String time;

    /**
     * Refilled in place on each successful load rather than replaced.
     */
    protected List<CouponRecord> recordList;

    protected RecyclerView.Adapter adapter;
    protected HljHttpSubscriber refreshSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlj_common_fragment_ptr_recycler_view___cm);
        ButterKnife.bind(this);
        initList();
        // The first load goes through onRefresh. The view is not refreshing at that point, so
        // progressBar is used as the loading indicator.
        onRefresh(recyclerView);
    }


    private void initList() {
        // The list exists before initAdapter runs, so a subclass adapter can be built over it.
        recordList = new ArrayList<>();
        adapter = initAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.getRefreshableView()
                .setLayoutManager(layoutManager);
        recyclerView.getRefreshableView()
                .setAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
    }


    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract RecyclerView.Adapter initAdapter();

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // A new subscriber is built only when there is none yet or the previous one has
        // unsubscribed.
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setProgressBar(refreshView.isRefreshing() ? null : progressBar)
                    .setPullToRefreshBase(refreshView)
                    .setEmptyView(emptyView)
                    .setContentView(recyclerView)
                    .setOnNextListener(new SubscriberOnNextListener<List<CouponRecord>>() {
                        @Override
                        public void onNext(List<CouponRecord> data) {
                            // A null result leaves the current records as they are, while an empty
                            // list clears them.
                            if (data != null) {
                                recordList.clear();
                                recordList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .build();
        }
        // A fresh request is built from kind and time on each refresh, so changed values take
        // effect on the next pull.
        Observable<List<CouponRecord>> observable = VerificationApi.getCouponRecordList(kind, time);
        observable.subscribe(refreshSubscriber);
    }

    @Override
    protected void onDestroy() {

        // Unsubscribing before super.onDestroy keeps a late response from refilling recordList or
        // touching the adapter of a destroyed activity.
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
