/*
 * Base view holder for Photo items. Its callback interface reports preview and select taps, and
 * asks whether more photos may be selected and what index a selected photo has.
 */
package com.dratenia.hljimagelibrary.adapters.viewholders;

import android.view.View;

import com.dratenia.hljcommonlibrary.adapters.BaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Photo;

public abstract class BasePhotoViewHolder extends BaseViewHolder<Photo> {
    /**
     * The constructor is package-private, so only subclasses in this package can extend the
     * holder.
     */
    BasePhotoViewHolder(View itemView) {
        super(itemView);
    }

    public interface OnPhotoItemInterface {
        // 点击item预览图片
        void onItemPreviewClick(Photo photo);

        // 点击item选取图片
        void onItemSelectClick(Photo photo);

        // 最大选择数量是否可选
        boolean selectedCountEnable();

        // 获取已选择图片的角标
        int selectedIndex(Photo photo);
    }
}
