/*
 * Shows album statistics in a list header and, below it, a paged and expandable list of fan data
 * with pull-to-refresh. onCreate builds the header, footer and adapter, onCreateView attaches them
 * to the list, and onActivityCreated starts the first refresh. A refresh zips the statistics
 * request with page 1 of the fan data into a ResultZip. setResultZip then fills the header,
 * replaces the contents of fansList and recomputes maxCount for the adapter. When the response
 * reports more than one page, it also starts pagination that appends later pages. fansList is the
 * list handed to the adapter and is changed in place, and each change is followed by
 * notifyDataSetChanged.
 */
package com.dratenia.yunke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.fragments.ScrollAbleFragment;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResultZip;
import com.dratenia.hljhttplibrary.entities.HljRZField;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljhttplibrary.utils.pagination.PaginationTool;
import com.dratenia.hljhttplibrary.utils.pagination.PagingListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.AlbumSearchActivity;
import com.dratenia.yunke.adapter.WxAlbumDataAdapter;
import com.dratenia.yunke.api.wxalbum.WxAlbumApi;
import com.dratenia.yunke.model.wxalbum.WxAlbumData;
import com.dratenia.yunke.model.wxalbum.WxAlbumFans;
import com.dratenia.yunke.viewholder.wxalbum.WxAlbumDataHeaderHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WxAlbumDataFragment extends ScrollAbleFragment implements PullToRefreshBase.OnRefreshListener,
        ExpandableListView.OnGroupClickListener{

    @BindView(R.id.expand_list)
    PullToRefreshExpandableListView expandList;
    @BindView(R.id.btn_scroll_top)
    ImageButton btnScrollTop;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private WxAlbumDataAdapter wxAlbumDataAdapter;

    /**
     * Statistics from the last refresh, passed to the header holder.
     */
    private WxAlbumData countData;
    /**
     * Created once in onCreate and handed to the adapter. Each refresh clears and refills it, and
     * each later page is appended to it.
     */
    private List<WxAlbumFans> fansList;

    private WxAlbumDataHeaderHolder headerViewHolder;
    private View headerView;
    private View footerView;
    private View loadView;
    private View endView;

    /**
     * Largest getAllNewFans value among the loaded fans, recomputed after each change to fansList
     * and passed to the adapter.
     */
    private int maxCount;

    private HljHttpSubscriber refreshSubscriber;
    private HljHttpSubscriber pageSubscriber;
    /**
     * Null until the first refresh delivers; while it is null, onGroupClick refuses to toggle
     * groups.
     */
    private ResultZip resultZip;

    private Unbinder unbinder;

    public static WxAlbumDataFragment newInstance() {
        Bundle args = new Bundle();
        WxAlbumDataFragment fragment = new WxAlbumDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, which attaches the header, footer and adapter built here.
        initConstant();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_wx_album, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initWidget();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onRefresh(null);
    }

    private void initConstant() {

        fansList = new ArrayList<>();

        // Header and footer are inflated with no parent because initWidget adds them to the list.
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.wx_album_data_header, null, false);
        headerViewHolder = new WxAlbumDataHeaderHolder(headerView);
        headerView.findViewById(R.id.search_hint_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), AlbumSearchActivity.class));
                    }
                });

        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.hlj_foot_no_more___cm, null, false);
        // Both are children of the footer and are handed to the pager, which switches between the
        // loading view and the no-more hint.
        endView = footerView.findViewById(R.id.no_more_hint);
        loadView = footerView.findViewById(R.id.loading);

        wxAlbumDataAdapter = new WxAlbumDataAdapter(getContext(), fansList);
    }

    private void initWidget() {
        // Header and footer are added to the list before the adapter is set at the end of this
        // method.
        expandList.getRefreshableView().addHeaderView(headerView);
        expandList.getRefreshableView().addFooterView(footerView);
        expandList.getRefreshableView().setOnGroupClickListener(this);
        // With the default indicator removed, the img_expand arrow set in onGroupClick is the only
        // cue to a group's state.
        expandList.getRefreshableView().setGroupIndicator(null);
        expandList.setOnRefreshListener(this);
        expandList.getRefreshableView().setAdapter(wxAlbumDataAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Skips the refresh while one is still running. A null pullToRefreshBase comes from
        // onActivityCreated, so the full-screen progress bar is shown on the first load and only
        // the pull header on later pulls.
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {

            //刷新数据订阅
            refreshSubscriber = HljHttpSubscriber.buildSubscriber(getContext())
                    .setContentView(expandList)
                    .setPullToRefreshBase(expandList)
                    .setProgressBar(pullToRefreshBase == null ? progressBar : null)
                    .setOnNextListener(new SubscriberOnNextListener<ResultZip>() {
                        @Override
                        public void onNext(ResultZip resultZip) {
                            setResultZip(resultZip);
                        }
                    })
                    .build();

            Observable<WxAlbumData> dataObb = WxAlbumApi.getAlbumCountData();
            // Always page 1, because a refresh restarts the fan list; initPagination fetches the
            // later pages.
            Observable<HljHttpData<List<WxAlbumFans>>> fansObb = WxAlbumApi.getAlbumFansData(1);
            // zip emits one ResultZip once both requests have produced a value, so the header and
            // list update together. An error in either request ends the whole refresh.
            Observable.zip(dataObb, fansObb, new Func2<WxAlbumData, HljHttpData<List<WxAlbumFans>>, Object>() {
                        @Override
                        public Object call(WxAlbumData wxAlbumData, HljHttpData<List<WxAlbumFans>> listHljHttpData) {
                            ResultZip zip = new ResultZip();
                            zip.data = wxAlbumData;
                            zip.fansListData = listHljHttpData;
                            return zip;
                        }
                    })
                    .subscribe(refreshSubscriber);
        }
    }

    private void initPagination(int pageCount) {
        // Ends any earlier pager first, so two pagers never append to fansList at the same time.
        CommonUtil.unSubscribeSubs(pageSubscriber);
        Observable<HljHttpData<List<WxAlbumFans>>> observable = PaginationTool.buildPagingObservable(
                expandList.getRefreshableView(),
                pageCount,
                new PagingListener<HljHttpData<List<WxAlbumFans>>>() {
                    @Override
                    public Observable<HljHttpData<List<WxAlbumFans>>> onNextPage(int page) {
                        return WxAlbumApi.getAlbumFansData(page);
                    }
                }).setEndView(endView)
                .setLoadView(loadView)
                .build()
                .getPagingObservable();

        pageSubscriber = HljHttpSubscriber.buildSubscriber(getContext())
                .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<WxAlbumFans>>>() {
                    @Override
                    public void onNext(HljHttpData<List<WxAlbumFans>> fansListData) {
                        // Pages with no data are ignored. Any other page is appended, and maxCount
                        // is recomputed over the whole list because a later page may hold a larger
                        // count.
                        if(fansListData != null && fansListData.getData() != null){
                            fansList.addAll(fansListData.getData());
                            maxCount = computeMaxCount();
                            wxAlbumDataAdapter.setMaxCount(maxCount);
                            wxAlbumDataAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build();
        // Page requests run on the io scheduler and their results arrive on the main thread, where
        // fansList and the adapter are changed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageSubscriber);
    }

    private void setResultZip(ResultZip zip) {
        resultZip = zip;
        countData = zip.data;
        headerViewHolder.setViewData(getContext(), countData);

        // The old pager is stopped before fansList is cleared, so a page still loading for the old
        // data is not appended to the new list.
        CommonUtil.unSubscribeSubs(pageSubscriber);
        fansList.clear();
        // With no fan data the list stays empty and no pager starts.
        if(zip.fansListData != null && zip.fansListData.getData() != null){
            fansList.addAll(zip.fansListData.getData());
            maxCount = computeMaxCount();
            wxAlbumDataAdapter.setMaxCount(maxCount);

            // A page count of 1 or less means page 1 held everything. A count of 3, for example,
            // starts a pager told there are 3 pages.
            if(zip.fansListData.getPageCount() > 1){
                initPagination(zip.fansListData.getPageCount());
            }
        }
        wxAlbumDataAdapter.notifyDataSetChanged();

        // Opens group 0 after every refresh, then scrolls the list back to the top.
        if(!expandList.getRefreshableView().isGroupExpanded(0)){
            expandList.getRefreshableView().expandGroup(0);
        }
        expandList.getRefreshableView().smoothScrollToPosition(0);
    }

    /**
     * Returns 0 for an empty list; for counts 3, 7 and 5 it returns 7.
     */
    private int computeMaxCount(){
        int maxCount = 0;
        for (WxAlbumFans fans : fansList) {
            int count = fans.getAllNewFans();
            if(count > maxCount){
                maxCount = count;
            }
        }
        return maxCount;
    }

    @Override
    public void refresh(Object... objects) {

    }

    /**
     * Returns the inner ExpandableListView, not the pull-to-refresh wrapper.
     */
    @Override
    public View getScrollableView() {
        return expandList.getRefreshableView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests are cancelled before the views are unbound, so no callback reaches the
        // cleared fields.
        CommonUtil.unSubscribeSubs(refreshSubscriber);
        CommonUtil.unSubscribeSubs(pageSubscriber);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes the click, so no group can be toggled before the first refresh
        // has delivered data.
        if(resultZip == null){
            return true;
        }

        // The state is read before the list toggles the group. An expanded group therefore gets
        // the down arrow for the collapse about to happen, and a collapsed one gets the up arrow.
        // Returning false then lets the list do the toggle.
        boolean isExpand = expandableListView.isGroupExpanded(groupPosition);
        ImageView imgExpand = (ImageView) view.findViewById(R.id.img_expand);
        if(imgExpand != null){
            if(isExpand){
                imgExpand.setImageResource(R.mipmap.icon_arrow_down_gray_26_14);
            }else {
                imgExpand.setImageResource(R.mipmap.icon_arrow_up_gray_26_14);
            }
        }
        return false;
    }

    /**
     * Carries the two zipped responses from the Func2 in onRefresh to setResultZip; both fields
     * are marked with HljRZField.
     */
    class ResultZip extends HljHttpResultZip {

        @HljRZField
        WxAlbumData data;
        @HljRZField
        HljHttpData<List<WxAlbumFans>> fansListData;
    }
}
