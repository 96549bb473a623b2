/*
 * Holds a media id and its stored file path, both read-only and filled by Gson from "media_id" and
 * "qiNiu_url".
 */
package com.dratenia.yunke.model.ykchat;

import com.google.gson.annotations.SerializedName;

public class ChatMedia {

    @SerializedName("media_id")
    private String mediaId;
    @SerializedName("qiNiu_url")
    private String path;

    public String getMediaId() {
        return mediaId;
    }

    public String getPath() {
        return path;
    }
}
