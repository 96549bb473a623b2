/*
 * Binds one appointment row (name, phone and creation day) or, when the list is empty, a
 * placeholder together with the column header. The header shows only above position 0, so the
 * first real row carries the column titles.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.wxalbum.WxAlbumAppointment;

public class WxAlbumFansAppointmentItemViewHolder {
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_customer_time)
    TextView tvCustomerTime;
    @BindView(R.id.layout_column_hint)
    LinearLayout layoutColumnHint;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    public WxAlbumFansAppointmentItemViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        // Placeholder text is set once, when the holder is created.
        tvEmpty.setText("暂无预约");
    }

    public void setViewData(Context context,
            WxAlbumAppointment wxAlbumAppointment,
            int position,
            boolean isEmpty) {
        if (isEmpty) {
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutColumnHint.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            layoutColumnHint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // A null appointment clears the text fields rather than leaving values from an earlier
            // bind.
            tvCustomerName.setText(wxAlbumAppointment == null ? null : wxAlbumAppointment.getName());
            tvCustomerPhone.setText(wxAlbumAppointment == null ? null : wxAlbumAppointment.getPhone());
            // The creation time is formatted by the date object's own toString(pattern) as
            // year-month-day; a missing time leaves the field blank.
            tvCustomerTime.setText(wxAlbumAppointment == null || wxAlbumAppointment.getCreateAt() == null ?
                    null : wxAlbumAppointment.getCreateAt()
                    .toString("yyyy-MM-dd"));
        }
    }
}
