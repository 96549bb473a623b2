/*
 * Runs one recording per gesture. ACTION_DOWN starts it through YKVoiceUtil and stores file, which
 * the other steps check to know whether a recording is active; moves update the cancel flag, and
 * lifting, a system cancel or the ticker's time limit all end in finish. finish clears file first,
 * so whichever ending comes second does nothing. The status listener hears recording, cancel and
 * idle changes, and the file callback hears only kept recordings.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.util.YKVoiceUtil;

import java.io.File;

/**
 * The recording panel of a hold-to-talk button: fed the button's touches, it records while the
 * finger is down, cancels when the finger slides up out of the button, stops at the time limit,
 * and hands a recording of at least one second to the file callback.
 */
public class SpeakRecordView extends LinearLayout {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_CANCEL = 2;

    private TextView tvHint;
    private int maxSec = 60;
    /**
     * Passed to startRecord as the folder name until setUserName replaces it.
     */
    private String userName = "0";
    private OnRecordFileCallback fileCallback;
    private OnSpeakStatusListener onSpeakStatusListener;
    /**
     * The file being recorded; null when idle.
     */
    private File file;
    /**
     * elapsedRealtime at ACTION_DOWN, used for both the countdown and the final duration.
     */
    private long startTime;
    /**
     * True while the finger is more than 50dp above the button; decides whether ending sends or
     * discards.
     */
    private boolean cancel;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick arriving after finish finds file null and stops rescheduling.
            if (file == null) {
                return;
            }
            // Whole seconds left: with maxSec 60 and 52.4s elapsed, 60 - 52 = 8.
            int left = maxSec - (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            // At the limit the recording ends as if the finger lifted, kept unless the finger is
            // in the cancel zone.
            if (left <= 0) {
                finish(!cancel);
            } else {
                // The countdown replaces the hint only in the last ten seconds and not while
                // cancelling, so the cancel text stays visible.
                if (left <= 10 && !cancel) {
                    tvHint.setText(getContext().getString(R.string.fmt_speak_remaining, left));
                }
                // Reposts itself every second until finish removes it.
                postDelayed(this, 1000);
            }
        }
    };

    public SpeakRecordView(Context context) {
        this(context, null);
    }

    public SpeakRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.sp_chat_record_bg);
        inflate(context, R.layout.layout_speak_record, this);
        tvHint = findViewById(R.id.tv_record_hint);
        setVisibility(GONE);
    }

    public void setMaxSec(int maxSec) {
        this.maxSec = maxSec;
    }

    /**
     * Names the folder the recordings go to.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFileCallback(OnRecordFileCallback fileCallback) {
        this.fileCallback = fileCallback;
    }

    public void setOnSpeakStatusListener(OnSpeakStatusListener onSpeakStatusListener) {
        this.onSpeakStatusListener = onSpeakStatusListener;
    }

    /**
     * A touch on the talk button (coordinates of the button).
     */
    public boolean onSpeakTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                file = YKVoiceUtil.getInstance()
                        .startRecord(getContext(), userName);
                if (file == null) {
                    ToastUtil.showToast(getContext(), null, R.string.msg_record_failed);
                    // Returning false tells the caller the gesture is not taken.
                    return false;
                }
                startTime = SystemClock.elapsedRealtime();
                setVisibility(VISIBLE);
                // Resets the hint and reports STATUS_RECORDING to the status listener.
                setCancel(false);
                // First tick one second in; the ticker then drives itself.
                postDelayed(ticker, 1000);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (file != null) {
                    // Coordinates are the button's, so y below -50dp means the finger is over 50dp
                    // above its top edge; sliding back down clears cancel. Ignored when no
                    // recording started.
                    setCancel(event.getY() < -CommonUtil.dp2px(getContext(), 50));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting sends unless the finger was in the cancel zone.
                finish(!cancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A system cancel discards the recording without a toast.
                finish(false);
                return true;
            default:
                // Other actions, such as a second pointer, are claimed only while recording.
                return file != null;
        }
    }

    private void setCancel(boolean cancel) {
        this.cancel = cancel;
        tvHint.setText(cancel ? R.string.label_speak_release_cancel : R.string.label_speak_slide_cancel);
        tvHint.setSelected(cancel);
        if (onSpeakStatusListener != null) {
            onSpeakStatusListener.onSpeakStatus(cancel ? STATUS_CANCEL : STATUS_RECORDING);
        }
    }

    private void finish(boolean send) {
        if (file == null) {
            return;
        }
        removeCallbacks(ticker);
        YKVoiceUtil.getInstance()
                .stopRecord();
        File recorded = file;
        // Clearing file here makes finish run once per recording, whether reached from a touch or
        // from the ticker.
        file = null;
        // Length in seconds, capped at maxSec because the ticker can fire a little after the
        // limit: 60.3s with maxSec 60 reports 60.
        double duration = Math.min(maxSec, (SystemClock.elapsedRealtime() - startTime) / 1000d);
        setVisibility(GONE);
        if (onSpeakStatusListener != null) {
            onSpeakStatusListener.onSpeakStatus(STATUS_IDLE);
        }
        // Kept only when sending, at least one second long and with bytes in the file; a 0.8s
        // recording is dropped.
        if (send && duration >= 1 && recorded.length() > 0) {
            if (fileCallback != null) {
                fileCallback.onDone(recorded.getAbsolutePath(), duration);
            }
            return;
        }
        // Every recording not handed to the callback is deleted, whether cancelled, too short or
        // empty.
        recorded.delete();
        // A cancelled recording ends silently; a failed send shows too short under 1s and record
        // failure otherwise, including an empty file.
        if (send) {
            ToastUtil.showToast(getContext(),
                    null,
                    duration < 1 ? R.string.msg_speak_too_short : R.string.msg_record_failed);
        }
    }

    public interface OnRecordFileCallback {
        /**
         * A finished recording and its length in seconds.
         */
        void onDone(String filePath, double duration);
    }

    public interface OnSpeakStatusListener {
        /**
         * STATUS_IDLE, STATUS_RECORDING or STATUS_CANCEL.
         */
        void onSpeakStatus(int status);
    }
}
