/*
 * Opens the default Realm and runs a live query for YKFans rows that are new, subscribed and not
 * deleted, sorted by subscribeTime with the newest first. Each emitted result set goes to
 * NewFansRecyclerAdapter, and the empty view is toggled to match. A row click starts ChatActivity
 * with the fan's id under "fansId". An avatar click starts FansDetailActivity with the id under
 * "id" and canModify set to true. The Realm and the subscription last as long as the activity, and
 * onDestroy releases them with the subscription first.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.NewFansRecyclerAdapter;
import com.dratenia.yunke.model.ykfans.YKFans;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The new fans (new, subscribed, not deleted: the fans the badge of the fans page counts), newest
 * subscription first. The list is live: a fan whose chat was opened is no longer new and leaves
 * it. A row opens the chat, an avatar the editable detail.
 */
public class NewFansListActivity extends HljBaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the RealmResults handed to the adapter are live
     * objects of this instance, so they are only readable while it is open.
     */
    private Realm realm;
    /**
     * Kept so onDestroy can stop the change callbacks before the Realm closes.
     */
    private Subscription realmSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fans_list);
        setTitle(R.string.title_activity_new_fans);
        final HljEmptyView emptyView = (HljEmptyView) findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final NewFansRecyclerAdapter adapter = new NewFansRecyclerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<YKFans>() {
            @Override
            public void onItemClick(int position, YKFans fans) {
                Intent intent = new Intent(NewFansListActivity.this, ChatActivity.class);
                intent.putExtra("fansId", fans.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
            }
        });
        adapter.setOnAvatarItemClickListener(new NewFansRecyclerAdapter.OnAvatarItemClickListener() {
            @Override
            public void onAvatarClick(int position, YKFans fans) {
                Intent intent = new Intent(NewFansListActivity.this, FansDetailActivity.class);
                intent.putExtra("id", fans.getId());
                intent.putExtra("canModify", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
            }
        });
        realm = Realm.getDefaultInstance();
        // asObservable emits the current results and emits again whenever matching rows change, so
        // the list follows database edits without a manual reload.
        realmSubscription = realm.where(YKFans.class)
                .equalTo("isNew", true)
                .equalTo("isSubscribed", true)
                .equalTo("isDelete", false)
                .findAllSorted("subscribeTime", Sort.DESCENDING)
                .asObservable()
                .subscribe(new Action1<RealmResults<YKFans>>() {
                    @Override
                    public void call(RealmResults<YKFans> fans) {
                        adapter.setFansList(fans);
                        // Checked on every emission, so the empty view also comes back when the
                        // last new fan drops out of the query.
                        if (fans.isEmpty()) {
                            emptyView.showEmptyView();
                        } else {
                            emptyView.hideEmptyView();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing comes before close so no callback tries to read results from a closed
        // Realm.
        CommonUtil.unSubscribeSubs(realmSubscription);
        realm.close();
    }
}
