/*
 * Shows a text message with emoji rendering and reports the text to the listener on a long press
 * for copying. Messages whose type is not "text", or that lack content, show a generic
 * unknown-message label instead.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.View;

import com.dratenia.yunke.R;
import com.dratenia.yunke.emoji.EmojiLinkTextView;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;

/**
 * 文本
 */
public class ChatTextViewHolder extends ChatBaseMessageViewHolder {

    private EmojiLinkTextView tvText;

    public ChatTextViewHolder(View itemView) {
        super(itemView);
        tvText = (EmojiLinkTextView) itemView.findViewById(R.id.tv_text);
        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                YKMessageContent content = getItem().getMessageContent();
                // The callback fires only when there is a listener, content exists, and the type
                // is exactly "text".
                if (listener != null && content != null && getItem().getMessageType()
                        .equals("text")) {
                    listener.onTextCopyClick(content.getText());
                }
                // Returning false leaves the long press unconsumed, so other long-click handling
                // can still run.
                return false;
            }
        });
    }

    @Override
    public void setViewData(
            Context mContext,
            YKMessage item,
            int position,
            int viewType) {
        super.setViewData(mContext, item, position, viewType);
        YKMessageContent content = item.getMessageContent();
        if (content != null && item.getMessageType()
                .equals("text")) {
            // setEmojiText is used so that emoji in the text are rendered; the else branch sets a
            // plain string resource.
            tvText.setEmojiText(content.getText());
        } else {
            tvText.setText(R.string.label_message_unknown);
        }
    }
}
