package com.dratenia.hljhttplibrary.utils;

public interface SubscriberOnErrorListener<E> {
    void onError(E e);
}
