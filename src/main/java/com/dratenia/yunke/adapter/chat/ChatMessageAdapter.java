/*
 * Feeds a chat RecyclerView from two lists shown back to back: older pages of messages prepended
 * through addHistoryMessages, followed by a list copied from a Realm query. A Realm change
 * listener replays each deletion, insertion and change range onto that copy. It then sends the
 * matching notify call shifted by the history count, so the copy and the adapter positions move
 * together. getItem maps an adapter position to either list, and getItemViewType picks a left or
 * right layout from the message's type and fromType. Realm rows appear only after setRealmMessages
 * is called, and that call clears any history already added.
 */
package com.dratenia.yunke.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatBaseTimeViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatGreetingViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatImageViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatLocationViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatMultiArticleViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatSingleArticleViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatTextViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatTrackerViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatTransferedViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.ChatVoiceViewHolder;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.YKVoiceUtil;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * TRACKER and TRANSFERED are chosen before the side is looked at; L_ values use left-hand
     * layouts and R_ values use right-hand ones.
     */
    private static final int TRACKER = 1;
    private static final int TRANSFERED = 2;
    private static final int L_TEXT = 12;
    private static final int L_IMAGE = 13;
    private static final int L_VOICE = 14;
    private static final int L_LOCATION = 15;
    private static final int R_TEXT = 22;
    private static final int R_IMAGE = 23;
    private static final int R_VOICE = 24;
    private static final int R_LOCATION = 25;
    private static final int R_SINGLE_ARTICLE = 26;
    private static final int R_MULTI_ARTICLE = 27;
    private static final int R_GREETING = 28;

    private Context context;
    /**
     * Older messages shown above the Realm rows, with each new batch placed at its front. The
     * first batch is stored as given, so the caller's own list is then changed in place.
     */
    private List<YKMessage> historyMessages;
    private OnChatItemActionListener listener;
    /**
     * The query being watched, kept so its listener can be removed when the query is replaced or
     * the adapter is detached.
     */
    private RealmResults<YKMessage> realmResults;
    /**
     * Copy of realmResults taken in setRealmMessages and edited only by the change listener, so
     * the adapter's count changes only together with the notify calls that describe the change.
     */
    private List<YKMessage> realmMessages;

    private YKFans ykFans;
    private YKUser ykUser;
    private OrderedRealmCollectionChangeListener<RealmResults<YKMessage>> updateListener;

    public ChatMessageAdapter(YKFans ykFans, YKUser ykUser, Context context, OnChatItemActionListener listener) {
        this.ykFans = ykFans;
        this.ykUser = ykUser;
        this.context = context;
        this.listener = listener;
        this.updateListener = createRealmChangeListener();
    }

    /**
     * Builds the listener that keeps realmMessages in step with the query, applying deletions
     * first, then insertions, then changes.
     */
    private OrderedRealmCollectionChangeListener<RealmResults<YKMessage>> createRealmChangeListener() {
        return new OrderedRealmCollectionChangeListener<RealmResults<YKMessage>>() {
            @Override
            public void onChange(RealmResults<YKMessage> collection, OrderedCollectionChangeSet changeSet) {
                if (changeSet == null) {
                    return;
                }

                // Removed from the end so the earlier ranges keep their indexes.
                OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
                for (int i = deletions.length - 1; i >= 0; i--) {
                    OrderedCollectionChangeSet.Range range = deletions[i];
                    notifyRealmItemRangeRemoved(range.startIndex, range.length);
                }

                // Insertion indexes refer to the updated collection, so the new rows are read from
                // it and the ranges are applied in ascending order, each one after the earlier
                // ones are in place.
                OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertions) {
                    List<YKMessage> messages = new ArrayList<>();
                    for (int j = range.startIndex, j1 = range.startIndex + range.length; j < j1; j++) {
                        messages.add(collection.get(j));
                    }
                    notifyRealmItemRangeInserted(range.startIndex, messages);
                }

                // Changed rows keep their index, so no list edit is made and only a re-bind is
                // sent.
                OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modifications) {
                    notifyRealmItemRangeChanged(range.startIndex, range.length);
                }
            }
        };
    }

    /**
     * Replaces the watched query. The listener moves from the old results to the new ones so only
     * one query drives updates, and the rows are copied. The first message is marked to show its
     * time, and history is cleared so Realm rows start at position 0 before the full refresh.
     */
    public void setRealmMessages(RealmResults<YKMessage> realmResults) {
        if (this.realmResults != null) {
            this.realmResults.removeChangeListener(updateListener);
        }
        realmResults.addChangeListener(updateListener);
        this.realmResults = realmResults;
        realmMessages = new ArrayList<>(realmResults);
        if (!realmResults.isEmpty()) {
            realmResults.get(0)
                    .setShowTime(true);
        }
        if (historyMessages != null) {
            historyMessages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes count entries at start from the copy and reports them after the history rows: with 5
     * history rows, removing Realm index 2 removes adapter position 7.
     */
    private void notifyRealmItemRangeRemoved(int start, int count) {
        int adjustPosition = historyMessages == null ? 0 : historyMessages.size();
        for (int i = 0; i < count; i++) {
            realmMessages.remove(start);
        }
        notifyItemRangeRemoved(start + adjustPosition, count);
    }

    /**
     * With 5 history rows, two messages inserted at Realm index 3 become adapter positions 8 and
     * 9, and newItemInserted receives 9, the last new position.
     */
    private void notifyRealmItemRangeInserted(int start, List<YKMessage> messages) {
        int adjustPosition = historyMessages == null ? 0 : historyMessages.size();
        realmMessages.addAll(start, messages);
        notifyItemRangeInserted(start + adjustPosition, messages.size());
        if (listener != null) {
            listener.newItemInserted(start + adjustPosition + messages.size() - 1);
        }
    }

    private void notifyRealmItemRangeChanged(int start, int count) {
        int adjustPosition = historyMessages == null ? 0 : historyMessages.size();
        notifyItemRangeChanged(start + adjustPosition, count);
    }

    /**
     * Prepends a batch of older messages and marks the batch's first message to show its time. An
     * empty list adds nothing but still reaches the notify step.
     */
    public void addHistoryMessages(List<YKMessage> list) {
        if (!list.isEmpty()) {
            list.get(0)
                    .setShowTime(true);
        }
        if (historyMessages == null) {
            historyMessages = list;
        } else {
            historyMessages.addAll(0, list);
        }
        // When rows were present before, only the new range at the top is announced: with 10 Realm
        // rows and 20 new history messages the count is 30, above 20, so positions 0 to 19 are
        // inserted. If the batch is everything there is, the whole list is refreshed instead.
        if (getItemCount() > list.size()) {
            notifyItemRangeInserted(0, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; the text, image, voice and location holders
        // serve both sides and differ only in the layout they are given.
        ChatBaseTimeViewHolder viewHolder = null;

        switch (viewType) {
            case TRACKER:
                viewHolder = new ChatTrackerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_tracker_item, parent, false));
                break;
            case TRANSFERED:
                viewHolder = new ChatTransferedViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_transfered_item, parent, false));
                break;
            case L_TEXT:
                viewHolder = new ChatTextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_text_left_item, parent, false));
                break;
            case L_IMAGE:
                viewHolder = new ChatImageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_image_left_item, parent, false));
                break;
            case L_VOICE:
                viewHolder = new ChatVoiceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_voice_left_item, parent, false));
                break;
            case L_LOCATION:
                viewHolder = new ChatLocationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_location_left_item, parent, false));
                break;
            case R_TEXT:
                viewHolder = new ChatTextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_text_right_item, parent, false));
                break;
            case R_IMAGE:
                viewHolder = new ChatImageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_image_right_item, parent, false));
                break;
            case R_VOICE:
                viewHolder = new ChatVoiceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_voice_right_item, parent, false));
                break;
            case R_LOCATION:
                viewHolder = new ChatLocationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_location_right_item, parent, false));
                break;
            case R_SINGLE_ARTICLE:
                viewHolder = new ChatSingleArticleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_articles_single_right_item, parent, false));
                break;
            case R_MULTI_ARTICLE:
                viewHolder = new ChatMultiArticleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_articles_multi_right_item, parent, false));
                break;
            case R_GREETING:
                viewHolder = new ChatGreetingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_greeting_right_item, parent, false));
                break;
        }

        // Only a holder that was created gets the item action listener.
        if (viewHolder != null) {
            viewHolder.setOnChatItemActionListener(listener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The previous message is passed as well; at position 0, getItem(-1) gives null.
        if (baseViewHolder instanceof ChatBaseTimeViewHolder) {
            ((ChatBaseTimeViewHolder) baseViewHolder).setChatView(context,
                    ykFans,
                    ykUser,
                    getItem(position),
                    getItem(position - 1),
                    position,
                    getItemViewType(position));
        }
    }

    /**
     * Positions below the history size read history, and the rest read realmMessages after
     * subtracting that size; with 3 history rows, position 4 returns realmMessages index 1.
     * Negative or past-the-end positions give null.
     */
    private YKMessage getItem(int position) {
        if (position < 0) {
            return null;
        }
        if (historyMessages != null && !historyMessages.isEmpty()) {
            if (position < historyMessages.size()) {
                return historyMessages.get(position);
            }
            position -= historyMessages.size();
        }
        if (realmMessages == null || realmMessages.isEmpty() || position >= realmMessages.size()) {
            return null;
        }
        return realmMessages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        YKMessage message = getItem(position);
        if (message != null) {
            if (message.getMessageType()
                    .equals("tracker")) {
                return TRACKER;
            }
            if (message.getMessageType()
                    .equals("transfered")) {
                return TRANSFERED;
            }
            // fromType 2 or 4 puts the message on the right, where "case", "set_meal" and "coupon"
            // share the single-article layout and articles and greeting have their own. Any other
            // fromType uses left layouts, which cover only text, image, voice and location.
            if (message.getFromType() == 2 || message.getFromType() == 4) {
                switch (message.getMessageType()) {
                    case "text":
                        return R_TEXT;
                    case "image":
                        return R_IMAGE;
                    case "voice":
                        return R_VOICE;
                    case "location":
                        return R_LOCATION;
                    case "case":
                    case "set_meal":
                    case "coupon":
                        return R_SINGLE_ARTICLE;
                    case "articles":
                        return R_MULTI_ARTICLE;
                    case "greeting":
                        return R_GREETING;
                    // Unrecognised message types fall back to the text layout on either side.
                    default:
                        return R_TEXT;
                }
            } else {
                switch (message.getMessageType()) {
                    case "text":
                        return L_TEXT;
                    case "image":
                        return L_IMAGE;
                    case "voice":
                        return L_VOICE;
                    case "location":
                        return L_LOCATION;
                    default:
                        return L_TEXT;

                }
            }
        }
        // A null message, as from an out-of-range position, also gets the left text layout.
        return L_TEXT;
    }

    @Override
    public int getItemCount() {
        // Counts history rows plus Realm rows; either list may still be null before it is first
        // set.
        int itemCount = 0;
        if (historyMessages != null && !historyMessages.isEmpty()) {
            itemCount += historyMessages.size();
        }
        if (realmMessages != null && !realmMessages.isEmpty()) {
            itemCount += realmMessages.size();
        }
        return itemCount;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops voice playback through the shared YKVoiceUtil instance and removes the Realm
        // listener, so the query no longer calls into this adapter.
        YKVoiceUtil.getInstance()
                .onStop();
        if (realmResults != null) {
            realmResults.removeChangeListener(updateListener);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Callbacks handed to every created view holder; this adapter also calls newItemInserted with
     * the adapter position of the last inserted Realm row.
     */
    public interface OnChatItemActionListener {
        void newItemInserted(int position);

        void onItemResend(YKMessage message);

        void onItemClick(YKMessage message);

        void onTextCopyClick(String content);

        void onUserClick();
    }
}
