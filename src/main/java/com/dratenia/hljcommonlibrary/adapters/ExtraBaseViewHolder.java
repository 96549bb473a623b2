package com.dratenia.hljcommonlibrary.adapters;

import android.content.Context;
import android.view.View;

/**
 * A header or footer row; it binds no data.
 */
public class ExtraBaseViewHolder extends BaseViewHolder<Object> {

    public ExtraBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setViewData(Context mContext, Object item, int position, int viewType) {
    }
}
