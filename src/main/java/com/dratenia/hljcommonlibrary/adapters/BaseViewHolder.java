package com.dratenia.hljcommonlibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row of the common libraries bound to one item: setView keeps the item and lets the row
 * fill its views in setViewData.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T item;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public T getItem() {
        return item;
    }

    public void setView(Context mContext, T item, int position, int viewType) {
        this.item = item;
        setViewData(mContext, item, position, viewType);
    }

    protected abstract void setViewData(Context mContext, T item, int position, int viewType);
}
