/*
 * Uploads one chat file through a fluent builder. The file is optionally compressed, then passed
 * to YKChatApi together with its type, and the resulting ChatMedia reaches the listeners on the
 * main thread. A progress dialog is shown on subscribe and dismissed on unsubscribe. build starts
 * the work at once and returns the Subscription. Unsubscribing from it cancels the inner upload
 * and reports an error to onErrorListener, unless the upload had already completed or failed.
 */
package com.dratenia.yunke.util;

import android.app.Dialog;
import android.content.Context;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.FileUtil;
import com.dratenia.hljhttplibrary.utils.SubscriberOnCompletedListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.api.ykchat.YKChatApi;
import com.dratenia.yunke.model.ykchat.ChatMedia;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YKChatFileUploadBuilder {

    /**
     * Values for type(), passed unchanged to the upload call.
     */
    public final static String FILE_TYPE_IMAGE = "image";
    public final static String FILE_TYPE_VOICE = "voice";

    private Dialog progressDialog;
    private File file;
    private boolean compress;
    private Context context;
    private String type;

    /**
     * The inner chain created when build subscribes; it is kept so the outer unsubscribe can
     * cancel it.
     */
    private Subscription uploadSubscription = null;
    private SubscriberOnCompletedListener onCompletedListener;
    private SubscriberOnNextListener<ChatMedia> onNextListener;
    private SubscriberOnErrorListener<Throwable> onErrorListener;

    /**
     * Only wraps the path; the file is not checked for existence here.
     */
    public YKChatFileUploadBuilder(String file) {
        this.file = new File(file);
    }

    public YKChatFileUploadBuilder type(String type) {
        this.type = type;
        return this;
    }

    public YKChatFileUploadBuilder progress(Dialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    /**
     * Sets the flag and the context together, so compression always has a context to get the
     * content resolver from.
     */
    public YKChatFileUploadBuilder compress(Context context) {
        this.context = context;
        this.compress = true;
        return this;
    }

    public YKChatFileUploadBuilder onCompletedListener(SubscriberOnCompletedListener onCompletedListener) {
        this.onCompletedListener = onCompletedListener;
        return this;
    }

    public YKChatFileUploadBuilder onNextListener(SubscriberOnNextListener<ChatMedia> onNextListener) {
        this.onNextListener = onNextListener;
        return this;
    }

    public YKChatFileUploadBuilder onErrorListener(SubscriberOnErrorListener<Throwable> onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /**
     * Subscribes immediately, so every option must be set before calling this. Because of
     * trampoline, the subscribe step runs on the calling thread. The outer Observable only
     * forwards the inner chain's events, which lets doOnSubscribe and doOnUnsubscribe wrap the
     * whole upload.
     */
    public Subscription build() {
        return Observable.create(new Observable.OnSubscribe<ChatMedia>() {
            @Override
            public void call(final Subscriber<? super ChatMedia> subscriber) {
                // concatMap keeps compression and upload in order for the single file: the upload
                // starts only after the compressed or original file has been emitted.
                uploadSubscription = Observable.just(file).concatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file1) {
                        return compress ? FileUtil.getFileCompressObb(context.getContentResolver(),
                                file1,
                                0) : Observable.just(file1);
                    }
                }).concatMap(new Func1<File, Observable<ChatMedia>>() {
                    @Override
                    public Observable<ChatMedia> call(File file1) {
                        return YKChatApi.uploadChatFileObb(type, file1);
                    }
                }).subscribe(new Subscriber<ChatMedia>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(ChatMedia chatMedia) {
                        subscriber.onNext(chatMedia);
                    }
                });
            }
        })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on every unsubscribe, including the automatic one after completion
                        // or error. Because those handlers clear onErrorListener first, the
                        // unSubscribe error is reported only when the upload is cancelled from
                        // outside.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        CommonUtil.unSubscribeSubs(uploadSubscription);
                        if (onErrorListener != null) {
                            onErrorListener.onError(new Exception("unSubscribe"));
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                })
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChatMedia>() {
                    // Runs on the main thread. onErrorListener is cleared before completion is
                    // reported, so the unsubscribe that follows cannot report a false error.
                    @Override
                    public void onCompleted() {
                        onErrorListener = null;
                        if (onCompletedListener != null) {
                            onCompletedListener.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener is cleared after use, so the unsubscribe that follows does
                        // not call it a second time.
                        e.printStackTrace();
                        if (onErrorListener != null) {
                            onErrorListener.onError(e);
                        }
                        onErrorListener = null;
                    }

                    @Override
                    public void onNext(ChatMedia chatMedia) {
                        if (onNextListener != null) {
                            onNextListener.onNext(chatMedia);
                        }
                    }
                });
    }
}
