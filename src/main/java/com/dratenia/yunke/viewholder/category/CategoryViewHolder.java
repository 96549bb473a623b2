/*
 * Row holder for a RecyclerView that binds one text view through ButterKnife and also keeps the
 * row root as a checkable layout when it is one.
 */
package com.dratenia.yunke.viewholder.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearLayout;
import com.dratenia.yunke.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    public TextView tvText;

    public CheckableLinearLayout layoutCheck;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        // Any other root type leaves layoutCheck null, so callers must null-check it before
        // changing the checked state.
        if (itemView instanceof CheckableLinearLayout) {
            layoutCheck = (CheckableLinearLayout) itemView;
        }
        ButterKnife.bind(this, itemView);
    }
}
