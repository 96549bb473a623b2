/*
 * Keeps references to a large event row's views so that an adapter fills them without a
 * findViewById on each bind. ButterKnife.bind in the constructor sets every @BindView field from
 * itemView by its id. None is marked optional, so a row layout missing any of these ids makes bind
 * throw. Fields are package-private, which ButterKnife needs, so only code in this package can
 * reach them.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * A large event row: cover, sign-up limit, end countdown and watch count.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class BigEventViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.event_header_view)
    RelativeLayout eventHeaderView;
    @BindView(R.id.tv_event_header_title)
    TextView tvEventHeaderTitle;
    @BindView(R.id.event_end_header_view)
    LinearLayout eventEndHeaderView;
    @BindView(R.id.event_view)
    LinearLayout eventView;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.sign_up_limit_layout)
    LinearLayout signUpLimitLayout;
    @BindView(R.id.tv_sign_up_limit)
    TextView tvSignUpLimit;
    @BindView(R.id.img_shade)
    ImageView imgShade;
    @BindView(R.id.img_event_end)
    ImageView imgEventEnd;
    @BindView(R.id.tv_sign_up_ing_hint)
    TextView tvSignUpIngHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.limit_time_layout)
    LinearLayout limitTimeLayout;
    /**
     * The countdown has separate hour, minute and second fields, each updated as its own TextView.
     */
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_time_end_hint)
    TextView tvTimeEndHint;
    @BindView(R.id.tv_watch_count)
    TextView tvWatchCount;
    @BindView(R.id.tv_watch_count_hint)
    TextView tvWatchCountHint;
    @BindView(R.id.bottom_thin_line_view)
    View bottomThinLineView;
    @BindView(R.id.bottom_thick_line_view)
    View bottomThickLineView;

    /**
     * itemView must be the inflated event row. bind runs once per holder, so a recycled row reuses
     * these references and a binder must reset any field it may have changed.
     */
    public BigEventViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
