/*
 * Holds a socket reply: an id string, an error code with its message, and a list of new message
 * ids. YKMessage.resultTracker reads the code and the message.
 */
package com.dratenia.yunke.model.ykchat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YKSocketResult {
    @SerializedName("id")
    private String idStr;
    @SerializedName("err_code")
    private int code;
    @SerializedName("err_msg")
    private String msg;
    @SerializedName("new_msg_id_arr")
    private List<Long> ids;

    public String getIdStr() {
        return idStr;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Long> getIds() {
        // Stores an empty list in place of null, so callers can iterate without null checks and
        // each call returns that same list.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        return ids;
    }
}
