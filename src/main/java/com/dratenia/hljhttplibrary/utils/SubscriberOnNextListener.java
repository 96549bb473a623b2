package com.dratenia.hljhttplibrary.utils;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
