/*
 * Holds direct references to the fifteen views of a small event row, from the section header to
 * the day, hour, minute and second fields. The holder computes no countdown and sets no text; an
 * adapter fills and times every field.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * A small event row: cover, title, watch count and end countdown.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class SmallEventViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.event_header_view)
    RelativeLayout eventHeaderView;
    @BindView(R.id.tv_event_header_title)
    TextView tvEventHeaderTitle;
    @BindView(R.id.event_view)
    LinearLayout eventView;
    @BindView(R.id.img_cover)
    RoundedImageView imgCover;
    @BindView(R.id.watch_count_layout)
    LinearLayout watchCountLayout;
    @BindView(R.id.tv_watch_count)
    TextView tvWatchCount;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.limit_time_layout)
    LinearLayout limitTimeLayout;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_hint_time_end)
    TextView tvHintTimeEnd;
    @BindView(R.id.line_layout)
    View lineLayout;

    public SmallEventViewHolder(View itemView) {
        super(itemView);
        // ButterKnife throws if a required id is missing from the layout, and every field is null
        // until this line. Binding once in the constructor means each later bind only writes to
        // the views.
        ButterKnife.bind(this, itemView);
    }
}
