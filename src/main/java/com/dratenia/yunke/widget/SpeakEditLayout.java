/*
 * Adds a text/voice toggle to the menu edit layout. speakMode decides whether the hold-to-talk
 * button or the edit text is shown, and the voice button and onMenuShow both change it only
 * through setSpeakMode, which keeps views and the voice button's checked state in step. Raw
 * touches on the talk button go to the screen's interface, while the record view calls
 * onSpeakStatus to restyle that button.
 */
package com.dratenia.yunke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dratenia.yunke.R;

/**
 * The chat input bar: a voice button that swaps the edit text for a hold-to-talk button, the edit
 * text, and the menu buttons (btn_face, btn_add) with btn_send. Touches on the talk button go to
 * the screen through SpeakerEditLayoutInterface; the record view reports its state back here.
 */
public class SpeakEditLayout extends MenuEditLayout implements SpeakRecordView.OnSpeakStatusListener {

    private Button btnSpeak;
    private boolean speakMode;
    private SpeakerEditLayoutInterface speakEditLayoutInterface;

    public SpeakEditLayout(Context context) {
        this(context, null);
    }

    public SpeakEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        btnSpeak = findViewById(R.id.btn_speak);
        btnSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without an interface the touch is not consumed, so no talk gesture starts.
                return speakEditLayoutInterface != null && speakEditLayoutInterface
                        .onSpeakTouchEvent(event);
            }
        });
        findViewById(R.id.btn_voice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving voice mode brings the edit text back, focuses it and asks for the
                // keyboard.
                if (speakMode) {
                    setSpeakMode(false);
                    etContent.requestFocus();
                    if (menuEditLayoutInterface != null) {
                        menuEditLayoutInterface.showImm();
                    }
                } else {
                    // Entering voice mode closes any open menu and the keyboard before swapping in
                    // the talk button.
                    hideMenu();
                    if (menuEditLayoutInterface != null) {
                        menuEditLayoutInterface.hideImm();
                    }
                    setSpeakMode(true);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_speak_edit;
    }

    private void setSpeakMode(boolean speakMode) {
        // The talk button and the edit text are shown one at a time.
        this.speakMode = speakMode;
        btnSpeak.setVisibility(speakMode ? VISIBLE : GONE);
        etContent.setVisibility(speakMode ? GONE : VISIBLE);
        // The voice button is checked exactly while in speak mode.
        setButtonChecked(R.id.btn_voice, speakMode);
    }

    @Override
    protected void onMenuShow() {
        // When a menu is reported showing, voice mode is left so the edit text returns with it.
        if (speakMode) {
            setSpeakMode(false);
        }
    }

    public void setSpeakEditLayoutInterface(SpeakerEditLayoutInterface speakEditLayoutInterface) {
        this.speakEditLayoutInterface = speakEditLayoutInterface;
    }

    @Override
    public void onSpeakStatus(int status) {
        // Any status but idle keeps the button looking pressed, through both recording and cancel
        // states.
        btnSpeak.setPressed(status != SpeakRecordView.STATUS_IDLE);
        // Idle shows the hold prompt, cancel the release-to-cancel prompt, and recording the
        // release prompt.
        btnSpeak.setText(status == SpeakRecordView.STATUS_IDLE ? R.string.label_speak_hold :
                status == SpeakRecordView.STATUS_CANCEL ? R.string.label_speak_release_cancel :
                        R.string.label_speak_release);
    }

    public interface SpeakerEditLayoutInterface {
        /**
         * A touch on the hold-to-talk button; true keeps the gesture coming.
         */
        boolean onSpeakTouchEvent(MotionEvent event);
    }
}
