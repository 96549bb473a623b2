/*
 * Wraps the row view and keeps no references or state, so anything shown must be reached through
 * itemView.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A wedding plan work row.
 */
public class WeddingPlanWorkViewHolder extends RecyclerView.ViewHolder {

    public WeddingPlanWorkViewHolder(View itemView) {
        super(itemView);
    }
}
