/*
 * Shows one fans group, whose id comes from the intent. It keeps an async Realm subscription on
 * that group row, and each valid emission rewrites the header's name and counts and refills the
 * list the adapter displays. Tapping a row opens a chat and tapping an avatar opens the fan's
 * detail. The add/delete button starts a screen for result; an OK result from it re-subscribes,
 * while an OK rename result only patches the header text. onDestroy releases the subscription and
 * then the Realm.
 */
package com.dratenia.yunke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.FansRecyclerAdapter;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class FansGroupDetailActivity extends HljBaseActivity {


    /**
     * Request codes that onActivityResult uses to tell the two result-returning screens apart.
     */
    private static final int MODIFY_GROUP_FANS_RESULT = 1;
    private static final int MODIFY_GROUP_NAME_RESULT = 2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_send_group_message)
    TextView tvSendGroupMessage;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.line_layout)
    View lineLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private FansRecyclerAdapter adapter;
    private HeaderViewHolder headerViewHolder;

    private Realm realm;
    private Subscription realmSubscription;
    private long groupId;
    private YKGroup ykGroup;
    /**
     * The adapter receives this same list instance, so onNext clears and refills it in place
     * before notifyDataSetChanged; assigning a new list to the field would leave the adapter
     * showing the old one.
     */
    private ArrayList<YKFans> fansList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_group_detail);
        ButterKnife.bind(this);
        // initValue must run first because the adapter is built with fansList, and initLoad last
        // because its callback writes to headerViewHolder, adapter and the views.
        initValue();
        initView();
        initLoad();
    }

    private void initValue() {
        realm = Realm.getDefaultInstance();
        fansList = new ArrayList<>();
        // Falls back to 0 when the intent carries no id.
        groupId = getIntent().getLongExtra("id", 0L);
    }

    private void initView() {
        setOkText(R.string.label_add_or_delete);

        adapter = new FansRecyclerAdapter(this, fansList, null);
        View footerView = View.inflate(this, R.layout.hlj_foot_no_more___cm, null);
        adapter.addFooterView(footerView);
        View headerView = View.inflate(this, R.layout.fans_group_detail_header, null);
        adapter.addHeaderView(headerView);
        // The holder binds its views inside the inflated header, and initLoad and onActivityResult
        // later write the group name and counts through it.
        headerViewHolder = new HeaderViewHolder(headerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnAvatarItemClickListener(new FansItemViewHolder.OnAvatarItemClickListener() {
            @Override
            public void onAvatarClick(int position, YKFans fans) {
                Intent intent = new Intent();
                intent.setClass(FansGroupDetailActivity.this, FansDetailActivity.class);
                intent.putExtra("canModify", true);
                intent.putExtra("id", fans.getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<YKFans>() {
            @Override
            public void onItemClick(int position, YKFans fans) {
                // Rows with no fan or a fan id of 0 do nothing.
                if (fans == null || fans.getId() == 0) {
                    return;
                }
                Intent intent = new Intent(FansGroupDetailActivity.this, ChatActivity.class);
                intent.putExtra("fansId", fans.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Holds the header's name and count views, bound from the header view passed in.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_fans_group_name)
        TextView tvFansGroupName;
        @BindView(R.id.tv_fans_count_group_title)
        TextView tvFansCountGroupTitle;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initLoad() {
        // findFirstAsync returns at once and the observable emits again whenever the row changes,
        // so the header and list are rebuilt on every change while subscribed.
        realmSubscription = realm.where(YKGroup.class)
                .equalTo("id", groupId)
                .findFirstAsync()
                .asObservable()
                .filter(new Func1<RealmObject, Boolean>() {
                    @Override
                    public Boolean call(RealmObject realmObject) {
                        // Drops emissions from before the async load finishes or after the row
                        // stops being valid, so onNext can cast and read the group.
                        return realmObject.isLoaded() && realmObject.isValid();
                    }
                })
                .subscribe(new Subscriber<RealmObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.showEmptyView();
                    }

                    @Override
                    public void onNext(RealmObject realmObject) {
                        ykGroup = ((YKGroup) realmObject);
                        headerViewHolder.tvFansGroupName.setText(ykGroup.getName());

                        // Only fans not flagged isDelete are counted and listed, most recent
                        // lastOnlineAt first.
                        RealmResults<YKFans> groupFansList = ykGroup
                                .getYkFansList()
                                .where()
                                .equalTo("isDelete", false)
                                .findAllSorted("lastOnlineAt", Sort.DESCENDING);
                        int onlineCount = 0;
                        int fansCount = groupFansList.size();
                        for (YKFans fans : groupFansList) {
                            // A fan counts as online only if also subscribed. For example, 5
                            // listed fans with 3 online, one of them unsubscribed, give fansCount
                            // 5 and onlineCount 2, so the title is formatted with (5, 2, 5) and
                            // the send button is enabled.
                            if (fans.isOnline() && fans.isSubscribed()) {
                                onlineCount++;
                            }
                        }
                        fansList.clear();
                        fansList.addAll(groupFansList);

                        headerViewHolder.tvFansCountGroupTitle.setText(getString(R.string
                                .label_fans_count_group_title, fansCount, onlineCount, fansCount));

                        recyclerView.setVisibility(View.VISIBLE);

                        // The group message button stays disabled while no listed fan is both
                        // online and subscribed.
                        if (onlineCount > 0) {
                            tvSendGroupMessage.setEnabled(true);
                        } else {
                            tvSendGroupMessage.setEnabled(false);
                        }

                        adapter.notifyDataSetChanged();

                    }
                });
    }


    public void onGroupName(View view) {
        // ykGroup stays null until the first valid emission, so clicks before that are ignored.
        if (ykGroup == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, FansGroupNameActivity.class);
        intent.putExtra("editType", FansGroupNameActivity.MODIFY_GROUP);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", ykGroup.getName());
        startActivityForResult(intent, MODIFY_GROUP_NAME_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other result codes leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MODIFY_GROUP_FANS_RESULT:
                    // The old subscription is dropped before initLoad creates a new one; otherwise
                    // both would keep writing into the same list and header.
                    CommonUtil.unSubscribeSubs(realmSubscription);
                    initLoad();
                    break;
                case MODIFY_GROUP_NAME_RESULT:
                    // Only the header text changes here, and the group is not queried again.
                    if (data != null) {
                        String groupName = data.getStringExtra("groupName");
                        headerViewHolder.tvFansGroupName.setText(groupName);
                    }
                    break;
            }

        }
    }

    @OnClick(R.id.tv_send_group_message)
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MassMessageCreateActivity.class);
        intent.putExtra("groupId",groupId);
        startActivity(intent);
    }

    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        Intent intent = new Intent();
        intent.setClass(this, FansSelectedActivity.class);
        intent.putExtra("selectType", FansSelectedActivity.MODIFY_GROUP);
        intent.putExtra("groupId", groupId);
        startActivityForResult(intent, MODIFY_GROUP_FANS_RESULT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing before closing the Realm stops further emissions from reaching the
        // listeners once the Realm is closed.
        CommonUtil.unSubscribeSubs(realmSubscription);
        realm.close();
    }
}
