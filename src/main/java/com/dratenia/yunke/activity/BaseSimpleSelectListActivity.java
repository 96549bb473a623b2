/*
 * A base screen that loads one list through the subclass's getListObservable, shows each element's
 * title and detail in a RecyclerView, and returns the tapped element to the caller as the result.
 * load subscribes an HljHttpSubscriber that is given the progress bar, empty view and list, and on
 * success it replaces the items. Subclasses supply the observable, the row texts, the result extra
 * name and the empty hint.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A list loaded once from the server (title and detail per row); a tap on a row returns that item
 * to the caller under resultKey(). A network error can be retried by tapping the empty view.
 */
public abstract class BaseSimpleSelectListActivity<T extends Parcelable> extends HljBaseActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private HljEmptyView emptyView;
    /**
     * Holds the rows shown; they are replaced as a whole on each successful load and read by both
     * the adapter and the click handler.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * Holds the current request; it is null until the first load.
     */
    private HljHttpSubscriber subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_select_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyView = (HljEmptyView) findViewById(R.id.empty_view);
        // Set before the first load so that an empty result shows the subclass's hint.
        emptyView.setHintId(emptyHintId());
        emptyView.setNetworkErrorClickListener(new HljEmptyView.OnNetworkErrorClickListener() {
            @Override
            public void onNetworkErrorClickListener() {
                load();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(this));
        recyclerView.setAdapter(new ItemAdapter());
        load();
    }

    private void load() {
        // The previous subscriber is handed to CommonUtil.unSubscribeSubs before the field is
        // overwritten; after this point it can no longer be reached from here.
        CommonUtil.unSubscribeSubs(subscriber);
        emptyView.hideEmptyView();
        subscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progressBar)
                .setEmptyView(emptyView)
                .setContentView(recyclerView)
                .setOnNextListener(new SubscriberOnNextListener<List<T>>() {
                    @Override
                    public void onNext(List<T> list) {
                        // Clearing before adding makes a reload replace the rows instead of
                        // appending; an empty list leaves no rows.
                        items.clear();
                        items.addAll(list);
                        recyclerView.getAdapter()
                                .notifyDataSetChanged();
                    }
                })
                .build();
        // getListObservable is called on every load, including each retry from the empty view.
        getListObservable().subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        CommonUtil.unSubscribeSubs(subscriber);
        super.onDestroy();
    }

    protected abstract Observable<List<T>> getListObservable();

    protected abstract String getItemTitle(T item);

    protected abstract String getItemDetail(T item);

    /**
     * The extra the picked item is returned under.
     */
    protected abstract String resultKey();

    protected abstract int emptyHintId();

    /**
     * Puts the item on the intent this activity was started with, so the caller gets back its
     * original extras together with the picked item under resultKey().
     */
    private void onItemPicked(T item) {
        Intent intent = getIntent();
        intent.putExtra(resultKey(), item);
        setResult(RESULT_OK, intent);
        finish();
    }

    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = getLayoutInflater().inflate(R.layout.simple_select_item,
                    parent,
                    false);
            // An anonymous holder is enough because the rows are filled by id lookups in
            // onBindViewHolder.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; a row being removed gives NO_POSITION
                    // (-1), and the bounds check also covers items changing after layout.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < items.size()) {
                        onItemPicked(items.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Looks up tv_title and tv_detail on every bind, so each row layout must contain both
            // TextViews.
            T item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getItemTitle(item));
            ((TextView) holder.itemView.findViewById(R.id.tv_detail)).setText(getItemDetail(
                    item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
