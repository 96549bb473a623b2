/*
 * Feeds a RecyclerView of last messages from a Realm query, with a header row at position 0
 * whenever a header view is set. A change listener replays Realm's deletion, insertion and change
 * ranges onto a copied list. It sends notify calls shifted by the header offset and re-binds the
 * row that becomes first. getItem and getItemViewType both subtract that offset before indexing
 * the list. getItemCount also shows or hides the empty view as the list fills or empties.
 */
package com.dratenia.yunke.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.adapter.ExtraViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.LastMessageViewHolder;
import com.dratenia.yunke.model.ykchat.YKLastMessage;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class LastMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * When set, this view fills position 0 and every message position shifts by one.
     */
    private View headerView;
    private static final int HEADER = -1;
    private static final int MESSAGE = 1;

    public void setEmptyView(HljEmptyView emptyView) {
        this.emptyView = emptyView;
    }

    private HljEmptyView emptyView;

    private Context context;
    /**
     * Copy of the query results, edited only by the change listener so the count moves together
     * with the notify calls.
     */
    private List<YKLastMessage> lastMessages;
    private OnLastMessageItemAction lastMessageItemAction;
    private OrderedRealmCollectionChangeListener<RealmResults<YKLastMessage>> updateListener;
    /**
     * The watched query, kept so its listener can be removed when it is replaced or the adapter is
     * detached.
     */
    private RealmResults<YKLastMessage> realmResults;

    public LastMessageAdapter(Context context, OnLastMessageItemAction lastMessageItemAction) {
        this.context = context;
        this.lastMessageItemAction = lastMessageItemAction;
        this.updateListener = createRealmChangeListener();
    }

    /**
     * Builds the listener: deletions go from the last range back, insertions are read from the
     * updated collection in ascending order, and changes become re-binds.
     */
    private OrderedRealmCollectionChangeListener<RealmResults<YKLastMessage>> createRealmChangeListener() {
        return new OrderedRealmCollectionChangeListener<RealmResults<YKLastMessage>>() {
            @Override
            public void onChange(RealmResults<YKLastMessage> collection, OrderedCollectionChangeSet changeSet) {
                if (changeSet == null) {
                    return;
                }

                // Removed from the end so the earlier ranges keep their indexes.
                OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
                for (int i = deletions.length - 1; i >= 0; i--) {
                    OrderedCollectionChangeSet.Range range = deletions[i];
                    notifyRealmItemRangeRemoved(range.startIndex, range.length);
                }

                OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertions) {
                    List<YKLastMessage> messages = new ArrayList<>();
                    for (int j = range.startIndex, j1 = range.startIndex + range.length; j < j1; j++) {
                        messages.add(collection.get(j));
                    }
                    notifyRealmItemRangeInserted(range.startIndex, messages);
                }

                OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modifications) {
                    notifyRealmItemRangeChanged(range.startIndex, range.length);
                }
            }
        };
    }

    /**
     * Moves the listener from any previous query to this one, copies its rows and refreshes the
     * whole list.
     */
    public void setLastMessages(RealmResults<YKLastMessage> lastMessages) {
        if (this.realmResults != null) {
            this.realmResults.removeChangeListener(updateListener);
        }
        lastMessages.addChangeListener(updateListener);
        this.realmResults = lastMessages;
        this.lastMessages = new ArrayList<>(lastMessages);
        notifyDataSetChanged();
    }

    /**
     * With a header, removing two messages at index 0 removes adapter positions 1 and 2.
     */
    private void notifyRealmItemRangeRemoved(int start, int count) {
        for (int i = 0; i < count; i++) {
            lastMessages.remove(start);
        }
        notifyItemRangeRemoved(messageHeaderOffset() + start, count);
        // When the first message is removed, the new first row is re-bound, since setView receives
        // the position. This happens whenever at least one message remains; with a header, that
        // row is position 1.
        if (start == 0 && getItemCount() > messageHeaderOffset()) {
            notifyItemChanged(messageHeaderOffset());
        }
    }

    /**
     * With a header, inserting three messages at index 0 fills adapter positions 1 to 3.
     */
    private void notifyRealmItemRangeInserted(int start, List<YKLastMessage> messages) {
        lastMessages.addAll(start, messages);
        notifyItemRangeInserted(messageHeaderOffset() + start, messages.size());
        // An insert at index 0 pushes the old first message to offset + the inserted count, and
        // that row is re-bound.
        if (start == 0 && getItemCount() > messageHeaderOffset() + messages.size()) {
            notifyItemChanged(messageHeaderOffset() + messages.size());
        }
    }

    /**
     * Changed rows are re-bound at their list index plus the header offset.
     */
    private void notifyRealmItemRangeChanged(int start, int count) {
        notifyItemRangeChanged(messageHeaderOffset() + start, count);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER:
                // The header holder wraps the given view as it is, with nothing inflated here.
                viewHolder = new ExtraViewHolder(headerView);
                break;
            case MESSAGE:
                viewHolder = new LastMessageViewHolder(parent, lastMessageItemAction);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Only message rows are bound; the header view is shown as given.
        if (baseViewHolder instanceof LastMessageViewHolder) {
            ((LastMessageViewHolder) baseViewHolder).setView(context,
                    getItem(position),
                    position,
                    getItemViewType(position),
                    messageHeaderOffset());
        }
    }

    /**
     * Returns null for the header row, otherwise subtracts the offset: with a header, position 3
     * reads list index 2, and a position past the end gives null.
     */
    private YKLastMessage getItem(int position) {
        if (messageHeaderOffset() > 0) {
            if (position < messageHeaderOffset()) {
                return null;
            }
            position -= messageHeaderOffset();
        }
        return position < lastMessages.size() ? lastMessages.get(position) : null;
    }

    private int messageHeaderOffset() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Starts from the header row, so a header still shows when there are no messages. Each
        // call also syncs the empty view, hiding it when messages exist and showing it with
        // showDateError when there are none, but only when its visibility differs.
        int itemCount = messageHeaderOffset();
        if (lastMessages != null && !lastMessages.isEmpty()) {
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            itemCount += lastMessages.size();
        } else {
            if (emptyView != null && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showDateError();
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is HEADER and other positions map into the list; any position
        // past its end gets type 0.
        if (messageHeaderOffset() > 0) {
            if (position < messageHeaderOffset()) {
                return HEADER;
            }
            position -= messageHeaderOffset();
        }

        return position < lastMessages.size() ? MESSAGE : 0;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (realmResults != null) {
            realmResults.removeChangeListener(updateListener);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public interface OnLastMessageItemAction {
        void onMessageClick(YKLastMessage message);

        void onMessageLongClick(YKLastMessage message);
    }
}
