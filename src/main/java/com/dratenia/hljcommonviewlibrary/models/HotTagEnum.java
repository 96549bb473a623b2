/*
 * Maps a numeric hot-tag index to an icon drawable resource id: the static getImageResource scans
 * the constants in declaration order and returns the image of the first one whose index matches.
 */
package com.dratenia.hljcommonviewlibrary.models;

import com.dratenia.hljcommonviewlibrary.R;

/**
 * 热门标签的icon
 */

public enum HotTagEnum {
    WORK_REC(R.mipmap.icon_recommend_tag_122_36,1),
    WORK_TOP(R.mipmap.icon_hot_tag_122_36,2),
    WORK_CHEAP(R.mipmap.icon_discount_tag_122_36,3);
    private int imageResource;

    private int index;



    HotTagEnum(int imageResource,int index){
        this.imageResource = imageResource;
        this.index = index;

    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Yields 0 when no constant matches; for example, index 4 finds nothing among the indexes 1 to
     * 3 set in the constants.
     */
    public static int getImageResource(int index){
        int icon_id = 0;
        for(HotTagEnum tag:HotTagEnum.values()){

            if(tag.getIndex() == index){
                icon_id = tag.imageResource;
                break;

            }
        }
        return icon_id;
    }
}
