/*
 * Backs a RecyclerView of fan search results: the rows come from a caller-supplied list that
 * setItems replaces and addItems extends, with an optional footer view appended as one extra last
 * position. The adapter keeps the list, the current search word and two click listeners. Each list
 * row is a FansSearchItemViewHolder that receives the listeners when it is created and the search
 * word on every bind. getItemViewType gives the last position to the footer whenever one is set.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.viewholder.fans.FansSearchItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FansSearchRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Shared with the caller: the constructor keeps this reference, and setItems clears and
     * refills it in place, so the caller's list changes as well.
     */
    private ArrayList<YKFans> fansList;

    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int logoSize;

    private static final int ITEM_LIST_TYPE = 0;

    private FansSearchItemViewHolder.OnAvatarItemClickListener onAvatarItemClickListener;
    private String searchWord;

    /**
     * Null means no footer; when one is set, it takes position fansList.size().
     */
    private View footerView;
    private static final int ITEM_FOOTER_TYPE = 1;

    public FansSearchRecyclerAdapter(
            Context context,
            ArrayList<YKFans> fansList) {
        this.context = context;
        this.fansList = fansList;
        this.inflater = LayoutInflater.from(context);
        this.logoSize = CommonUtil.dp2px(context, 44);

    }

    /**
     * Only stores the view and sends no notification, so a list already on screen shows the extra
     * row only after the next change notification.
     */
    public void addFooterView(View footerView) {

        this.footerView = footerView;
    }

    /**
     * Replaces the contents in place and stores the word the rows use. A null list leaves the
     * adapter empty but still notifies, so the old results disappear.
     */
    public void setItems(List<YKFans> items, String searchWord) {
        this.searchWord = searchWord;
        this.fansList.clear();
        if (items != null) {
            this.fansList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored and nothing is notified, so an empty next page causes no
     * redraw.
     */
    public void addItems(List<YKFans> items) {
        if (items != null && !items.isEmpty()) {
            this.fansList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAvatarItemClickListener(FansSearchItemViewHolder.OnAvatarItemClickListener
                                                     onAvatarItemClickListener) {
        this.onAvatarItemClickListener = onAvatarItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 fans and a footer this returns 4, and position 3 is the footer.
        return fansList.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {

        // The footer check runs first, so the footer position is never bound as a fan row.
        if (footerView != null && position == getItemCount() - 1) {
            return ITEM_FOOTER_TYPE;
        }
        return ITEM_LIST_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case ITEM_LIST_TYPE: {
                FansSearchItemViewHolder itemHolder = new FansSearchItemViewHolder(inflater
                        .inflate(R.layout.common_fans_item, parent, false));
                holder = itemHolder;
                itemHolder.setOnItemClickListener(onItemClickListener);
                itemHolder.setOnAvatarItemClickListener(onAvatarItemClickListener);
                // Listeners are handed to a holder when it is created; the search word again on
                // each bind.
                itemHolder.setSearchWord(searchWord);
                break;
            }
            // Any non-list type is the footer, which wraps the single footerView instance.
            default: {
                holder = new ExtraViewHolder(footerView);
            }
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_LIST_TYPE: {
                // A reused row gets the current word too, or it would highlight the old one.
                ((FansSearchItemViewHolder) holder).setSearchWord(searchWord);
                // No header comes before the rows, so the adapter position is used directly as the
                // list index.
                holder.setView(context, fansList.get(position), position, type);
                break;
            }
            default: {
                break;
            }
        }
    }

}
