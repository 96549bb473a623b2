/*
 * Shows a text mass message through EmojiLinkTextView. A long press passes the message text to the
 * listener's onTextCopyClick.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dratenia.yunke.R;
import com.dratenia.yunke.emoji.EmojiLinkTextView;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;

public class MassTextViewHolder extends MassBaseViewHolder {

    private EmojiLinkTextView tvText;

    public MassTextViewHolder(View itemView) {
        super(itemView);
        View childView = LayoutInflater.from(childItemLayout.getContext())
                .inflate(R.layout.mass_message_child_text_item, childItemLayout, false);
        childItemLayout.addView(childView);
        tvText = (EmojiLinkTextView) childView.findViewById(R.id.tv_text);
        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    try {
                        // A null content throws and is caught, so no copy callback fires.
                        listener.onTextCopyClick(getItem().getContent()
                                .getText());
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void setViewData(Context mContext, MassMessage item, int position, int viewType) {
        // A null item or content leaves the previous text in place.
        if(item !=null){
            YKMessageContent content =item.getContent();
            if(content !=null){
                tvText.setEmojiText(content.getText());
            }
        }
    }

}
