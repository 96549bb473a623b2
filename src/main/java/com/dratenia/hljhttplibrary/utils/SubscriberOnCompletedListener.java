package com.dratenia.hljhttplibrary.utils;

public interface SubscriberOnCompletedListener {
    void onCompleted();
}
