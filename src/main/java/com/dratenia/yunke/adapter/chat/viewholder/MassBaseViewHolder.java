/*
 * Binds the header shared by every mass-message row (an optional timestamp, the recipient label
 * and the fan names) and then calls the inherited setView for the type-specific content. Each
 * subclass inflates its own layout into childItemLayout in its constructor and reads listener in
 * its click handlers. The listener is set through setOnChatItemActionListener, and every callback
 * is skipped while it is null. Callers pass the preceding item to setMassView so that the gap
 * between the two messages can decide whether the time is shown.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.adapter.chat.MassMessageAdapter;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.util.YKTimeUtil;

public abstract class MassBaseViewHolder extends BaseViewHolder<MassMessage> {

    private TextView tvTime;
    private TextView tvSendTo;
    private TextView tvFansName;
    /**
     * Package-private so subclasses can add their own child layout to it.
     */
    FrameLayout childItemLayout;

    /**
     * Shared with the subclasses' click handlers; while it is null, taps on the row do nothing.
     */
    MassMessageAdapter.OnMassMessageItemActionListener listener;

    MassBaseViewHolder(View itemView) {
        super(itemView);
        this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        this.tvSendTo = (TextView) itemView.findViewById(R.id.tv_send_to);
        this.tvFansName = (TextView) itemView.findViewById(R.id.tv_fans_name);
        this.childItemLayout = (FrameLayout) itemView.findViewById(R.id.child_item_layout);
        itemView.findViewById(R.id.btn_send_again)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // getItem() is read at click time, so a resend always carries the item
                            // from the most recent bind.
                            listener.onSendAgain(getItem());
                        }
                    }
                });
    }

    public void setOnChatItemActionListener(
            MassMessageAdapter.OnMassMessageItemActionListener messageItemActionListener) {
        this.listener = messageItemActionListener;
    }

    public void setMassView(Context mContext, MassMessage item, MassMessage lastItem, int position,
            int viewType) {
        // With no previous item, or one without a creation time, lastTime stays 0 and any item
        // that has a creation time shows its time.
        long lastTime = 0;
        if (lastItem != null && lastItem.getCreateAt() != null) {
            lastTime = lastItem.getCreateAt()
                    .getTime();
        }
        // The time shows when forced by isShowTime or when the message is at least 5*60*1000 =
        // 300000 ms after the previous one. For example, a gap of 299000 ms hides it and 300000 ms
        // shows it. With a null creation time and no forced flag, the time is hidden.
        if (item.isShowTime() || (item.getCreateAt() != null
                && item.getCreateAt()
                .getTime() - lastTime >= 5 * 60 * 1000)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(YKTimeUtil.chatListTime(item.getCreateAt()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Fan names take priority over the group. The count is the number of comma-separated ids,
        // e.g. "12,34,56" gives 3, and "1,2," gives 2 because split drops trailing empties. With
        // empty ids, tvSendTo keeps the text it already had.
        if (!TextUtils.isEmpty(item.getFansNames())) {
            tvFansName.setVisibility(View.VISIBLE);
            tvFansName.setText(item.getFansNames());
            if (!TextUtils.isEmpty(item.getFansIds())) {
                tvSendTo.setText(tvSendTo.getContext()
                        .getString(R.string.label_mass_message_send_to_fans2,
                                item.getFansIds()
                                        .split(",").length));
            }
        } else {
            tvFansName.setVisibility(View.GONE);
            // Without fan names, the label names the group instead of counting recipients.
            tvSendTo.setText(tvSendTo.getContext()
                    .getString(R.string.label_mass_message_send_to_group2,
                            item.getGroupName()));
        }
        setView(mContext, item, position, viewType);
    }
}
