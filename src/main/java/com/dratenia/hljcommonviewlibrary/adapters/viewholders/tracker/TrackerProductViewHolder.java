/*
 * Base holder for product rows that tags a view of each row for view tracking. After the base
 * class fills the row, the view from trackerView is tagged with the tag name, position, product id
 * and a fixed data type.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders.tracker;

import android.content.Context;
import android.view.View;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.product.ShopProduct;
import com.dratenia.hljcommonlibrary.view_tracker.HljVTTagger;

public abstract class TrackerProductViewHolder extends BaseViewHolder<ShopProduct> {

    public TrackerProductViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(Context mContext, ShopProduct model, int position, int viewType) {
        // The row is filled before tagging, and tagging runs for every position.
        super.setView(mContext, model, position, viewType);
        try {
            HljVTTagger.buildTagger(trackerView())
                    .tagName(tagName())
                    .atPosition(position)
                    .dataId(model.getId())
                    .dataType("Article")
                    .tag();
        } catch (Exception e) {
            // A tagging failure is only printed, so the row still shows.
            e.printStackTrace();
        }
    }

    /**
     * The default tag name, which subclasses may override.
     */
    public String tagName() {
        return "article_item";
    }

    /**
     * The view that receives the tracking tag.
     */
    public abstract View trackerView();
}
