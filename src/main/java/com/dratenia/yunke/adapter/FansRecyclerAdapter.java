/*
 * Shows a list of fans in a RecyclerView, with an optional header view before the list and an
 * optional footer view after it, and maps adapter positions to list indexes around them. List rows
 * are built as FansItemViewHolder and given the ids, search word, flags and listeners the adapter
 * holds at that moment. Header and footer rows are wrapped once and never bound. setItems replaces
 * the contents and always refreshes; addItems appends and refreshes only when it adds something.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FansRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * This is the list passed to the constructor, not a copy, so setItems and addItems change the
     * caller's list in place.
     */
    private ArrayList<YKFans> fansList;
    private String searchWord;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> ids;
    private boolean isSelected;
    private boolean isShowFansKind;

    /**
     * View type codes. Types 0 and 2 appear only while headerView or footerView is set.
     */
    private static final int ITEM_HEADER_TYPE = 0;
    private static final int ITEM_LIST_TYPE = 1;
    private static final int ITEM_FOOTER_TYPE = 2;

    private View headerView;
    private View footerView;

    private OnItemClickListener onItemClickListener;
    private FansItemViewHolder.OnAvatarItemClickListener onAvatarItemClickListener;
    private FansItemViewHolder.OnCheckedChangeListener onCheckedChangeListener;

    public FansRecyclerAdapter(Context context, ArrayList<YKFans> fansList, ArrayList<String> ids) {
        this.context = context;
        this.fansList = fansList;
        this.ids = ids;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all items and the search word; null items leave the list empty.
     */
    public void setItems(List<YKFans> items, String searchWord) {
        this.searchWord = searchWord;
        fansList.clear();
        if (items != null) {
            fansList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<YKFans> items) {
        if (items != null && !items.isEmpty()) {
            fansList.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores a single header, replacing any earlier one, without notifying RecyclerView;
     * addFooterView below works the same way for the footer.
     */
    public void addHeaderView(View view) {
        headerView = view;
    }

    public void addFooterView(View view) {
        footerView = view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnAvatarItemClickListener(FansItemViewHolder.OnAvatarItemClickListener listener) {
        onAvatarItemClickListener = listener;
    }

    public void setOnCheckedChangeListener(FansItemViewHolder.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Assigning a new String here does not reach holders that already exist, because
     * onCreateViewHolder hands the value over only at creation; setSelected and setShowFansKind
     * behave the same way.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowFansKind(boolean showFansKind) {
        isShowFansKind = showFansKind;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case ITEM_HEADER_TYPE:
                baseViewHolder = new ExtraViewHolder(headerView);
                break;
            case ITEM_LIST_TYPE:
                // The adapter settings reach the holder only here, at creation; the ids list is
                // passed as the same object, not a copy.
                FansItemViewHolder fansItemViewHolder = new FansItemViewHolder(inflater.inflate(
                        R.layout.fans_select_item,
                        parent,
                        false));
                fansItemViewHolder.setIds(ids);
                fansItemViewHolder.setSearchWord(searchWord);
                fansItemViewHolder.setSelected(isSelected);
                fansItemViewHolder.setShowFansKind(isShowFansKind);
                fansItemViewHolder.setOnAvatarItemClickListener(onAvatarItemClickListener);
                fansItemViewHolder.setOnCheckedChangeListener(onCheckedChangeListener);
                fansItemViewHolder.setOnItemClickListener(onItemClickListener);
                baseViewHolder = fansItemViewHolder;
                break;
            default:
                // Reached for ITEM_FOOTER_TYPE, which getItemViewType returns only while
                // footerView is set.
                baseViewHolder = new ExtraViewHolder(footerView);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_LIST_TYPE:
                // Shifts past the header: with a header present, adapter position 1 reads fansList
                // index 0.
                if (headerView != null) {
                    position--;
                }
                holder.setView(context, fansList.get(position), position, viewType);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 and the footer takes the last position. For example, a
        // header, 3 fans and a footer give a count of 5: header at 0, fans at 1 to 3, footer at 4.
        // With no fans but both views set, position 0 is the header and position 1 the footer.
        return position == 0 && headerView != null ? ITEM_HEADER_TYPE :
                footerView != null && position == getItemCount() - 1 ?
                        ITEM_FOOTER_TYPE : ITEM_LIST_TYPE;
    }

    @Override
    public int getItemCount() {
        return (headerView == null ? 0 : 1) + fansList.size() + (
                footerView == null ? 0 : 1);
    }
}
