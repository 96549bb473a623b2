/*
 * Shows the full chat history with one fan and loads it page by page from the server into a
 * pull-to-refresh list. onCreate opens a Realm and looks up the fan by the id passed in the
 * intent. It builds the message adapter around that fan and the current user, then requests the
 * first page by calling onRefresh directly. Each later pull fetches the next page from the cursor
 * in lastIndex, sorts it by message id and hands it to the adapter. onDestroy detaches the
 * adapter, cancels any pending load and closes the Realm.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.chat.ChatMessageAdapter;
import com.dratenia.yunke.api.ykchat.YKChatApi;
import com.dratenia.yunke.model.ykchat.HistoryMessagesData;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.Session;

import io.realm.Realm;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

public class ChatHistoryActivity extends HljBaseActivity implements PullToRefreshBase
        .OnRefreshListener<RecyclerView> {

    @BindView(R.id.root_tv_toolbar_sub_title)
    TextView tvToolbarSubTitle;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rc_history)
    PullToRefreshVerticalRecyclerView rcHistory;

    /**
     * Built once in initDate from the stored fan and the session user, and every loaded page is
     * added to it.
     */
    private ChatMessageAdapter adapter;
    private Realm realm;
    private YKFans fans;
    private long fansId;
    /**
     * Paging cursor sent with each request. A value of 0 means no cursor has been received yet,
     * and that is also when the empty view is attached.
     */
    private long lastIndex;

    /**
     * Holds the running request so that a pull during a load is ignored and so that onDestroy can
     * cancel it.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        ButterKnife.bind(this);
        // Must run before initView, which reads fans and fansId, and before the first load, which
        // needs the adapter.
        initDate();
        initView();
        // Passing null starts the first load without a pull gesture, and because the list is not
        // refreshing, the progress bar is shown for it.
        onRefresh(null);
    }

    private void initDate() {
        realm = Realm.getDefaultInstance();
        // A missing extra gives 0, which is then used both for the Realm lookup and for the
        // request.
        fansId = getIntent().getLongExtra("fansId", 0);
        // Yields null when no stored fan has this id, and initView handles that case.
        fans = realm.where(YKFans.class)
                .equalTo("id", fansId)
                .findFirst();
        adapter = new ChatMessageAdapter(fans, Session.getInstance()
                .getCurrentUser(this), this, null);
    }

    private void initView() {
        String title;
        // Without a stored fan there is no source name, so the subtitle is hidden and the raw id
        // becomes the title, e.g. "42".
        if (fans != null) {
            tvToolbarSubTitle.setVisibility(View.VISIBLE);
            tvToolbarSubTitle.setText(getString(R.string.label_fans_source, fans.getBindKindName()));
            title = fans.getShowName();
        } else {
            tvToolbarSubTitle.setVisibility(View.GONE);
            title = String.valueOf(fansId);
        }
        setTitle(title);
        rcHistory.setOnRefreshListener(this);
        rcHistory.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager(this));
        rcHistory.getRefreshableView()
                .setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            HljHttpSubscriber.Builder<List<YKMessage>> builder =
                    HljHttpSubscriber.buildSubscriber(this)
                            .setProgressBar(rcHistory.isRefreshing() ? null : progressBar)
                            .setPullToRefreshBase(rcHistory)
                            .setOnNextListener(new SubscriberOnNextListener<List<YKMessage>>() {
                                @Override
                                public void onNext(List<YKMessage> messages) {
                                    // Only when the adapter was empty does the list scroll to its
                                    // last item, which after sorting is the highest id. Later
                                    // pages are added with no scroll call.
                                    if (adapter.getItemCount() == 0) {
                                        adapter.addHistoryMessages(messages);
                                        rcHistory.getRefreshableView()
                                                .scrollToPosition(adapter.getItemCount() - 1);
                                    } else {
                                        adapter.addHistoryMessages(messages);
                                    }
                                }
                            });
            // Only while no cursor is held are the empty and content views given to the
            // subscriber, and later pages are built without them.
            if (lastIndex == 0) {
                builder.setEmptyView(emptyView)
                        .setContentView(rcHistory);
            }
            loadSubscription = YKChatApi.getAllHistoryMessages(fansId, lastIndex, 20)
                    .map(new Func1<HistoryMessagesData, List<YKMessage>>() {
                        @Override
                        public List<YKMessage> call(HistoryMessagesData historyMessagesData) {
                            // A cursor of 0 or less keeps the previous value, so the next pull
                            // sends the same cursor again.
                            if (historyMessagesData.getLastIndex() > 0) {
                                lastIndex = historyMessagesData.getLastIndex();
                            }
                            return historyMessagesData.getList();
                        }
                    })
                    .concatMap(new Func1<List<YKMessage>, Observable<List<YKMessage>>>() {
                        @Override
                        public Observable<List<YKMessage>> call(List<YKMessage> messages) {
                            // An empty list is emitted as it is, and otherwise the messages are
                            // collected into a single list sorted by id.
                            return CommonUtil.isCollectionEmpty(messages) ? Observable.just(
                                    messages) : Observable.from(messages)
                                    .toSortedList(new Func2<YKMessage, YKMessage, Integer>() {
                                        @Override
                                        public Integer call(
                                                YKMessage ykMessage,
                                                YKMessage ykMessage2) {
                                            // Sorts ascending: for ids 7 and 3 the difference is
                                            // 4, giving 1, so 3 comes first. Equal ids give -1 and
                                            // never 0.
                                            return ykMessage.getId() - ykMessage2.getId()
                                                    > 0 ? 1 : -1;
                                        }
                                    });
                        }
                    })
                    .subscribe(builder.build());
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter holds fans, which was read through this Realm, so the adapter is detached
        // before the Realm is closed below.
        rcHistory.getRefreshableView()
                .setAdapter(null);
        CommonUtil.unSubscribeSubs(loadSubscription);
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

}
