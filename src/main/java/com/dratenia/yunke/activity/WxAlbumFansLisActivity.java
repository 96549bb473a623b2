/*
 * Lists the fans and appointments of one card, identified by the "card_id" extra, in two groups of
 * an expandable pull-to-refresh list. Each refresh requests page 1 of both lists and zips the two
 * responses into one ResultZip. setResultZip then refills both lists and rebuilds the adapter.
 * When fans span more than one page, initPagination loads later pages as the list scrolls and
 * appends them to the same list. The two lists are shared with the adapter, so they are changed in
 * place rather than replaced. A click on a fan opens its detail or a chat only when the fan
 * belongs to the current user's YK id.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.entities.HljHttpResultZip;
import com.dratenia.hljhttplibrary.entities.HljRZField;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljhttplibrary.utils.pagination.PaginationTool;
import com.dratenia.hljhttplibrary.utils.pagination.PagingListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.WxAlbumFansAdapter;
import com.dratenia.yunke.api.wxalbum.WxAlbumApi;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.model.wxalbum.WxAlbumAppointment;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WxAlbumFansLisActivity extends HljBaseActivity implements
        PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        ExpandableListView.OnGroupClickListener,
        FansItemViewHolder.OnAvatarItemClickListener,
        OnItemClickListener<YKFans> {

    @BindView(R.id.btn_scroll_top)
    ImageButton btnScrollTop;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.expand_list)
    PullToRefreshExpandableListView expandListView;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;

    /**
     * Fans shown by the adapter. A refresh clears and refills it, and paging appends to it.
     */
    private List<YKFans> ykFansList;
    /**
     * Appointments shown by the adapter, cleared and refilled on each refresh.
     */
    private List<WxAlbumAppointment> appointmentList;
    private WxAlbumFansAdapter wxAlbumFansAdapter;

    /**
     * Footer holding a loading view and a no-more hint, which are handed to the paging tool to
     * show its state.
     */
    private View footerView;
    private View endView;
    private View loadView;

    /**
     * Subscriber for fan pages after the first. It is cancelled whenever a refresh result lands or
     * new paging starts.
     */
    private HljHttpSubscriber pageSubscriber;
    /**
     * Subscriber for the combined first-page request. While it is still subscribed, further
     * refresh calls do nothing.
     */
    private HljHttpSubscriber refreshSubscriber;
    /**
     * Card whose data is loaded; it is 0 when the extra is missing.
     */
    private long cardId;
    /**
     * Last combined result. It stays null until the first load delivers, and onGroupClick uses
     * that to block toggling groups before data exists.
     */
    private ResultZip resultZip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_album);
        ButterKnife.bind(this);
        initConstant();
        initWidget();
        initLoad();
    }

    private void initConstant() {
        if (getIntent() != null) {
            cardId = getIntent().getLongExtra("card_id", 0);
            String title = getIntent().getStringExtra("title");
            setTitle(title);
        }
        ykFansList = new ArrayList<>();
        appointmentList = new ArrayList<>();
        footerView = LayoutInflater.from(this)
                .inflate(R.layout.hlj_foot_no_more___cm, null, false);
        endView = footerView.findViewById(R.id.no_more_hint);
        loadView = footerView.findViewById(R.id.loading);
        // An adapter over the still-empty lists, so the list has one before any data arrives.
        // setResultZip later swaps in a new one.
        wxAlbumFansAdapter = new WxAlbumFansAdapter(this, ykFansList, appointmentList);
        wxAlbumFansAdapter.setOnAvatarItemClickListener(this);
        wxAlbumFansAdapter.setOnItemClickListener(this);
    }

    private void initWidget() {
        expandListView.getRefreshableView()
                .setGroupIndicator(null);
        expandListView.getRefreshableView()
                .setOnGroupClickListener(this);
        expandListView.getRefreshableView()
                .setOnGroupClickListener(WxAlbumFansLisActivity.this);
        expandListView.setOnRefreshListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        expandListView.getRefreshableView()
                .addFooterView(footerView);
        expandListView.getRefreshableView()
                .setAdapter(wxAlbumFansAdapter);
    }

    private void initLoad() {
        // A null refreshView marks the first load, which shows the full-screen progress bar
        // instead of the pull indicator.
        onRefresh(null);
    }

    private void setResultZip(ResultZip resultZip) {
        this.resultZip = resultZip;
        // Appointments are cleared and refilled; a missing body or data list leaves the group
        // empty.
        appointmentList.clear();
        if (resultZip.appointmentData != null && resultZip.appointmentData.getData() != null) {
            appointmentList.addAll(resultZip.appointmentData.getData());
        }
        ykFansList.clear();
        // The old page subscriber is cancelled right after the fans are cleared, so a late page
        // from the previous load cannot be appended to the new first page. Paging starts again
        // only when there is more than one page.
        CommonUtil.unSubscribeSubs(pageSubscriber);
        if (resultZip.ykFansData != null && resultZip.ykFansData.getData() != null) {
            ykFansList.addAll(resultZip.ykFansData.getData());
            if (resultZip.ykFansData.getPageCount() > 1) {
                initPagination(resultZip.ykFansData.getPageCount());
            }
        }
        // A new adapter is set, then groups 0 and 1 are expanded and the list is scrolled to the
        // top, so both groups open after every refresh.
        wxAlbumFansAdapter = new WxAlbumFansAdapter(this, ykFansList, appointmentList);
        wxAlbumFansAdapter.setOnAvatarItemClickListener(this);
        wxAlbumFansAdapter.setOnItemClickListener(this);
        expandListView.getRefreshableView()
                .setAdapter(wxAlbumFansAdapter);
        expandListView.getRefreshableView()
                .expandGroup(0, true);
        expandListView.getRefreshableView()
                .expandGroup(1, true);
        expandListView.getRefreshableView()
                .smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Only one refresh runs at a time; a pull while one is pending is ignored.
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {
            // The first load shows progressBar, while a pull refresh passes null so only the pull
            // indicator shows.
            refreshSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setProgressBar(refreshView == null ? progressBar : null)
                    .setContentView(expandListView)
                    .setPullToRefreshBase(expandListView)
                    .setDataNullable(true)
                    .setOnNextListener(new SubscriberOnNextListener<ResultZip>() {
                        @Override
                        public void onNext(ResultZip resultZip) {
                            setResultZip(resultZip);
                        }
                    })
                    .build();
            Observable<HljHttpData<List<YKFans>>> fansObb = YKFansApi.getWxAlbumFansList(cardId, 1);
            Observable<HljHttpData<List<WxAlbumAppointment>>> appointmentObb = WxAlbumApi
                    .getAppointmentList(cardId, 1);
            // zip waits for both first-page responses and emits one ResultZip pairing them, so the
            // screen updates once with both lists.
            Observable<WxAlbumFansLisActivity.ResultZip> zipObb = Observable.zip(fansObb,
                    appointmentObb,
                    new Func2<HljHttpData<List<YKFans>>, HljHttpData<List<WxAlbumAppointment>>,
                            WxAlbumFansLisActivity.ResultZip>() {
                        @Override
                        public WxAlbumFansLisActivity.ResultZip call(
                                HljHttpData<List<YKFans>> fansData,
                                HljHttpData<List<WxAlbumAppointment>> appointmentData) {
                            WxAlbumFansLisActivity.ResultZip zip = new WxAlbumFansLisActivity
                                    .ResultZip();
                            zip.appointmentData = appointmentData;
                            zip.ykFansData = fansData;
                            return zip;
                        }
                    });
            zipObb.subscribe(refreshSubscriber);
        }
    }

    /**
     * Builds a paging stream over the list for pageCount pages. Each next page asks for fans of
     * the same card, and the footer's end and load views reflect the paging state.
     */
    private void initPagination(int pageCount) {
        CommonUtil.unSubscribeSubs(pageSubscriber);
        Observable<HljHttpData<List<YKFans>>> paginationObb = PaginationTool
                .buildPagingObservable(
                        expandListView.getRefreshableView(),
                        pageCount,
                        new PagingListener<HljHttpData<List<YKFans>>>() {
                            @Override
                            public Observable<HljHttpData<List<YKFans>>> onNextPage(int nextPage) {
                                return YKFansApi.getWxAlbumFansList(cardId, nextPage);
                            }
                        })
                .setEndView(endView)
                .setLoadView(loadView)
                .build()
                .getPagingObservable();
        // Each page's fans are appended to the shared list and the adapter is notified; a null
        // page or data list changes nothing.
        pageSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<YKFans>>>() {
                    @Override
                    public void onNext(HljHttpData<List<YKFans>> ykFansData) {
                        if (ykFansData != null && ykFansData.getData() != null) {
                            ykFansList.addAll(ykFansData.getData());
                            wxAlbumFansAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build();
        // Page requests run on io and results arrive on the main thread, where the adapter may be
        // touched.
        paginationObb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are cancelled so no result updates the list after destruction.
        CommonUtil.unSubscribeSubs(refreshSubscriber, pageSubscriber);
    }

    @Override
    public boolean onGroupClick(
            ExpandableListView parent,
            View view,
            int groupPosition,
            long id) {
        // Returning true consumes the click, so groups cannot be toggled before any data has
        // loaded.
        if (resultZip == null) {
            return true;
        }
        // The expanded state is read before the list toggles the group. An expanded group is about
        // to collapse, so it gets the down arrow, and a collapsed one gets the up arrow. Returning
        // false lets the list perform the toggle itself.
        boolean isExpand = parent.isGroupExpanded(groupPosition);
        ImageView imgExpand = (ImageView) view.findViewById(R.id.img_expand);
        if (imgExpand != null) {
            if (isExpand) {
                imgExpand.setImageResource(R.mipmap.icon_arrow_down_gray_26_14);
            } else {
                imgExpand.setImageResource(R.mipmap.icon_arrow_up_gray_26_14);
            }
        }
        return false;
    }

    @Override
    public void onAvatarClick(int position, YKFans fans) {
        // Fans without a positive id are ignored.
        if (fans == null || fans.getId() <= 0) {
            return;
        }

        // Only a fan whose fEmployeeId equals the current user's YK id is opened, here in
        // FansDetailActivity with editing allowed. Any other fan shows a one-button notice that
        // the lead was transferred.
        long employeeId = Session.getInstance()
                .getCurrentUser(this)
                .getYKId();
        if (fans.getfEmployeeId() == employeeId) {
            Intent intent = new Intent();
            intent.setClass(this, FansDetailActivity.class);
            intent.putExtra("canModify", true);
            intent.putExtra("id", fans.getId());
            startActivity(intent);
        } else {
            DialogUtil.createSingleButtonDialog(this,
                    null, "该客资已被移交", "知道了", null)
                    .show();
        }
    }

    @Override
    public void onItemClick(int position, YKFans ykFans) {
        if (ykFans == null || ykFans.getId() <= 0) {
            return;
        }

        long employeeId = Session.getInstance()
                .getCurrentUser(this)
                .getYKId();
        // Same ownership check as onAvatarClick, but for the owner the click opens a chat with
        // this fan.
        if (ykFans.getfEmployeeId() == employeeId) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("fansId", ykFans.getId());
            startActivity(intent);
        } else {
            DialogUtil.createSingleButtonDialog(this,
                    null, "该客资已被移交", "知道了", null)
                    .show();
        }
    }

    /**
     * Holds the two zipped first-page responses. Both fields are filled by the zip function in
     * onRefresh and read by setResultZip.
     */
    class ResultZip extends HljHttpResultZip {
        @HljRZField
        HljHttpData<List<WxAlbumAppointment>> appointmentData;
        @HljRZField
        HljHttpData<List<YKFans>> ykFansData;
    }
}
