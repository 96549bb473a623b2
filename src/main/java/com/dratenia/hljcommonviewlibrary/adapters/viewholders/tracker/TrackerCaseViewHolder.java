/*
 * Base holder for work rows that tags a view of each row for view tracking. setView first fills
 * the row through the base class, then tags the view returned by trackerView with the tag name,
 * list position, work id, a fixed data type and the merchant's property id. Subclasses supply
 * trackerView and may change tagName.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders.tracker;

import android.content.Context;
import android.view.View;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.view_tracker.HljVTTagger;

public abstract class TrackerCaseViewHolder extends BaseViewHolder<Work> {
    public TrackerCaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(Context mContext, Work model, int position, int viewType) {
        // The row's data is set first, and only then is it tagged.
        super.setView(mContext, model, position, viewType);
        // Any failure while tagging, such as a null model, is printed and ignored, so the row
        // still shows.
        try {
            HljVTTagger.buildTagger(trackerView())
                    .tagName(tagName())
                    .atPosition(position)
                    .dataId(model.getId())
                    .dataType("Example")
                    .addDataExtra("property_id", getPropertyId(model))
                    .tag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String tagName() {
        return "example_item";
    }

    /**
     * Returns the merchant's property id, or null when the id is 0 or below or when any step of
     * the chain throws; an id of 0 gives null.
     */
    private Long getPropertyId(Work model) {
        try {
            long id = model.getMerchant()
                    .getProperty()
                    .getId();
            if (id > 0) {
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The view that receives the tracking tag, chosen by each subclass.
     */
    public abstract View trackerView();
}
