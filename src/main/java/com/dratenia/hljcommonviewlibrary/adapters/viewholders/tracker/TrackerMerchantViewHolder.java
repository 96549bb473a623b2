package com.dratenia.hljcommonviewlibrary.adapters.viewholders.tracker;

import android.content.Context;
import android.view.View;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Merchant;
import com.dratenia.hljcommonlibrary.view_tracker.HljVTTagger;

/**
 * Tags trackerView() with tracking data under data type "Merchant" after normal binding, like the
 * work trackers.
 */
public abstract class TrackerMerchantViewHolder extends BaseViewHolder<Merchant> {

    public TrackerMerchantViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setView(Context mContext, Merchant model, int position, int viewType) {
        super.setView(mContext, model, position, viewType);
        // A failure while tagging is only logged, so binding the row is never interrupted.
        try {
            HljVTTagger.buildTagger(trackerView())
                    .tagName("merchant_item")
                    .atPosition(position)
                    .dataId(model.getId())
                    .dataType("Merchant")
                    .tag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract View trackerView();
}
