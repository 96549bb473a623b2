/*
 * Lists the stored call records from Realm, latest call first, through a live query that updates
 * the list whenever the data changes. Tapping a row opens that fans' detail screen. The call
 * button either dials and records the call, or, when no phone number is stored, offers to add one.
 * The Realm instance lives from onCreate to onDestroy, while the query subscription is tied to the
 * view, made in onViewCreated and released in onDestroyView.
 */
package com.dratenia.yunke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshVerticalRecyclerView;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.fragments.RefreshFragment;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.CommonEditActivity;
import com.dratenia.yunke.activity.FansDetailActivity;
import com.dratenia.yunke.adapter.CallRecordsRecyclerAdapter;
import com.dratenia.yunke.model.ykfans.CallRecordsData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.ActionIntentUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 拨号记录
 *
 */
public class CallRecordsFragment extends RefreshFragment implements CallRecordsRecyclerAdapter
        .OnItemClickListener, CallRecordsRecyclerAdapter.OnCallClickListener {

    @BindView(R.id.recycler_view)
    PullToRefreshVerticalRecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;

    Unbinder unbinder;
    private CallRecordsRecyclerAdapter adapter;
    private Realm realm;
    /**
     * Kept so that onViewCreated can tell whether a live query already exists, and so it can be
     * released.
     */
    private Subscription realmSubscription;

    public static CallRecordsFragment newInstance() {
        // The arguments bundle is empty. It is attached so that getArguments is non-null for later
        // use.
        Bundle args = new Bundle();
        CallRecordsFragment fragment = new CallRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, and each new view attaches the same
        // adapter again.
        adapter = new CallRecordsRecyclerAdapter(getContext());
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hlj_common_fragment_ptr_recycler_view___cm,
                container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        // The empty hint is set here once, and onNext only shows or hides the empty view.
        emptyView.setHintId(R.string.label_empty_call);
        recyclerView.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.getRefreshableView()
                .setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnCallClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is released in onDestroyView and made again here when the view is
        // re-created. This check stops a second subscription from being added on top of the first.
        if (realmSubscription == null || realmSubscription.isUnsubscribed()) {
            // The sort is by callTime, largest first. The filter drops any emission whose results
            // are not yet loaded, so an unfinished result set never triggers the empty state.
            realmSubscription = realm.where(CallRecordsData.class)
                    .findAllSorted("callTime", Sort.DESCENDING)
                    .asObservable()
                    .filter(new Func1<RealmResults<CallRecordsData>, Boolean>() {
                        @Override
                        public Boolean call(RealmResults<CallRecordsData> callRecordsDatas) {
                            return callRecordsDatas.isLoaded();
                        }
                    })
                    .subscribe(new Subscriber<RealmResults<CallRecordsData>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RealmResults<CallRecordsData> callRecordsDatas) {
                            // When there are no records the adapter is not updated. The list is
                            // hidden instead, so old rows are not shown.
                            if (callRecordsDatas.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.hideEmptyView();
                                adapter.setList(callRecordsDatas);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.showEmptyView();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommonUtil.unSubscribeSubs(realmSubscription);
        // The subscription is released before the views are unbound, so onNext does not touch
        // views that are no longer bound.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm is closed for the whole fragment. The subscription is released again here,
        // through the same helper used in onDestroyView.
        realm.close();
        CommonUtil.unSubscribeSubs(realmSubscription);
    }

    @Override
    public void refresh(Object... objects) {

    }

    @Override
    public void onItemClick(int position, YKFans ykFans) {
        // Only a non-zero id opens the detail screen, passed as the "id" extra.
        if (ykFans.getId() != 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FansDetailActivity.class);
            intent.putExtra("id", ykFans.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right,
                    R.anim.activity_anim_default);
        }
    }

    @Override
    public void onCall(int position, final CallRecordsData callRecordsData) {
        // A record with no linked fans does nothing.
        if (callRecordsData.getYkFans() != null) {
            final YKFans ykFans = callRecordsData.getYkFans();
            // Without a phone number, no call is made. The dialog offers to open
            // CommonEditActivity for this fans with editType PHONE_EDIT, under request code 4.
            if (ykFans == null || TextUtils.isEmpty(ykFans.getPhone())) {
                DialogUtil.createDoubleButtonDialog(getContext(),
                        getString(R.string.msg_call_err_phone_empty),
                        getString(R.string.btn_add_fans_phone),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(),
                                        CommonEditActivity.class);
                                intent.putExtra("editType", CommonEditActivity.PHONE_EDIT);
                                intent.putExtra("fansId",
                                        ykFans.getId());
                                startActivityForResult(
                                        intent,
                                        4);
                            }
                        },
                        null)
                        .show();
            } else {
                // The record is updated before the dialer opens. The live query then emits again,
                // and the new callTime sorts this record to the top.
                saveCallRecords(callRecordsData);
                ActionIntentUtil.actionCall(getActivity(), ykFans.getPhone());
            }
        }

    }

    /**
     * Changes to a Realm object must be made inside a write transaction. Each call sets callTime
     * to the current time in milliseconds and adds one to callCount, so a record with a count of 2
     * becomes 3.
     */
    private void saveCallRecords(final CallRecordsData callRecordsData) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                callRecordsData.setCallTime(Calendar.getInstance().getTimeInMillis());
                callRecordsData.setCallCount(callRecordsData.getCallCount() + 1);
            }
        });
    }
}
