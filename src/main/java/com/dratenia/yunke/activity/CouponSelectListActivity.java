/*
 * Lets the user pick coupons, up to "limit", from a list filtered by coupon kind, and returns the
 * picks as the "coupons" extra. The init methods only act when the user is null or isActYxCard is
 * true. Even so, onCreate shows the list only for a non-null user with that flag, and otherwise
 * shows layoutCouponActCard. initLoad seeds selectCoupon from "selectedList" and calls onRefresh,
 * which fetches coupons of the current kind and rebuilds data, marking those whose id is in
 * selectCoupon. The adapter reports picks through onCouponSelected, and picking a category changes
 * kind and fetches again.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.CategoryAdapter;
import com.dratenia.yunke.adapter.CouponAdapter;
import com.dratenia.yunke.api.coupon.CouponApi;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.coupon.CouponKind;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.model.selectedable.SelectMode;
import com.dratenia.yunke.model.ykfans.YKFilter;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.viewholder.category.CategoryViewHolder;
import com.dratenia.yunke.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

/*
* 选择优惠券
* */
public class CouponSelectListActivity extends BaseRecyclerViewSelectListActivity
        implements CategoryAdapter.OnCategoryListener<YKFilter>, CouponAdapter
        .OnCouponSelectedListener {
    /**
     * Coupon type sent to the server; null, as set by the first filter, requests every kind.
     */
    private String kind;
    private HljHttpSubscriber refreshSubscriber;
    /**
     * Latest server list, which initSelects wraps into data.
     */
    private List<Coupon> rawCoupons;
    private List<SelectAble<Coupon>> data;
    private CouponAdapter couponAdapter;
    /**
     * Current picks by id; they survive category changes and are returned by onConfirm.
     */
    private ArrayList<Coupon> selectCoupon;
    /**
     * The "selectedList" extra: the first pick, and handed to the adapter on the first load only
     * (later loads keep the pick through selectCoupon).
     */
    private ArrayList<Coupon> hasSelectedCoupon;
    private int limit;
    private YKUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        user = Session.getInstance()
                .getCurrentUser(this);
        limit = getIntent().getIntExtra("limit", 0);
        hasSelectedCoupon = getIntent().getParcelableArrayListExtra("selectedList");
        // user, limit and hasSelectedCoupon are set before super.onCreate, ahead of anything it
        // runs that reads them.
        super.onCreate(savedInstanceState);
        if (user != null && user.isActYxCard()) {
            layoutContent.setVisibility(View.VISIBLE);
            layoutCouponActCard.setVisibility(View.GONE);
            emptyView.setHintId(R.string.label_empty_coupon);
            // Shows the number picked against the limit, for example 2 of 5.
            tvConfirm.setText(getString(R.string.label_confirm_count,
                    String.valueOf(selectCoupon.size()),
                    String.valueOf(limit)));
        } else {
            layoutContent.setVisibility(View.GONE);
            layoutCouponActCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = getIntent();
        intent.putExtra("coupons", selectCoupon);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.activity_anim_default);
    }

    @Override
    public void onItemDeleted(int position) {

    }

    @Override
    protected void initCategory() {
        if (user == null || user.isActYxCard()) {
            // Four filters: all (type null), discount, cash and gift, each typed by its CouponKind
            // name.
            List<YKFilter> filters = new ArrayList<>();
            YKFilter filter = new YKFilter();
            filter.setName("全部");
            filter.setType(null);
            filters.add(filter);
            YKFilter filter1 = new YKFilter();
            filter1.setName("折扣券");
            filter1.setType(CouponKind.coupon.toString());
            filters.add(filter1);
            YKFilter filter2 = new YKFilter();
            filter2.setName("代金券");
            filter2.setType(CouponKind.cash.toString());
            filters.add(filter2);
            YKFilter filter3 = new YKFilter();
            filter3.setName("礼品券");
            filter3.setType(CouponKind.gift.toString());
            filters.add(filter3);
            CategoryAdapter<YKFilter> categoryAdapter = new CategoryAdapter<>(this);
            categoryAdapter.setOnCategoryInterface(this);
            categoryAdapter.setCategory(filters);
            tvCategory.setText("全部");
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
            recyclerViewCategory.addItemDecoration(itemDecoration);
            recyclerViewCategory.setLayoutManager(manager);
            recyclerViewCategory.setAdapter(categoryAdapter);
        }

    }

    @Override
    protected void initList() {
        if (user == null || user.isActYxCard()) {
            couponAdapter = new CouponAdapter(this, limit);
            couponAdapter.setStyle(CouponAdapter.SELECTED);
            couponAdapter.setListener(this);
            couponAdapter.setData(data);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.getRefreshableView()
                    .setLayoutManager(manager);
            recyclerView.getRefreshableView()
                    .setAdapter(couponAdapter);
            recyclerView.getRefreshableView()
                    .getItemAnimator()
                    .setChangeDuration(0);
        }
    }

    @Override
    protected void initLoad() {
        if (user == null || user.isActYxCard()) {
            kind = null;
            rawCoupons = new ArrayList<>();
            data = new ArrayList<>();
            // A copy, so later clearing of selectCoupon leaves the incoming selection intact.
            selectCoupon = hasSelectedCoupon == null ? new ArrayList<Coupon>() : new ArrayList<>(
                    hasSelectedCoupon);
            initSelects();
            onRefresh(recyclerView);
        }
    }

    /**
     * Wraps each fetched coupon and marks it selected if any picked coupon has the same id. The
     * inner loop stops at the first match. For example, with picks of ids 7 and 9, coupon 9 is
     * first set false by 7, then true by 9. With no match the last comparison leaves it false.
     */
    private void initSelects() {
        data.clear();
        for (Coupon coupon : rawCoupons) {
            SelectAble<Coupon> selectAble = new SelectMode<>();
            selectAble.setItem(coupon);
            for (Coupon c : selectCoupon) {
                boolean selected = c.getId() == coupon.getId();
                selectAble.setSelected(selected);
                if (selected) {
                    break;
                }
            }
            data.add(selectAble);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Cancels a fetch still running, so an older response for another category cannot
        // overwrite the new one.
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setEmptyView(emptyView)
                    .setContentView(recyclerView)
                    .setProgressBar(pullToRefreshBase.isRefreshing()?null:progressBar)
                    .setPullToRefreshBase(pullToRefreshBase)
                    .setOnNextListener(new SubscriberOnNextListener<List<Coupon>>() {
                        @Override
                        public void onNext(List<Coupon> list) {
                            // A null list keeps the previous coupons on screen.
                            if (list != null) {
                                rawCoupons.clear();
                                rawCoupons.addAll(list);
                                initSelects();
                                // The incoming selection is handed to the adapter on the first
                                // successful load only, then cleared.
                                couponAdapter.setHasSelectedCoupon(hasSelectedCoupon);
                                hasSelectedCoupon = null;
                                couponAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .build();
        }
        Observable<List<Coupon>> observable = CouponApi.getCouponList(kind);
        observable
                .subscribe(refreshSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (user == null || user.isActYxCard()) {
            if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
                refreshSubscriber.unsubscribe();
            }
            // couponAdapter exists only under this same user condition, since initList created it.
            couponAdapter.onDestroy();
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, SelectAble<YKFilter> ykFilter,
                                 int
                                         position) {
        if (ykFilter != null) {
            holder.tvText.setText(ykFilter.getItem()
                    .getName());
        }
    }

    @Override
    public void onCategoryItemClick(CategoryViewHolder holder,
                                    SelectAble<YKFilter> ykFilter,
                                    int position) {
        if (ykFilter != null) {
            // The filter's type becomes kind; then the category panel is toggled by showCategory
            // and the list is fetched again.
            kind = ykFilter.getItem()
                    .getType();
            tvCategory.setText(ykFilter.getItem()
                    .getName());
            showCategory();
            onRefresh(recyclerView);
        }
    }

    @Override
    public void onCouponSelected(LinkedList<Coupon> sc) {
        // A null list keeps the current picks but still refreshes the button.
        if (sc != null) {
            selectCoupon.clear();
            selectCoupon.addAll(sc);
        }
        // Confirm is enabled only with at least one pick, and its label shows the count against
        // limit.
        tvConfirm.setEnabled(selectCoupon.size() > 0);
        tvConfirm.setText(getString(R.string.label_confirm_count,
                String.valueOf(selectCoupon.size()),
                String.valueOf(limit)));
    }
}
