/*
 * Shows a list of mass (broadcast) messages in a RecyclerView, with a different row class for each
 * kind of message. getItemViewType reads each message's content type, plus the nested article type
 * for "news", to pick one of five view types. onCreateViewHolder builds the matching holder from
 * the shared parent layout and gives it the action listener. onBindViewHolder passes each holder
 * its message and the message just before it. The list must be set through setMassMessages before
 * addMassMessages prepends older pages. Detaching the adapter stops the shared voice player.
 */
package com.dratenia.yunke.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.MassBaseViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.MassCouponViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.MassImageViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.MassProductViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.MassTextViewHolder;
import com.dratenia.yunke.adapter.chat.viewholder.MassVoiceViewHolder;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKArticlePlus;
import com.dratenia.yunke.model.ykchat.YKMessageContent;
import com.dratenia.yunke.util.YKVoiceUtil;

import java.util.List;

public class MassMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type ids that getItemViewType returns. TEXT is also the fallback for any content it
     * does not recognise.
     */
    private static final int TEXT = 1;
    private static final int IMAGE = 2;
    private static final int VOICE = 3;
    private static final int PRODUCT = 4;
    private static final int COUPON = 5;

    private List<MassMessage> massMessages;
    private Context context;
    private OnMassMessageItemActionListener listener;

    public MassMessageAdapter(Context context, OnMassMessageItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the later addAll in addMassMessages also
     * changes that list. Passing null gives an empty adapter through getItemCount.
     */
    public void setMassMessages(List<MassMessage> massMessages){
        this.massMessages=massMessages;
        notifyDataSetChanged();
    }

    /**
     * Prepends a page of messages at index 0 and reports only the inserted range. For example, 3
     * added to 10 become positions 0–2 and the old rows move to 3–12. This needs a prior
     * setMassMessages call with a non-null, mutable list, or addAll throws.
     */
    public void addMassMessages(List<MassMessage> massMessages){
        this.massMessages.addAll(0,massMessages);
        notifyItemRangeInserted(0,massMessages.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside the five constants, which getItemViewType never
        // returns.
        MassBaseViewHolder viewHolder = null;
        switch (viewType) {
            case TEXT:
                viewHolder = new MassTextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mass_message_parent_item, parent, false));
                break;
            case IMAGE:
                viewHolder = new MassImageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mass_message_parent_item, parent, false));
                break;
            case VOICE:
                viewHolder = new MassVoiceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mass_message_parent_item, parent, false));
                break;
            case PRODUCT:
                viewHolder = new MassProductViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mass_message_parent_item, parent, false));
                break;
            case COUPON:
                viewHolder = new MassCouponViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mass_message_parent_item, parent, false));
                break;
        }
        // Every holder gets the same listener, so resend, child-click and copy actions all reach
        // the adapter's owner.
        if (viewHolder != null) {
            viewHolder.setOnChatItemActionListener(listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MassBaseViewHolder) {
            MassMessage massMessage = getItem(position);
            // For position 0 this asks for index -1, which getItem turns into null, so the first
            // row has no previous message.
            MassMessage lastMessage = getItem(position - 1);
            ((MassBaseViewHolder) holder).setMassView(context,massMessage,lastMessage,position,getItemViewType(position));
        }
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for an index outside the list.
     */
    private MassMessage getItem(int position) {
        if (position < 0 || position >= massMessages.size()) {
            return null;
        }
        return massMessages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        MassMessage massMessage = getItem(position);
        // Starts as TEXT, so a null message, null content, unknown type, or news without a
        // matching plus message all render as text.
        int viewType = TEXT;
        if (massMessage != null) {
            YKMessageContent content = massMessage.getContent();
            if (content != null) {
                switch (content.getType()) {
                    case "text":
                        viewType = TEXT;
                        break;
                    case "image":
                        viewType = IMAGE;
                        break;
                    case "voice":
                        viewType = VOICE;
                        break;
                    case "news":
                        // A "news" message is only classified when both the article and its plus
                        // message exist; otherwise it keeps the TEXT default.
                        if (content.getArticle() != null && content.getArticle()
                                .getNewsPlusMsg() != null) {
                            YKArticlePlus articlePlus = content.getArticle()
                                    .getNewsPlusMsg();
                            // Case and set meal share the product layout.
                            switch (articlePlus.getType()) {
                                case YKArticlePlus.PLUS_TYPE_CASE:
                                case YKArticlePlus.PLUS_TYPE_SETMEAL:
                                    viewType = PRODUCT;
                                    break;
                                case YKArticlePlus.PLUS_TYPE_COUPON:
                                    viewType = COUPON;
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the RecyclerView can attach before data
        // arrives.
        return massMessages == null ? 0 : massMessages.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops the voice player singleton used by voice rows before the base class detaches.
        YKVoiceUtil.getInstance()
                .onStop();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Callbacks the hosting screen implements; the adapter hands the single instance to every
     * holder.
     */
    public interface OnMassMessageItemActionListener {
        void onSendAgain(MassMessage massMessage);

        void onChildViewClick(Object data);

        void onTextCopyClick(String text);
    }
}
