package com.dratenia.yunke.adapter;

import android.content.Context;
import android.view.View;

/**
 * A header or footer row; it binds no data.
 */
public class ExtraViewHolder extends BaseViewHolder {

    public ExtraViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setViewData(Context mContext, Object item, int position, int viewType) {
    }
}
