package com.dratenia.hljcommonlibrary.models;

/**
 * What a shared card shows in WeChat: title and description.
 */
public class MinProgramShareInfo {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
