/*
 * Lists the mass messages already sent and pages through them with a cursor. onRefresh, called
 * once from onCreate and again on each pull, calls getMassMessagesObb with lastIndex and 20. It
 * moves the cursor from the response, sorts the page by ascending id and marks the page's first
 * message to show its time. The first page replaces the adapter's data and scrolls to the end, and
 * later pages go to addMassMessages. Adapter callbacks let the user copy a message's text, send a
 * message again from the create screen, or open an article in a web page.
 */
package com.dratenia.yunke.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.chat.MassMessageAdapter;
import com.dratenia.yunke.api.ykchat.YKChatApi;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.MassMessagesData;
import com.dratenia.yunke.model.ykchat.YKArticlePlus;
import com.dratenia.yunke.model.ykchat.YKNewsArticle;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

public class MassMessageListActivity extends HljBaseActivity implements PullToRefreshBase
        .OnRefreshListener<RecyclerView>, MassMessageAdapter.OnMassMessageItemActionListener {

    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rc_mass_message)
    PullToRefreshVerticalRecyclerView rcMassMessage;

    private long lastIndex; //上一页最后一条信息id
    private MassMessageAdapter adapter;
    /**
     * Active while a page is loading; onRefresh starts no new load until that one ends.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_message_list);
        ButterKnife.bind(this);
        initView();
        // First load, with lastIndex still at 0; null means no pull view is driving it.
        onRefresh(null);
    }

    private void initView() {
        setOkText(R.string.label_create_new_mass_message);
        rcMassMessage.setOnRefreshListener(this);
        rcMassMessage.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager(this));
        adapter = new MassMessageAdapter(this, this);
        rcMassMessage.getRefreshableView()
                .setAdapter(adapter);

    }

    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        Intent intent = new Intent(this, FansMassSelectActivity.class);
        // With CLEAR_TOP, if FansMassSelectActivity is already in the task, the activities above
        // it are closed instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onTextCopyClick(final String text) {

        // Empty text opens no dialog. The copy label is the dialog's only entry, so any item click
        // copies the whole text to the clipboard with the app name as its label and shows a toast.
        if (!TextUtils.isEmpty(text)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(getString(R.string.label_copy));
            DialogUtil.createListDialog(this, list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view,
                                        int position,
                                        long id) {

                    ClipboardManager cmb =
                            (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
                    ToastUtil.showToast(MassMessageListActivity.this,
                            null,
                            R.string.msg_copy_success);
                }
            })
                    .show();
        }
    }

    @Override
    public void onSendAgain(MassMessage massMessage) {
        Intent intent = new Intent(this, MassMessageCreateActivity.class);
        // The create screen receives the message under "mass_message".
        intent.putExtra("mass_message", massMessage);
        startActivity(intent);
    }

    @Override
    public void onChildViewClick(Object object) {
        // Coupon articles never open. If the type cannot be read, the exception is logged and
        // the article still opens by its URL.
        if (object != null && object instanceof YKNewsArticle) {
            try {
                if (((YKNewsArticle) object).getNewsPlusMsg()
                        .getType() == YKArticlePlus.PLUS_TYPE_COUPON) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only YKNewsArticle clicks do anything, and an article without a URL opens nothing.
            String path = ((YKNewsArticle) object).getUrl();
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        }

    }


    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // While a load is running, this call does nothing, so a pull during the first load starts
        // no second request.
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            loadSubscription = YKChatApi.getMassMessagesObb(lastIndex, 20)
                    .map(new Func1<MassMessagesData, List<MassMessage>>() {
                        @Override
                        public List<MassMessage> call(MassMessagesData massMessagesData) {
                            // The cursor moves only when the server returns a positive last index;
                            // otherwise the next pull repeats the same request.
                            if (massMessagesData.getLastIndex() > 0) {
                                lastIndex = massMessagesData.getLastIndex();
                            }
                            return massMessagesData.getList();
                        }
                    })
                    .concatMap(new Func1<List<MassMessage>, Observable<List<MassMessage>>>() {
                        @Override
                        public Observable<List<MassMessage>> call(List<MassMessage> massMessages) {
                            // Each page is sorted on its own; this step does not merge pages or
                            // sort them together.
                            return Observable.from(massMessages)
                                    .sorted(new Func2<MassMessage, MassMessage, Integer>() {
                                        @Override
                                        public Integer call(MassMessage massMessage,
                                                            MassMessage massMessage2) {
                                            // Never returns 0: ids 7 and 3 give 1, so 3 comes
                                            // first, and equal ids give -1.
                                            return massMessage.getId() - massMessage2.getId() > 0
                                                    ? 1 : -1;
                                        }
                                    })
                                    .toList();
                        }
                    })
                    .map(new Func1<List<MassMessage>, List<MassMessage>>() {
                        @Override
                        public List<MassMessage> call(List<MassMessage> massMessages) {
                            if (!massMessages.isEmpty()) {
                                // Only the first message of each page gets setShowTime(true).
                                massMessages.get(0)
                                        .setShowTime(true);
                            }
                            return massMessages;
                        }
                    })
                    .subscribe(HljHttpSubscriber.buildSubscriber(this)
                            .setProgressBar(rcMassMessage.isRefreshing() ? null : progressBar)
                            .setPullToRefreshBase(rcMassMessage)
                            .setEmptyView(emptyView)
                            .setOnNextListener(new SubscriberOnNextListener<List<MassMessage>>() {
                                @Override
                                public void onNext(List<MassMessage> massMessages) {
                                    // An empty adapter is treated as the first page: its data is
                                    // replaced and the list scrolls to the last row, which holds
                                    // the largest id after sorting. Later pages go to
                                    // addMassMessages.
                                    if (adapter.getItemCount() == 0) {
                                        adapter.setMassMessages(massMessages);
                                        rcMassMessage.getRefreshableView()
                                                .scrollToPosition(adapter.getItemCount() - 1);
                                    } else {
                                        adapter.addMassMessages(massMessages);
                                    }
                                }
                            })
                            .build());
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached and the load cancelled before super.onDestroy, so a late
        // response cannot update the list.
        rcMassMessage.getRefreshableView()
                .setAdapter(null);
        CommonUtil.unSubscribeSubs(loadSubscription);
        super.onDestroy();
    }


}
