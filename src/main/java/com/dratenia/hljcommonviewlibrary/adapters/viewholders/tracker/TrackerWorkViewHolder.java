/*
 * Base holder for package work rows that tags a view of each row for view tracking. setView fills
 * the row through the base class, then tags the view returned by trackerView with the tag name,
 * position, work id, a fixed data type and the merchant's property id as an extra.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders.tracker;

import android.content.Context;
import android.view.View;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.view_tracker.HljVTTagger;

public abstract class TrackerWorkViewHolder extends BaseViewHolder<Work> {
    public TrackerWorkViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(Context mContext, Work model, int position, int viewType) {
        // The row is filled before it is tagged, so a tagging error cannot stop the data from
        // showing.
        super.setView(mContext, model, position, viewType);
        // Any exception in the tagging chain is printed and ignored.
        try {
            HljVTTagger.buildTagger(trackerView())
                    .tagName(tagName())
                    .atPosition(position)
                    .dataId(model.getId())
                    .dataType("Package")
                    .addDataExtra("property_id", getPropertyId(model))
                    .tag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String tagName() {
        return "package_item";
    }

    /**
     * Reads the property id through the merchant, giving null if any step throws.
     */
    private Long getPropertyId(Work model) {
        try {
            long id = model.getMerchant()
                    .getProperty()
                    .getId();
            // Only positive ids are reported, so 0 or a negative id gives null for the extra.
            if (id > 0) {
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Subclasses return the view that should carry the tag.
     */
    public abstract View trackerView();
}
