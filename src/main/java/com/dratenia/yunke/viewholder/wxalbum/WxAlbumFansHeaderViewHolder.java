/*
 * Header for two different lists, each shown with a count. setAppointmentHeader and setFansHeader
 * each set the separator, spacer, hint and label, so one holder can switch between the two modes
 * without leftover state. imgExpand is bound but not changed here.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.yunke.R;

public class WxAlbumFansHeaderViewHolder {
    @BindView(R.id.tv_list_hint)
    TextView tvListHint;
    @BindView(R.id.tv_customer_count)
    TextView tvCustomerCount;
    @BindView(R.id.img_expand)
    ImageView imgExpand;
    @BindView(R.id.divider)
    Space divider;
    @BindView(R.id.line)
    View line;

    public WxAlbumFansHeaderViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public void setDividerVisible(boolean isVisible){
        divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTvListHintVisible(boolean isVisible){
        tvListHint.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    /**
     * Appointment mode shows the hint text, hides the separator line and spacer, and places the
     * count in full-width parentheses after the label.
     */
    public void setAppointmentHeader(int size){
        line.setVisibility(View.GONE);
        setDividerVisible(false);
        setTvListHintVisible(true);
        tvCustomerCount.setText("预约（" + size + "）");
    }

    /**
     * Fans mode is the reverse: the separator line and spacer show, and the hint is hidden.
     */
    public void setFansHeader(int size){
        line.setVisibility(View.VISIBLE);
        setDividerVisible(true);
        setTvListHintVisible(false);
        tvCustomerCount.setText("带来的客资（" + size + "）" );
    }
}
