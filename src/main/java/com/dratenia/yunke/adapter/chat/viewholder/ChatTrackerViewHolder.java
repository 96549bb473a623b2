package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageTracker;
import com.dratenia.yunke.model.ykfans.YKFans;

/**
 * Shows system tracker lines in the chat. Action -2 shows an offline hint, and for fans whose kind
 * is YKFans.FROM_WX, a second line in the link colour is added below it. Any other action shows
 * the tracker's own detail text. Only rows with action -2 pass taps to the listener with the bound
 * message, and setViewData here does not call super.setViewData.
 */
public class ChatTrackerViewHolder extends ChatBaseTimeViewHolder {
    private TextView tvDetail;

    public ChatTrackerViewHolder(View itemView) {
        super(itemView);
        tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKMessageTracker tracker = getItem().getTracker();
                // The listener is not checked for null here, so a click with action -2 requires
                // one to be set.
                if (tracker != null && tracker.getAction() == -2) {
                    listener.onItemClick(getItem());
                }
            }
        });
    }

    @Override
    public void setViewData(Context mContext, YKMessage item, int position, int viewType) {
        YKMessageTracker tracker = item.getTracker();
        // A null tracker leaves the detail text from any earlier bind.
        if (tracker != null) {
            // Action -2 shows the offline hint. For WeChat fans, a link-coloured action line is
            // appended below it.
            if (item.getTracker().getAction() == -2) {
                SpannableStringBuilder builder = new SpannableStringBuilder(tvDetail.getContext()
                        .getString(R.string.hint_chat_fans_offline));
                // ykFans comes from the base class and may be null, in which case only the hint is
                // shown.
                if (ykFans != null && ykFans.getFansKind() == YKFans.FROM_WX) {
                    SpannableString actionString = new SpannableString(tvDetail.getContext()
                            .getString(R.string.hint_chat_fans_offline_action));
                    // The colour span covers the whole action string, from 0 to its length.
                    actionString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvDetail
                                    .getContext(),
                            R.color.colorLink)),
                            0,
                            actionString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("\n")
                            .append(actionString);
                }
                tvDetail.setText(builder);
            } else {
                // For every action other than -2, the server-supplied detail text is shown as is.
                tvDetail.setText(item.getTracker()
                        .getDetail());
            }
        }
    }
}
