/*
 * Holds a question row's views for an adapter. ButterKnife.bind sets each @BindView field from
 * itemView by id and throws if the layout lacks one, since none is optional. Its ids are the same
 * as those in CommonAnswerViewHolder, so a single layout serves both.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * A question row: title, answer count, first answer, author and praise count.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class CommonQuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_question_answer_title)
    TextView tvQuestionAnswerTitle;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.iv_question_answer)
    ImageView ivQuestionAnswer;
    @BindView(R.id.iv_hot_question_answer)
    ImageView ivHotQuestionAnswer;
    @BindView(R.id.tv_question_answer_content)
    TextView tvQuestionAnswerContent;
    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.ll_question_answer_view)
    LinearLayout llQuestionAnswerView;
    /**
     * Declared as plain View, so only View methods such as setVisibility apply without a cast.
     */
    @BindView(R.id.line_layout)
    View lineLayout;
    @BindView(R.id.question_answer_view)
    LinearLayout questionAnswerView;
    @BindView(R.id.iv_auth)
    RoundedImageView ivAuth;
    @BindView(R.id.auth_view)
    LinearLayout authView;

    /**
     * Binding happens once here; recycled rows keep these references, so each bind must overwrite
     * every field it uses.
     */
    public CommonQuestionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
