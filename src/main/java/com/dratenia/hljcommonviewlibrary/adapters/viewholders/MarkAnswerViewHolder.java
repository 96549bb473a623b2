package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * An answer row under a mark: question title, author avatar, up count and text.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class MarkAnswerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.user_avatar)
    RoundedImageView userAvatar;
    @BindView(R.id.up_count)
    TextView upCount;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.answer_view)
    View answerView;

    public MarkAnswerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
