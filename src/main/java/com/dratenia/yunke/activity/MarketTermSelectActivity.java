/*
 * Shows market terms as an expandable list grouped by term, lets the user pick at most one item
 * across all groups and returns it to the caller. initLoad resets the state and initData loads the
 * category list and the full term list together. initMarkerTerm filters the terms and
 * initSelectedMap rebuilds `selects`, which ExpandAdapter reads for group counts and rows. Picking
 * a category sets categoryId and reruns onRefresh, which loads all terms or one category's terms
 * through the same filtering path. selectedId is the shared selection: child clicks set it, each
 * map rebuild marks it again, and onConfirm looks it up to build the result.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearLayout;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.CategoryAdapter;
import com.dratenia.yunke.api.term.TermApi;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.model.selectedable.SelectMode;
import com.dratenia.yunke.model.term.MarkerTerm;
import com.dratenia.yunke.model.term.MarkerTermItem;
import com.dratenia.yunke.model.ykfans.YKFilter;
import com.dratenia.yunke.viewholder.category.CategoryViewHolder;
import com.dratenia.yunke.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Uses the list, empty view, progress bar, category views and confirm button inherited from
 * BaseExpandListViewSelectListActivity, and overrides its initList, initLoad and initCategory
 * hooks to set them up.
 */
