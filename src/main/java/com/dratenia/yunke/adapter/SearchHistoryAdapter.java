/*
 * Shows search words in rows of one shared layout whose root is a TextView, followed by one row
 * that clears the history. Word rows keep their SearchHistory through BaseViewHolder.setView and
 * pass its word to OnSearchListener on tap. The clear row is styled and wired once, when it is
 * created, and calls OnClearListener. Both listeners are read at click time, so they can be set
 * after the list is shown.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history rows: the stored words, newest first, then a "clear" row (only when there is any
 * word). A word row calls OnSearchListener with the word, the clear row calls OnClearListener.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int ITEM_HISTORY_TYPE = 0;
    private static final int ITEM_CLEAR_TYPE = 1;

    private Context context;
    /**
     * This is the caller's list, and setItems changes it in place.
     */
    private ArrayList<SearchHistory> histories;
    private OnSearchListener onSearchListener;
    private OnClearListener onClearListener;

    public interface OnSearchListener {
        void onSearch(String searchWord);
    }

    public interface OnClearListener {
        void onClear();
    }

    /**
     * Keeps histories by reference: setItems refills the caller's list.
     */
    public SearchHistoryAdapter(Context context, ArrayList<SearchHistory> histories) {
        this.context = context;
        this.histories = histories;
    }

    public void setItems(List<SearchHistory> items) {
        // Clearing and then adding keeps the same list object shared with the caller. A null items
        // leaves it empty.
        histories.clear();
        if (items != null) {
            histories.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @Override
    public int getItemCount() {
        // With no words there is no clear row either. Example: 3 words give 4 positions, where 0
        // to 2 are words and 3 is the clear row.
        return histories.isEmpty() ? 0 : histories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < histories.size() ? ITEM_HISTORY_TYPE : ITEM_CLEAR_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds inflate search_history_item. The clear row is restyled here by casting
        // the root to TextView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_history_item, parent, false);
        if (viewType == ITEM_CLEAR_TYPE) {
            TextView tvClear = (TextView) view;
            tvClear.setGravity(Gravity.CENTER);
            tvClear.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            tvClear.setText(R.string.label_clear_search_history);
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClearListener != null) {
                        onClearListener.onClear();
                    }
                }
            });
            // The clear row binds no data, so ExtraViewHolder is enough.
            return new ExtraViewHolder(view);
        }
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped for the clear row, which was filled when it was created.
        if (getItemViewType(position) == ITEM_HISTORY_TYPE) {
            holder.setView(context, histories.get(position), position, ITEM_HISTORY_TYPE);
        }
    }

    /**
     * One stored word; a tap searches it again.
     */
    private class HistoryViewHolder extends BaseViewHolder<SearchHistory> {

        HistoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem() is the history bound last, and it is null before any bind.
                    if (onSearchListener != null && getItem() != null) {
                        onSearchListener.onSearch(getItem().getSearchWord());
                    }
                }
            });
        }

        @Override
        public void setViewData(Context context, SearchHistory item, int position, int viewType) {
            ((TextView) itemView).setText(item.getSearchWord());
        }
    }
}
