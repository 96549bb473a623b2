package com.dratenia.hljcommonlibrary.rxbus;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for RxBus events: each event goes to onEvent. An error is only logged.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxBusSubscriber", "event stream failed", e);
    }

    protected abstract void onEvent(T t);
}
