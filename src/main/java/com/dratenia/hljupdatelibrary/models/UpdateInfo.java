package com.dratenia.hljupdatelibrary.models;

import com.google.gson.annotations.SerializedName;

/**
 * The latest app version the server offers.
 */
public class UpdateInfo {
    @SerializedName("version_name")
    private String versionName;
    private String url;
}
