/*
 * Shows a notice that the chat was transferred, putting the message's employee name into a format
 * string and ignoring every other field.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.YKMessage;

public class ChatTransferedViewHolder extends ChatBaseTimeViewHolder {
    private TextView tvEmployee;

    public ChatTransferedViewHolder(View itemView) {
        super(itemView);
        tvEmployee = (TextView) itemView.findViewById(R.id.tv_employee);
    }

    @Override
    public void setViewData(Context mContext, YKMessage item, int position, int viewType) {
        // getString formats through String.format, so a null employee name is shown as the text
        // "null".
        tvEmployee.setText(tvEmployee.getContext()
                .getString(R.string.fmt_transfered_employee, item.getEmployeeName()));
    }
}
