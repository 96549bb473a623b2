package com.dratenia.hljcommonlibrary.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratenia.yunke.R;

/**
 * Centred picture and hint shown instead of a list: the empty state (hint set by setHintId,
 * default 暂无数据) or the network-error state (网络异常 plus a second line, default
 * 点击重新加载; a tap then calls the OnNetworkErrorClickListener). Its visibility is left as the
 * layout sets it until one of the show/hide methods is called.
 */
public class HljEmptyView extends FrameLayout {

    public interface OnNetworkErrorClickListener {
        void onNetworkErrorClickListener();
    }

    private final TextView tvHint;
    private final TextView tvHint2;
    private int hintId = R.string.hint_empty___cm;
    private int networkHint2Id = R.string.label_click_to_reload___cm;
    private boolean networkError;
    private OnNetworkErrorClickListener onNetworkErrorClickListener;

    public HljEmptyView(Context context) {
        this(context, null);
    }

    public HljEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HljEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.hlj_empty_view___cm, this, true);
        tvHint = (TextView) findViewById(R.id.tv_empty_hint___cm);
        tvHint2 = (TextView) findViewById(R.id.tv_empty_hint2___cm);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkError && onNetworkErrorClickListener != null) {
                    onNetworkErrorClickListener.onNetworkErrorClickListener();
                }
            }
        });
        showState(false);
    }

    /**
     * The empty-state hint; shown at once if the empty state is on screen.
     */
    public void setHintId(int hintId) {
        this.hintId = hintId;
        if (!networkError) {
            tvHint.setText(hintId);
        }
    }

    /**
     * The second line of the network-error state.
     */
    public void setNetworkHint2Id(int networkHint2Id) {
        this.networkHint2Id = networkHint2Id;
        if (networkError) {
            tvHint2.setText(networkHint2Id);
        }
    }

    public void setNetworkErrorClickListener(OnNetworkErrorClickListener listener) {
        this.onNetworkErrorClickListener = listener;
    }

    public void showEmptyView() {
        showState(false);
        setVisibility(VISIBLE);
    }

    public void showNetworkError() {
        showState(true);
        setVisibility(VISIBLE);
    }

    /**
     * Shows the empty state, as showEmptyView does: used when a list turns out to have no data.
     */
    public void showDateError() {
        showEmptyView();
    }

    public void hideEmptyView() {
        setVisibility(GONE);
    }

    private void showState(boolean networkError) {
        this.networkError = networkError;
        if (networkError) {
            tvHint.setText(R.string.hint_network_error___cm);
            tvHint2.setText(networkHint2Id);
            tvHint2.setVisibility(VISIBLE);
        } else {
            tvHint.setText(hintId);
            tvHint2.setVisibility(GONE);
        }
    }
}
