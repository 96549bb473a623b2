/*
 * Abstract base for chat rows that keeps the action listener, the chat's fan and the current user
 * for subclasses. setChatView stores the fan and user, decides whether the time header is shown by
 * comparing the message time with the previous message's time, and then calls setView.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.adapter.chat.ChatMessageAdapter;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.YKTimeUtil;

public abstract class ChatBaseTimeViewHolder extends BaseViewHolder<YKMessage> {
    ChatMessageAdapter.OnChatItemActionListener listener;
    private TextView tvTime;
    YKFans ykFans;
    YKUser ykUser;

    ChatBaseTimeViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    public void setOnChatItemActionListener(ChatMessageAdapter.OnChatItemActionListener onChatItemActionListener) {
        this.listener = onChatItemActionListener;
    }

    public void setChatView(Context mContext,
                            YKFans ykFans,
                            YKUser ykUser,
                            YKMessage item,
                            YKMessage lastMessage,
                            int position,
                            int viewType) {
        this.ykFans = ykFans;
        this.ykUser = ykUser;
        // With no previous message, or one without a time, lastTime stays 0, so any message that
        // has a time shows it.
        long lastTime = 0;
        if (lastMessage != null && lastMessage.getTime() != null) {
            lastTime = lastMessage.getTime()
                    .getTime();
        }
        // time is shown when forced or at least five minutes after the previous message
        if (!item.isShowTime() && (item.getTime() == null || item.getTime()
                .getTime() - lastTime < 300000)) {
            // 300000 ms is five minutes. Previous message at 10:00:00 and this one at 10:04:59
            // gives 299000, so the time is hidden; at 10:05:00 it is shown.
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(YKTimeUtil.chatListTime(item.getTime()));
        }
        // ykFans and ykUser are assigned before setView is called, so they are current for this
        // bind.
        setView(mContext, item, position, viewType);
    }
}
