/*
 * Holds one page of chat messages for Gson, together with the index value that comes with that
 * page.
 */
package com.dratenia.yunke.model.ykchat;

import java.util.List;

public class HistoryMessagesData {

    private List<YKMessage> list;
    private long lastIndex;

    public List<YKMessage> getList() {
        return list;
    }

    public long getLastIndex() {
        return lastIndex;
    }
}
