/*
 * Shows the conversation list: YKLastMessage rows from the default Realm, pinned ones first and
 * then newest, in a RecyclerView under a header with a search entry and a network-error banner.
 * The banner is set from a connectivity check when the view is created and then follows
 * NETWORK_CHANGE events from RxBus. A tap opens a chat or the mass-message list. A long press
 * offers pin, unpin or delete, applied in a Realm transaction. onDestroyView closes the realm,
 * drops both subscriptions and swaps in a new adapter, so each new view reopens and reloads
 * everything.
 */
package com.dratenia.yunke.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.rxbus.RxBusSubscriber;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.ChatActivity;
import com.dratenia.yunke.activity.CommonFansSearchActivity;
import com.dratenia.yunke.activity.MassMessageListActivity;
import com.dratenia.yunke.adapter.chat.LastMessageAdapter;
import com.dratenia.yunke.model.YKRxEvent;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.util.YKDialogUtil;
import com.dratenia.yunke.websocket.SocketRealmHelper;
import com.dratenia.yunke.websocket.YKSocket;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MessageListFragment extends Fragment implements LastMessageAdapter.OnLastMessageItemAction {

    @BindView(R.id.rc_message)
    RecyclerView rcMessage;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;

    private LastMessageAdapter adapter;
    private TextView tvNetErr;
    private View headerView;
    private Realm realm;
    private Subscription rxNetSubscription;
    private Subscription loadSubscription;

    private Unbinder unbinder;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate and replaced in onDestroyView; initView attaches it each time.
        adapter = new LastMessageAdapter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The header is built once per fragment instance and reused when the view is recreated, so
        // tvNetErr keeps pointing into the same header.
        if (headerView == null) {
            headerView = View.inflate(getContext(), R.layout.message_list_header, null);
            headerView.findViewById(R.id.search_hint_layout)
                    .setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.search_hint_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), CommonFansSearchActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.activity_anim_default);
                        }
                    });
            tvNetErr = (TextView) headerView.findViewById(R.id.tv_net_err);
        }

        // If the connectivity lookup throws, the banner is hidden rather than shown.
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            // The banner is hidden only when there is an active connected network; no active
            // network (null info) shows it.
            tvNetErr.setVisibility(info != null && info.isConnected() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            tvNetErr.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcMessage.setLayoutManager(layoutManager);
        // The adapter is attached again on each new view; the previous one was detached and
        // replaced in onDestroyView.
        rcMessage.setAdapter(adapter);

        //空View数据显示
        emptyView.setHintId(R.string.hint_message_list_empty);
        adapter.setEmptyView(emptyView);
        adapter.setHeaderView(headerView);

        //网络异常数据显示...
        initRxBus();
    }

    private void initRxBus() {
        // Runs once per view creation, and onDestroyView releases it. sample keeps only the latest
        // value in each 5-second window, and distinctUntilChanged drops repeats. For example,
        // disconnected then connected within one window, while connected is already shown, emits
        // connected, which equals the last value and is dropped.
        rxNetSubscription = RxBus.getDefault()
                .toObservable(YKRxEvent.class)
                .filter(new Func1<YKRxEvent, Boolean>() {
                    @Override
                    public Boolean call(YKRxEvent ykRxEvent) {
                        return ykRxEvent.getType() == YKRxEvent.RxEventType.NETWORK_CHANGE;
                    }
                })
                .map(new Func1<YKRxEvent, Boolean>() {
                    @Override
                    public Boolean call(YKRxEvent rxEvent) {
                        // A payload that is missing or not a NetworkInfo counts as disconnected.
                        return rxEvent.getObject() != null && rxEvent.getObject() instanceof NetworkInfo &&
                                ((NetworkInfo) rxEvent.getObject()).isConnected();
                    }
                })
                .sample(5, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxBusSubscriber<Boolean>() {
                    @Override
                    protected void onEvent(Boolean aBoolean) {
                        // Guards against an event arriving before the header has been built.
                        if (tvNetErr != null) {
                            tvNetErr.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLoadMessages();
    }


    private void onLoadMessages() {
        // A load starts only when none is running. first() ends the subscription after the first
        // loaded result, so a later call, as after the view is recreated, loads again.
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            // The realm is closed in onDestroyView, so it is reopened here for a recreated view.
            if (realm == null || realm.isClosed()) {
                realm = Realm.getDefaultInstance();
            }
            // Sorting by isStick and then time, both descending, puts pinned conversations on top,
            // each group newest first.
            loadSubscription = realm.where(YKLastMessage.class)
                    .findAllSortedAsync("isStick", Sort.DESCENDING, "time", Sort.DESCENDING)
                    .asObservable()
                    .filter(new Func1<RealmResults<YKLastMessage>, Boolean>() {
                        @Override
                        public Boolean call(RealmResults<YKLastMessage> ykLastMessages) {
                            return ykLastMessages.isLoaded();
                        }
                    })
                    .first()
                    .subscribe(new Subscriber<RealmResults<YKLastMessage>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(RealmResults<YKLastMessage> ykLastMessages) {
                            adapter.setLastMessages(ykLastMessages);
                        }
                    });
        }
    }


    @Override
    public void onMessageClick(YKLastMessage lastMessage) {
        //跳转到聊天详情
        Intent intent;
        // A positive id opens that fan's chat; any other id is treated as the mass-message entry.
        if (lastMessage.getId() > 0) {
            SocketRealmHelper.enterChat(lastMessage.getId());
            intent = new Intent(getContext(), ChatActivity.class);
            // ChatActivity receives the fan id under the "fansId" key.
            intent.putExtra("fansId", lastMessage.getId());

            //发条消息，刷新未读消息
            YKSocket.getInstance()
                    .sendReadMessage(getContext(), lastMessage.getId());
        } else {
            //群发
            intent = new Intent(getContext(), MassMessageListActivity.class);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.activity_anim_default);
    }


    @Override
    public void onMessageLongClick(final YKLastMessage lastMessage) {
        // The first item's label depends on the current pin state, so the menu always has two
        // items.
        final List<String> menuItems = new ArrayList<>();
        if (lastMessage.isStick()) {
            menuItems.add("取消置顶");
        } else {
            menuItems.add("置顶");
        }
        menuItems.add("删除");
        YKDialogUtil.createListMenuDialog(getContext(), menuItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen action is matched by its label text, so the labels added above and
                // the cases in the switch must stay identical.
                final String menuItem = (String) parent.getAdapter()
                        .getItem(position);

                // Runs on this fragment's realm, so lastMessage must belong to that realm for the
                // set and delete calls to work.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        switch (menuItem) {
                            case "取消置顶":
                                lastMessage.setStick(false);
                                break;
                            case "置顶":
                                lastMessage.setStick(true);
                                break;
                            case "删除":
                                lastMessage.deleteFromRealm();
                                break;
                        }
                    }
                });

            }
        })
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        // Detaches the adapter and creates a fresh one because onCreate does not run again when
        // only the view is rebuilt.
        rcMessage.setAdapter(null);
        adapter = new LastMessageAdapter(getContext(), this);
        // Closes the realm; onLoadMessages reopens it for the next view.
        realm.close();
        unbinder.unbind();
        // Releases the load and network subscriptions; loadSubscription is then unsubscribed, so
        // the next onLoadMessages call starts a fresh query.
        CommonUtil.unSubscribeSubs(loadSubscription, rxNetSubscription);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
