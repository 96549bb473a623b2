package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * A merchant's answer row with its section header ("more") and bottom lines.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class MerchantAnswerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.answer_header_view)
    View answerHeaderView;
    @BindView(R.id.answer_header_more_layout)
    LinearLayout answerHeaderMoreLayout;
    @BindView(R.id.tv_answer_header_title)
    TextView tvAnswerHeaderTitle;
    @BindView(R.id.tv_answer_header_more)
    TextView tvAnswerHeaderMore;
    @BindView(R.id.answer_view)
    LinearLayout answerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.bottom_thin_line_view)
    View bottomThinLineView;
    @BindView(R.id.bottom_thick_line_view)
    View bottomThickLineView;

    public MerchantAnswerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
