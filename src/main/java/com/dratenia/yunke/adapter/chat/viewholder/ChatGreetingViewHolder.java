/*
 * Shows a greeting card with a title and detail text, below the avatar and status handled by the
 * base class. Tapping the card opens the greeting URL in WebActivity.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;

public class ChatGreetingViewHolder extends ChatBaseMessageViewHolder {
    private TextView tvTitle;
    private TextView tvDetail;


    public ChatGreetingViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDetail = itemView.findViewById(R.id.tv_detail);
        itemView.findViewById(R.id.greeting_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads through several getters that may return null. Any exception is
                        // printed and the tap does nothing.
                        try {
                            String path = getItem().getMessageContent().getGreetingUrl();
                            // An empty URL means the tap does nothing.
                            if (!TextUtils.isEmpty(path)) {
                                Intent intent = new Intent(v.getContext(), WebActivity.class);
                                intent.putExtra("path", path);
                                v.getContext()
                                        .startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setViewData(Context mContext, YKMessage item, int position, int viewType) {
        // The parent binds the avatar and sending status first; null content then leaves the title
        // and detail untouched.
        super.setViewData(mContext, item, position, viewType);
        YKMessageContent content = item.getMessageContent();
        if (content != null) {
            tvTitle.setText(content.getGreetingTitle());
            tvDetail.setText(content.getGreetingDetail());
        }
    }
}
