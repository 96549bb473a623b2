package com.dratenia.hljhttplibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratenia.hljcommonlibrary.interfaces.HljRZData;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.entities.HljApiException;
import com.dratenia.hljhttplibrary.entities.HljHttpResultZip;
import com.dratenia.yunke.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Collection;

import rx.Subscriber;

/**
 * Subscriber of a server request that drives the screen around it: the progress bar or dialog
 * while it runs, the empty view for an empty answer (unless data may be empty), the network-error
 * state and the server's message on failure, and the end of a pull-to-refresh.
 */
public class HljHttpSubscriber<T> extends Subscriber<T> {

    private final Builder<T> builder;

    private HljHttpSubscriber(Builder<T> builder) {
        this.builder = builder;
    }

    /**
     * A raw builder, so a caller may keep it in a variable of its own element type.
     */
    @SuppressWarnings("rawtypes")
    public static Builder buildSubscriber(Context context) {
        return new Builder(context);
    }

    @Override
    public void onStart() {
        if (builder.progressBar != null && (builder.pullToRefreshBase == null || !builder.pullToRefreshBase.isRefreshing())) {
            builder.progressBar.setVisibility(View.VISIBLE);
        }
        if (builder.progressDialog != null && !builder.progressDialog.isShowing()) {
            builder.progressDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        finish();
        if (builder.onCompletedListener != null) {
            builder.onCompletedListener.onCompleted();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        finish();
        if (builder.emptyView != null) {
            builder.emptyView.showNetworkError();
            if (builder.contentView != null) {
                builder.contentView.setVisibility(View.GONE);
            }
        }
        String msg = e instanceof HljApiException ? e.getMessage() : null;
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(builder.context, msg, Toast.LENGTH_SHORT)
                    .show();
        } else if (builder.emptyView == null) {
            Toast.makeText(builder.context, R.string.msg_network_error, Toast.LENGTH_SHORT)
                    .show();
        }
        if (builder.onErrorListener != null) {
            builder.onErrorListener.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        hideProgress();
        if (isEmpty(t) && !builder.dataNullable) {
            if (builder.emptyView != null) {
                builder.emptyView.showEmptyView();
            }
            if (builder.contentView != null) {
                builder.contentView.setVisibility(View.GONE);
            }
            return;
        }
        if (builder.emptyView != null) {
            builder.emptyView.hideEmptyView();
        }
        if (builder.contentView != null) {
            builder.contentView.setVisibility(View.VISIBLE);
        }
        if (builder.onNextListener != null) {
            builder.onNextListener.onNext(t);
        }
    }

    private static boolean isEmpty(Object data) {
        if (data == null) {
            return true;
        } else if (data instanceof Collection) {
            return ((Collection) data).isEmpty();
        } else if (data instanceof HljRZData) {
            return ((HljRZData) data).isEmpty();
        } else if (data instanceof HljHttpResultZip) {
            return ((HljHttpResultZip) data).isDataEmpty();
        }
        return false;
    }

    private void hideProgress() {
        if (builder.progressBar != null) {
            builder.progressBar.setVisibility(View.GONE);
        }
        if (builder.progressDialog != null && builder.progressDialog.isShowing()) {
            builder.progressDialog.dismiss();
        }
    }

    private void finish() {
        hideProgress();
        if (builder.pullToRefreshBase != null) {
            builder.pullToRefreshBase.onRefreshComplete();
        }
    }

    public static class Builder<T> {
        private final Context context;
        private SubscriberOnNextListener onNextListener;
        private SubscriberOnErrorListener onErrorListener;
        private SubscriberOnCompletedListener onCompletedListener;
        private View progressBar;
        private Dialog progressDialog;
        private PullToRefreshBase pullToRefreshBase;
        private HljEmptyView emptyView;
        private View contentView;
        private boolean dataNullable;

        Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setOnNextListener(SubscriberOnNextListener onNextListener) {
            this.onNextListener = onNextListener;
            return this;
        }

        public Builder<T> setOnErrorListener(SubscriberOnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Builder<T> setOnCompletedListener(SubscriberOnCompletedListener onCompletedListener) {
            this.onCompletedListener = onCompletedListener;
            return this;
        }

        public Builder<T> setProgressBar(View progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public Builder<T> setProgressDialog(Dialog progressDialog) {
            this.progressDialog = progressDialog;
            return this;
        }

        public Builder<T> setPullToRefreshBase(PullToRefreshBase pullToRefreshBase) {
            this.pullToRefreshBase = pullToRefreshBase;
            return this;
        }

        public Builder<T> setEmptyView(HljEmptyView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder<T> setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder<T> setDataNullable(boolean dataNullable) {
            this.dataNullable = dataNullable;
            return this;
        }

        public HljHttpSubscriber<T> build() {
            return new HljHttpSubscriber<>(this);
        }
    }
}
