/*
 * Shows a wedding dress photo work row exactly like WeddingPlanWorkViewHolder, passing the item
 * view straight through.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.view.View;

public class WeddingDressPhotoWorkViewHolder extends WeddingPlanWorkViewHolder {

    public WeddingDressPhotoWorkViewHolder(View itemView) {
        super(itemView);
    }

}
