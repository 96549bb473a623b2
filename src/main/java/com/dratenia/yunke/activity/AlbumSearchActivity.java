/*
 * Searches albums by the text in the search box and lists the results with paging. Each text
 * change restarts a 150 ms delay on a shared Handler; when it fires, a non-empty box stores
 * keyWord and calls onLoad. onLoad fetches page 1, replaces albums, then calls initPage to
 * subscribe a paging observable that appends later pages as the list scrolls. Both the first-page
 * request and the paging listener read the same keyWord field, so later pages use whatever word is
 * stored when they are requested. An RxBus subscription refreshes one album's cover on a thumbnail
 * event and reruns the search on card edit, create, copy, close-change or delete events.
 */
package com.dratenia.yunke.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dratenia.hljcardlibrary.models.CardRxEvent;
import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.rxbus.RxBusSubscriber;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljhttplibrary.utils.pagination.PaginationTool;
import com.dratenia.hljhttplibrary.utils.pagination.PagingListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.MicroAlbumAdapter;
import com.dratenia.yunke.api.album.AlbumApi;
import com.dratenia.yunke.model.album.Album;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumSearchActivity extends HljBaseNoBarActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.empty_view) HljEmptyView emptyView;

    @BindView(R.id.et_search) ClearableEditText etSearch;
    /**
     * Static, so one Handler is shared by every instance of this screen; the debounce runnable is
     * posted to it.
     */
    private static Handler handler = new Handler();

    /**
     * Current search word, read by onLoad and by the paging listener for each later page.
     */
    private String keyWord;
    /**
     * Footer added to the adapter; its loading view and end view are handed to the paging builder
     * as its loading and no-more indicators.
     */
    private View footerView;
    private TextView endView;
    private View loadView;
    private List<Album> albums;
    private MicroAlbumAdapter albumAdapter;
    private Subscription rxBusSub;
    private HljHttpSubscriber refreshSubscriber;
    private HljHttpSubscriber pageSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_search);
        ButterKnife.bind(this);
        setDefaultStatusBarPadding();
        etSearch.setHint(R.string.label_input_name_or_phone);
        initFooter();
        initView();
        registerRxBusEvent();
    }

    private void initFooter() {
        footerView = View.inflate(this, R.layout.hlj_foot_no_more___cm, null);
        endView = (TextView) footerView.findViewById(R.id.no_more_hint);
        loadView = footerView.findViewById(R.id.loading);
        // Sets the no-more-results text shown once the last page is reached.
        endView.setText("已无更多");
    }

    private void initView() {
        emptyView.setHintId(R.string.hint_search_fans_empty);
        albums = new ArrayList<>();
        albumAdapter = new MicroAlbumAdapter(this, albums);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AlbumSearchActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        albumAdapter.setFooterView(footerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(albumAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        // Any scroll state change, including the start of a drag, hides the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideKeyboard(null);
            }
        });
    }

    @OnTextChanged(R.id.et_search)
    void afterTextChanged(Editable s) {
        // Debounce: each keystroke cancels the pending search and schedules a new one, so typing
        // "a" then "ab" within 150 ms searches only "ab", 150 ms after the last key.
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 150);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed runnable can fire after the screen starts closing, so it does nothing
            // then.
            if (!isFinishing()) {
                if (etSearch.length() > 0) {
                    keyWord = etSearch.getText()
                            .toString();
                    onLoad();
                } else {
                    emptyView.hideEmptyView();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    public void onLoad() {
        // The previous first-page request is unsubscribed so only the latest search's response
        // fills the list.
        CommonUtil.unSubscribeSubs(refreshSubscriber);
        Observable<HljHttpData<List<Album>>> observable = AlbumApi.searchAlbums(1, keyWord);
        refreshSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<Album>>>() {
                    @Override
                    public void onNext(HljHttpData<List<Album>> data) {
                        albums.clear();
                        // The first page replaces the list, and its page count sets how far paging
                        // may go.
                        albums.addAll(data.getData());
                        albumAdapter.setAlbums(albums);
                        initPage(data.getPageCount());
                    }
                })
                .setProgressBar(progressBar)
                .setEmptyView(emptyView)
                .setContentView(recyclerView)
                .build();
        observable.subscribe(refreshSubscriber);
    }

    private void initPage(int totalPage) {
        // Paging from the previous search is dropped before a new one starts, so old pages cannot
        // append to new results.
        CommonUtil.unSubscribeSubs(pageSubscriber);
        // The paging tool watches recyclerView scrolling up to totalPage and calls onNextPage for
        // each further page, showing loadView while fetching and endView after the last page.
        Observable<HljHttpData<List<Album>>> pageObservable =
                PaginationTool.buildPagingObservable(recyclerView,
                        totalPage,
                        new PagingListener<HljHttpData<List<Album>>>() {
                            @Override
                            public Observable<HljHttpData<List<Album>>> onNextPage(int page) {
                                return AlbumApi.searchAlbums(page, keyWord);
                            }
                        })
                        .setLoadView(loadView)
                        .setEndView(endView)
                        .build()
                        .getPagingObservable()
                        .observeOn(AndroidSchedulers.mainThread());
        pageSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setOnNextListener(new SubscriberOnNextListener<HljHttpData<List<Album>>>() {
                    @Override
                    public void onNext(HljHttpData<List<Album>> data) {
                        // Later pages append to the current list rather than replacing it.
                        albums.addAll(data.getData());
                        albumAdapter.setAlbums(albums);
                    }
                })
                .build();
        pageObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageSubscriber);
    }

    /**
     * Adds 10dp of space below each item in the list.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(
                Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = CommonUtil.dp2px(AlbumSearchActivity.this, 10);
        }
    }

    private void registerRxBusEvent() {
        // Subscribes to card events only once per screen instance.
        if (rxBusSub == null || rxBusSub.isUnsubscribed()) {
            rxBusSub = RxBus.getDefault()
                    .toObservable(CardRxEvent.class)
                    .subscribe(new RxBusSubscriber<CardRxEvent>() {
                        @Override
                        protected void onEvent(CardRxEvent cardRxEvent) {
                            switch (cardRxEvent.getType()) {
                                case CARD_THUMB_UPDATE:
                                    // For a thumbnail update the event object is the card id, a
                                    // long; the adapter updates the matching album's cover.
                                    long cardId = (long) cardRxEvent.getObject();
                                    albumAdapter.updateAlbumCover(cardId);
                                    break;
                                case CARD_INFO_EDIT:
                                case CREATE_CARD:
                                case CARD_COPY:
                                case CARD_CLOSE_CHANGE:
                                case CARD_DELETE:
                                    // These events may change which albums match, so the search
                                    // reruns, but only when a word is present; with an empty box
                                    // nothing is listed.
                                    if (etSearch.length() > 0) {
                                        onLoad();
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Hides the keyboard before leaving so it does not stay open over the previous screen.
     */
    @OnClick(R.id.tv_cancel)
    void onCancel() {
        hideKeyboard(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the first-page, paging and RxBus subscriptions together.
        CommonUtil.unSubscribeSubs(refreshSubscriber, pageSubscriber, rxBusSub);
    }
}
