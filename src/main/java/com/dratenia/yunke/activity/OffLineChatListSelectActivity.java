package com.dratenia.yunke.activity;

import com.dratenia.yunke.R;
import com.dratenia.yunke.api.term.TermApi;
import com.dratenia.yunke.model.term.OffLineChat;

import java.util.List;

import rx.Observable;

/**
 * Picks one offline greeting (a template message an offline fan can still receive); it is
 * returned under "off_line_chat".
 */
public class OffLineChatListSelectActivity extends BaseSimpleSelectListActivity<OffLineChat> {

    @Override
    protected Observable<List<OffLineChat>> getListObservable() {
        return TermApi.getOffLineChatList();
    }

    @Override
    protected String getItemTitle(OffLineChat item) {
        return item.getTitle();
    }

    @Override
    protected String getItemDetail(OffLineChat item) {
        return item.getDetail();
    }

    @Override
    protected String resultKey() {
        return "off_line_chat";
    }

    @Override
    protected int emptyHintId() {
        return R.string.label_empty_greeting;
    }
}
