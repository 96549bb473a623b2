/*
 * Loads a merchant's works or cases page by page into a single-choice list and keeps track of the
 * chosen one. initLoad reads the merchant id from the session user and calls onRefresh, which
 * fetches page 1, replaces rawWorks and, when the server reports pages, starts initPagination to
 * append later pages as the list scrolls. After every load, initSelectWorks rebuilds the wrapped
 * data list from rawWorks and marks the entry whose id equals selectedId. Subclasses assign type
 * and supply the adapter; a tap posts notifyRunnable after a short delay, which toggles the tapped
 * row and clears the old one. onDestroy cancels both subscribers and the pending runnable.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljhttplibrary.utils.pagination.PaginationTool;
import com.dratenia.hljhttplibrary.utils.pagination.PagingListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykwork.WorkApi;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.model.selectedable.SelectMode;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseWorkAndCaseActivity extends BaseRecyclerViewSelectListActivity{

    protected YKUser user;
    /**
     * Taken from the session user in initLoad and sent with every page request.
     */
    protected long merchantId;
    /**
     * Sent with every request as a filter; subclasses assign it before calling super.onCreate.
     */
    protected String type;

    /**
     * Kept across refreshes: a new one is built only when none exists or the last one has
     * unsubscribed.
     */
    protected HljHttpSubscriber refreshSubscriber;

    /**
     * Replaced on each initPagination call once the previous one has been unsubscribed, so only
     * one paging stream appends at a time.
     */
    protected HljHttpSubscriber pageSubscriber;

    /**
     * Footer row shown by subclass adapters; endView and loadView inside it are passed to the
     * paging tool as its end and loading indicators.
     */
    protected View footerView;
    protected View endView;
    protected View loadView;
    protected RecyclerView.Adapter workAdapter;

    /**
     * Works in the order the server returned them; index i here always matches index i in data.
     */
    protected List<Work> rawWorks;
    protected List<SelectAble<Work>> data;
    protected long selectedId;//0 代表不选

    // 单选的特殊处理
    protected List<Integer> selectPositions;// 每次点击只改变最新点击的 如果有多个即上次没选择过

    /**
     * Delay in milliseconds between a tap and the selection change; a newer tap inside this window
     * replaces the pending one.
     */
    protected final long TIME_OFFSET = 200l;
    protected Handler handler = new Handler();
    /**
     * Position of the latest tap, read by notifyRunnable; -1 until a row is tapped.
     */
    protected int selectPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFooter();
    }
    private void initFooter() {
        // Inflated against the base class's recyclerView without attaching, then sized below with
        // its footerHeight.
        footerView = getLayoutInflater().inflate(R.layout.hlj_foot_no_more___cm,
                recyclerView.getRefreshableView(),
                false);
        footerView.getLayoutParams().height = footerHeight;
        endView = footerView.findViewById(R.id.no_more_hint);
        loadView = footerView.findViewById(R.id.loading);

        // Invisible rather than gone, so the footer keeps its height while nothing is loading.
        loadView.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void initCategory() {
        // There are no categories here, so the action bar is hidden and the list is moved up to
        // the top edge.
        layoutAction.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams)layoutList.getLayoutParams()).topMargin = 0;

    }

    @Override
    protected void initList() {

        // Runs first so that workAdapter is set before it is attached below.
        initAdapter();
        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.getRefreshableView().setLayoutManager(manager);
        recyclerView.getRefreshableView().setAdapter(workAdapter);
        // A zero change duration makes notifyItemChanged swap the radio icon at once instead of
        // cross-fading it.
        recyclerView
                .getRefreshableView()
                .getItemAnimator().setChangeDuration(0);



    }




    @Override
    protected void initLoad() {
        // Both lists are created before onRefresh, because its callbacks and initSelectWorks write
        // into them.
        rawWorks =new ArrayList<>();
        selectPositions = new ArrayList<>();
        user = Session.getInstance()
                .getCurrentUser(this);
        merchantId=user.getWeddingMerchantId();
        emptyView.setHintId(R.string.label_empty_work);
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh(recyclerView);

    }

    /**
     * Keeps selectedId across reloads. Example: selectedId 42 and rawWorks ids [7, 42, 9] mark
     * entry 1 and leave selectPositions as [1]; with selectedId 0 nothing is marked and
     * selectPositions stays empty.
     */
    private void initSelectWorks() {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        selectPositions.clear();
        for (Work w : rawWorks) {
            SelectMode<Work> sw = new SelectMode<>();
            sw.setItem(w);
            if (w.getId() == selectedId && selectedId > 0) {
                sw.setSelected(true);
                selectPositions.add(data.size());
            } else {
                sw.setSelected(false);
            }
            data.add(sw);
        }
    }

    /**
     * Subclasses must assign workAdapter here, because initList attaches it right after this call.
     */
    abstract void initAdapter();



    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setPullToRefreshBase(refreshView)
                    .setProgressBar(refreshView.isRefreshing() ? null : progressBar)
                    .setEmptyView(emptyView)
                    .setContentView(recyclerView)
                    .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<Work>>>() {
                        @Override
                        public void onNext(HljHttpData<List<Work>> listHljHttpData) {
                            // A null response leaves the list as it was.
                            if(listHljHttpData==null){
                                return;
                            }

                            // A refresh replaces everything, so any pages appended earlier are
                            // dropped.
                            rawWorks.clear();
                            rawWorks.addAll(listHljHttpData.getData());
                            initSelectWorks();workAdapter.notifyDataSetChanged();

                            // Paging restarts from the new page count on each refresh, but only
                            // when the server reports at least one page.
                            if (listHljHttpData.getPageCount() > 0) {
                                initPagination(listHljHttpData.getPageCount());
                            }

                        }
                    })
                    .build();
        }
        // Always page 1; later pages come from initPagination.
        Observable<HljHttpData<List<Work>>> observable = WorkApi.getMerchantWorksAndCases(merchantId,type, 1);
        observable.subscribe(refreshSubscriber);
    }
    private void initPagination(int pageCount) {
        // Stops the stream left over from an earlier refresh so that two streams never append to
        // rawWorks.
        if (pageSubscriber != null && !pageSubscriber.isUnsubscribed()) {
            pageSubscriber.unsubscribe();
        }
        Observable<HljHttpData<List<Work>>> observable = PaginationTool.buildPagingObservable(
                recyclerView.getRefreshableView(), pageCount,
                new PagingListener<HljHttpData<List<Work>>>() {

                    @Override
                    public Observable<HljHttpData<List<Work>>> onNextPage(int page) {

                        return WorkApi.getMerchantWorksAndCases(merchantId,type, page);
                    }
                })
                .setLoadView(loadView)
                .setEndView(endView)
                .build()
                .getPagingObservable()
                .observeOn(AndroidSchedulers.mainThread());
        pageSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<Work>>>() {
                    @Override
                    public void onNext(HljHttpData<List<Work>> listHljHttpData) {
                        if(listHljHttpData==null){
                            return;
                        }
                        // Appends instead of replacing, then rebuilds data in full so its
                        // positions stay aligned with rawWorks.
                        rawWorks.addAll(listHljHttpData.getData());
                        initSelectWorks();
                        workAdapter.notifyDataSetChanged();
                    }
                })
                .build();
        // Requests run on the io scheduler and results arrive on the main thread, where the
        // adapter is updated.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageSubscriber);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps callbacks from reaching views after the activity is gone.
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
        if (pageSubscriber != null && !pageSubscriber.isUnsubscribed()) {
            pageSubscriber.unsubscribe();
        }
        // Otherwise a tap made just before closing would still run its delayed update.
        handler.removeCallbacks(notifyRunnable);
        super.onDestroy();
    }

    /**
     * Applies the latest tap. selectPositions holds the previous selection, if any; the tapped
     * position is added, earlier rows are cleared and the tapped one is toggled. Example: with [1]
     * and a tap on 3, row 1 is cleared, row 3 is turned on and selectedId becomes its id, both
     * rows are redrawn and the list becomes [3]. Tapping 3 again turns it off and sets selectedId
     * to 0.
     */
    protected Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {

            if (!selectPositions.contains(selectPosition)) {
                selectPositions.add(selectPosition);
            }
            for (int p : selectPositions) {
                SelectAble<Work> sw = data.get(p);
                if (p == selectPosition) {
                    sw.setSelected(!sw.isSelected());
                    if (sw.isSelected()) {
                        selectedId = rawWorks.get(selectPosition)
                                .getId();
                    } else {
                        selectedId =0;
                    }
                    break;
                } else {
                    sw.setSelected(false);
                }
            }

            // Each listed position is redrawn, so the old row loses its mark along with the new
            // row gaining one.
            for (int p : selectPositions) {
                workAdapter.notifyItemChanged(p);
            }
            selectPositions.clear();
            selectPositions.add(selectPosition);
            // Confirm is enabled only while some row is selected.
            tvConfirm.setEnabled(selectedId > 0);
        }
    };

}