public class MarketTermSelectActivity extends BaseExpandListViewSelectListActivity
        implements PullToRefreshBase.OnRefreshListener, CategoryAdapter.OnCategoryListener<YKFilter> {

    private ExpandAdapter expandAdapter;
    private View footerView;
    /**
     * Both subscribers are held so a pending refresh can be cancelled before the next one starts
     * and both requests can be stopped in onDestroy.
     */
    private HljHttpSubscriber refreshSubscriber;
    private HljHttpSubscriber initSubscriber;

    private CategoryAdapter<YKFilter> categoryAdapter;
    /**
     * Category currently filtering the list; ALL_TYPE_ID means no filter.
     */
    private long categoryId;
    /**
     * Marks "nothing selected": selectedId returns to it when the checked item is tapped again,
     * and tvConfirm stays disabled while it holds.
     */
    private final long DEFAULT_SELECTED_ID = 0;
    /**
     * Id of the "全部" entry added in front of the categories.
     */
    private final long ALL_TYPE_ID = -1L;
    /**
     * Id of the chosen MarkerTermItem. It survives reloads, so initSelectedMap checks the same
     * item again if the new data still contains it.
     */
    private long selectedId;
    /**
     * Holds only terms with a positive id and non-null data, as filled by initMarkerTerm; index i
     * here is group i of the list.
     */
    private List<MarkerTerm> terms;
    /**
     * Maps a group index to the selection wrappers of that term's items. initSelectedMap applies
     * the same test that filled terms, so the keys run from 0 to terms.size()-1 without gaps, and
     * getGroupCount agrees with terms.get(groupPosition).
     */
    private Map<Integer, List<SelectAble<MarkerTermItem>>> selects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initList() {
        expandAdapter = new ExpandAdapter();
        expandList.getRefreshableView()
                .setAdapter(expandAdapter);
        expandList.getRefreshableView()
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                            View v,
                            int groupPosition,
                            long id) {
                        // Returning true consumes every group click, so groups cannot be
                        // collapsed; initMarkerTerm expands all groups after each load.
                        return true;
                    }
                });
        expandList.setOnRefreshListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 50 dp to pixels for the footer height: density 2.0 gives 100 px and density 1.5
        // gives 75 px.
        int footerHeight = Math.round(dm.density * 50);
        footerView = getLayoutInflater().inflate(R.layout.hlj_foot_no_more___cm, null, false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, footerHeight);
        footerView.setLayoutParams(params);
        // The term requests take no page argument, so the whole list arrives at once and the
        // footer always shows the no-more hint.
        footerView.findViewById(R.id.no_more_hint)
                .setVisibility(View.VISIBLE);

        expandList.getRefreshableView()
                .addFooterView(footerView);
    }

    @Override
    protected void initLoad() {
        // Start on "全部" with no selection, before the map is built from it.
        categoryId = ALL_TYPE_ID;
        selectedId = DEFAULT_SELECTED_ID;
        terms = new ArrayList<>();
        selects = new HashMap<>();
        // While terms is still empty this only clears selects, which leaves zero groups until data
        // arrives.
        initSelectedMap();
        emptyView.setHintId(R.string.label_empty_marker_term);
        // initData is the first load; every later load goes through onRefresh.
        initData();
    }

    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
        // A request still running is cancelled above, so each refresh gets a new subscriber.
        if (refreshSubscriber == null || refreshSubscriber.isUnsubscribed()) {
            // The subscriber updates emptyView, expandList and the pull view passed in, and feeds
            // the result to initMarkerTerm.
            refreshSubscriber =
                    HljHttpSubscriber.buildSubscriber(this)
                            .setEmptyView(emptyView)
                            .setContentView(expandList)
                            .setPullToRefreshBase(refreshView)
                            .setOnNextListener(new SubscriberOnNextListener<List<MarkerTerm>>() {
                                @Override
                                public void onNext(List<MarkerTerm> markerTerms) {
                                    initMarkerTerm(markerTerms);

                                }
                            })
                            .build();
        }
        Observable<List<MarkerTerm>> observable;
        // ALL_TYPE_ID is the "全部" entry and loads every term; any other value filters by that
        // category.
        if (categoryId == ALL_TYPE_ID) {
            observable = TermApi.getMarketTerm();
        } else {
            observable = TermApi.getMarketTerm(categoryId);
        }
        observable.subscribe(refreshSubscriber);

    }

    /**
     * 纪念日
     */
    private void initMarkerTerm(List<MarkerTerm> markerTerms) {
        // Keeps only terms with a positive id and a non-null item list, rebuilds the selection map
        // from them and expands every group. A null response leaves the current list as it is,
        // while an empty one clears it.
        if (markerTerms != null) {
            terms.clear();
            for (MarkerTerm term : markerTerms) {
                if (term != null && term.getId() > 0 && term.getData() != null) {
                    terms.add(term);
                }
            }
            // Must run after terms is refilled, because the group keys are indices into the new
            // terms list.
            initSelectedMap();
            expandAdapter.notifyDataSetChanged();
            int size = expandAdapter.getGroupCount();
            // Groups are expanded only after notifyDataSetChanged, so the loop uses the new group
            // count.
            for (int i = 0; i < size; i++) {
                expandList.getRefreshableView()
                        .expandGroup(i, false);
            }
        }
    }

    /**
     * 分类
     */
    private void initCategoryData(List<YKFilter> filters) {
        // Puts a "全部" entry with ALL_TYPE_ID in front of the received list itself, then hands that
        // list to the category adapter; choosing this entry makes onRefresh load every term.
        YKFilter ykFilter = new YKFilter();
        ykFilter.setId(ALL_TYPE_ID);
        ykFilter.setName("全部");
        filters.add(0, ykFilter);
        categoryAdapter.setCategory(filters);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Pairs the two responses from initData so a single onNext can handle both.
     */
    class ResultZip {
        List<YKFilter> filters;
        List<MarkerTerm> terms;
    }

    private void initData() {
        Observable<List<YKFilter>> feedObb = TermApi.getMarkTermCategory();
        Observable<List<MarkerTerm>> termObb = TermApi.getMarketTerm();
        // zip emits only after both requests have returned and combines the category list with the
        // full term list; if either request fails, the combined stream fails.
        Observable<ResultZip> observable = Observable.zip(feedObb,
                termObb,
                new Func2<List<YKFilter>, List<MarkerTerm>, ResultZip>() {
                    @Override
                    public ResultZip call(List<YKFilter> ykFilters, List<MarkerTerm> markerTerms) {
                        ResultZip zip = new ResultZip();
                        zip.terms = markerTerms;
                        zip.filters = ykFilters;
                        return zip;
                    }
                });

        initSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progressBar)
                .setContentView(expandList)
                .setEmptyView(emptyView)
                .setPullToRefreshBase(expandList)
                .setOnNextListener(new SubscriberOnNextListener<ResultZip>() {
                    @Override
                    public void onNext(ResultZip zip) {
                        // Terms are handled before categories, and initCategoryData inserts its
                        // entry into zip.filters.
                        initMarkerTerm(zip.terms);
                        initCategoryData(zip.filters);
                    }
                })
                .build();
        // Both requests run on the io scheduler, and the result is delivered on the main thread,
        // where the views are updated.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(initSubscriber);
    }

    @Override
    protected void initCategory() {
        // The label starts as "全部" to match the categoryId that initLoad sets.
        tvCategory.setText("全部");
        categoryAdapter = new CategoryAdapter<>(this);
        categoryAdapter.setOnCategoryInterface(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
        recyclerViewCategory.addItemDecoration(itemDecoration);
        recyclerViewCategory.setLayoutManager(manager);
        recyclerViewCategory.setAdapter(categoryAdapter);
    }

    /**
     * Rebuilds selects from terms, wrapping each item in a SelectMode that is checked only when
     * its id equals selectedId. Example: with selectedId 12 and items 10, 12 and 15, only the
     * wrapper for 12 is checked.
     */
    private void initSelectedMap() {
        selects.clear();
        int size = terms.size();
        for (int i = 0; i < size; i++) {
            MarkerTerm term = terms.get(i);
            if (term != null && term.getId() > 0 && term.getData() != null) {
                List<MarkerTermItem> items = term.getData();
                List<SelectAble<MarkerTermItem>> selectAbles = new ArrayList<>();
                for (MarkerTermItem item : items) {
                    SelectAble<MarkerTermItem> selectAbleItem = new SelectMode<>();
                    selectAbleItem.setItem(item);
                    if (item.getId() == selectedId) {
                        selectAbleItem.setSelected(true);
                    } else {
                        selectAbleItem.setSelected(false);
                    }
                    selectAbles.add(selectAbleItem);
                }
                // The key is the index i in terms, not the term id.
                selects.put(i, selectAbles);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled before super.onDestroy, so no result arrives once the screen
        // is torn down.
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
        if (initSubscriber != null && !initSubscriber.isUnsubscribed()) {
            initSubscriber.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder,
                                 SelectAble<YKFilter> ykFilter,
                                 int position) {
        // Shows the filter name on each category row.
        if (ykFilter != null) {
            holder.tvText.setText(ykFilter.getItem()
                    .getName());
        }
    }

    /**
     * Choosing a category stores its id as categoryId, shows its name and reloads the terms for it.
     */
    @Override
    public void onCategoryItemClick(CategoryViewHolder holder,
                                    SelectAble<YKFilter> ykFilter,
                                    int position) {
        if (ykFilter != null) {
            categoryId = ykFilter.getItem()
                    .getId();
            tvCategory.setText(ykFilter.getItem()
                    .getName());
            showCategory();
            // Passing expandList as the refresh view lets the new request drive its refresh
            // indicator and the empty view.
            onRefresh(expandList);
        }
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Searches every term for the item whose id is selectedId and returns it under
        // "marker_term_item" with RESULT_OK before closing. If no item matches, for example after
        // a category reload dropped it, nothing is returned and the screen stays open.
        for (MarkerTerm term : terms) {
            if (term.getData() != null && !term.getData()
                    .isEmpty()) {
                for (MarkerTermItem item : term.getData()) {
                    if (item.getId() == selectedId) {
                        Intent intent = getIntent();
                        intent.putExtra("marker_term_item", item);
                        setResult(RESULT_OK, intent);
                        // The return stops the search at the first match.
                        onBackPressed();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Groups are the filtered terms and children are their selection wrappers from selects; group
     * and child ids are plain positions, so hasStableIds is false.
     */
    class ExpandAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return selects.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<SelectAble<MarkerTermItem>> term = selects.get(groupPosition);
            // A group with no entry in selects shows no children.
            return term == null ? 0 : term.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return terms.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<SelectAble<MarkerTermItem>> terms = selects.get(groupPosition);
            // Returns the SelectAble wrapper, not the bare MarkerTermItem.
            return terms == null ? null : terms.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition,
                                 boolean isExpanded,
                                 View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.term_item, parent, false);
            }
            // The holder is cached in the view tag, so recycled rows skip findViewById.
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            }
            MarkerTerm term = terms.get(groupPosition);
            holder.tvName.setText(term.getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition,
                                 int childPosition,
                                 boolean isLastChild,
                                 View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView =
                        getLayoutInflater().inflate(R.layout.term_item_content, parent, false);
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }
            List<SelectAble<MarkerTermItem>> terms = selects.get(groupPosition);
            if (terms != null) {
                SelectAble<MarkerTermItem> item = terms.get(childPosition);
                holder.tvContent.setText(item.getItem()
                        .getDetail());
                // The check state comes from the wrapper, so recycled rows show the right state
                // after notifyDataSetChanged.
                holder.layoutCheck.setChecked(item.isSelected());
                // The wrapper is stored in the tag so the listener reads the item currently bound
                // to this row.
                holder.layoutCheck.setTag(item);
                holder.layoutCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectAble<MarkerTermItem> selectItem =
                                (SelectAble<MarkerTermItem>) v.getTag();
                        if (selectItem != null) {
                            // Walks every group: the tapped item's wrapper is toggled and all
                            // other wrappers are cleared, which keeps at most one item checked
                            // across groups. Tapping the checked item again unchecks it and resets
                            // selectedId to DEFAULT_SELECTED_ID.
                            for (int key : selects.keySet()) {
                                List<SelectAble<MarkerTermItem>> items = selects.get(key);
                                for (SelectAble<MarkerTermItem> item : items) {
                                    MarkerTermItem termItem = item.getItem();
                                    if (termItem.getId() == selectItem.getItem()
                                            .getId()) {
                                        item.setSelected(!item.isSelected());
                                        selectedId = item.isSelected() ? item.getItem()
                                                .getId() : DEFAULT_SELECTED_ID;
                                    } else {
                                        item.setSelected(false);
                                    }
                                }
                            }
                            // Confirm is enabled only while an item is selected.
                            tvConfirm.setEnabled(selectedId != DEFAULT_SELECTED_ID);
                            // Redraws every row, so checks in other groups are cleared on screen
                            // as well.
                            expandAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected through the list itself; selection goes through the
            // layoutCheck click listener instead.
            return false;
        }

        class GroupViewHolder {
            TextView tvName;

            GroupViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.tv_title);
            }
        }

        class ChildViewHolder {
            CheckableLinearLayout layoutCheck;
            TextView tvContent;
            ImageView imgStatus;
            View line;

            ChildViewHolder(View view) {
                layoutCheck = (CheckableLinearLayout) view.findViewById(R.id.layout_check);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                imgStatus = (ImageView) view.findViewById(R.id.img_status);
                line = view.findViewById(R.id.line);
            }
        }
    }
}
