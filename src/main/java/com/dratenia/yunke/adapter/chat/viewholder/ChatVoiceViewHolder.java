/*
 * Shows a voice message with its length in seconds and plays it on tap through the YKVoiceUtil
 * singleton, which calls this holder's onStart and onStop to run or reset the icon animation. The
 * audio source is the local path when present, else the remote path, resolved to a file by
 * getLocalFile using the message's user id. When the content already has a positive duration, that
 * duration is shown directly. Otherwise a private MediaPlayer prepares the audio asynchronously
 * only to read its length, writes that length back into the content, and then releases itself.
 * Every code path releases the player, either after preparation, on a known duration, or when
 * preparation fails.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;
import com.dratenia.yunke.util.YKVoiceUtil;

import java.io.File;
import java.io.IOException;

/**
 * 语音
 */
public class ChatVoiceViewHolder extends ChatBaseMessageViewHolder
        implements YKVoiceUtil.PlayStatusListener {

    private TextView tvLength;
    private ImageView ivVoice;
    /**
     * Used only to measure duration; null whenever no measurement is pending.
     */
    private MediaPlayer mPlayer;

    public ChatVoiceViewHolder(View itemView) {
        super(itemView);
        tvLength = (TextView) itemView.findViewById(R.id.tv_length);
        ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
        itemView.findViewById(R.id.voice_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YKMessage message = getItem();
                        YKMessageContent content = message.getMessageContent();
                        String audioPath = null;
                        // The local path wins, and the remote path is used only when the local
                        // path is null or empty.
                        if (content != null) {
                            audioPath = content.getLocalPath();
                            if (TextUtils.isEmpty(audioPath)) {
                                audioPath = content.getPath();
                            }
                        }
                        // With no path at all, the tap does nothing.
                        if (!TextUtils.isEmpty(audioPath)) {
                            YKVoiceUtil.getInstance()
                                    .onVoicePlayer(v.getContext(),
                                            YKVoiceUtil.getInstance()
                                                    .getLocalFile(ivVoice.getContext(),
                                                            message.getUserId(),
                                                            audioPath),
                                            ChatVoiceViewHolder.this);
                        }
                    }
                });
    }

    @Override
    public void setViewData(
            Context mContext,
            YKMessage item,
            int position,
            int viewType) {
        super.setViewData(mContext, item, position, viewType);
        final YKMessageContent content = item.getMessageContent();
        String audioPath = null;
        if (content != null) {
            audioPath = content.getLocalPath();
            if (TextUtils.isEmpty(audioPath)) {
                audioPath = content.getPath();
            }
        }
        if (!TextUtils.isEmpty(audioPath)) {
            final File file = YKVoiceUtil.getInstance()
                    .getLocalFile(ivVoice.getContext(), item.getUserId(), audioPath);
            // The holder is registered with YKVoiceUtil for this message's file on each bind.
            YKVoiceUtil.getInstance()
                    .setPlayListener(file, this);
            // A known duration skips measuring. The duration in milliseconds is rounded to whole
            // seconds, for example 2600 / 1000F = 2.6, which rounds to 3.
            if (content.getAudioDuration() > 0) {
                // Releases any player still preparing from an earlier bind, so its result cannot
                // overwrite this message's length.
                onMediaPlayerStop();
                tvLength.setText(tvLength.getContext()
                        .getString(R.string.label_voice_length,
                                Math.round(content.getAudioDuration() / 1000F)));

            } else {
                try {
                    // The player is created once and its prepared listener is set once. A later
                    // bind reuses it after reset, which returns it to the idle state so a new data
                    // source can be set.
                    if (mPlayer == null) {
                        mPlayer = new MediaPlayer();
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Storing the duration in the content lets later binds of the same
                                // message take the fast path above.
                                content.setAudioDuration(mp.getDuration());
                                ChatVoiceViewHolder.this.tvLength.setText(ChatVoiceViewHolder.this.tvLength.getContext()
                                        .getString(R.string.label_voice_length,
                                                Math.round(mp.getDuration() / 1000F)));
                                // After the length is read, the player is no longer needed and is
                                // released.
                                onMediaPlayerStop();
                            }
                        });
                    } else {
                        mPlayer.reset();
                    }
                    // When getLocalFile returns null, the raw path string is given to the player
                    // directly.
                    if (file != null) {
                        mPlayer.setDataSource(ivVoice.getContext(), Uri.fromFile(file));
                    } else {
                        mPlayer.setDataSource(audioPath);
                    }
                    // Preparation finishes after setViewData returns, so the length text is
                    // updated later, on the prepared callback.
                    mPlayer.prepareAsync();
                } catch (IOException e) {
                    // If the source cannot be set, the player is released and the length text is
                    // left unchanged.
                    e.printStackTrace();
                    onMediaPlayerStop();
                }

            }

        }
    }

    /**
     * Stops and releases the player and clears the field, so the next bind that needs a
     * measurement creates a fresh one.
     */
    private void onMediaPlayerStop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onStop() {
        // Stops the icon animation only if an AnimationDrawable is currently shown.
        if (ivVoice.getDrawable() != null && ivVoice.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivVoice.getDrawable()).stop();
        }
        // A fromType of 2 picks the right-side static icon; any other value picks the left-side
        // one.
        ivVoice.setImageResource(getItem().getFromType() == 2 ?
                R.mipmap.icon_voice_right_03___cm : R.mipmap.icon_voice_left_03___cm);
    }

    @Override
    public void onStart() {
        // Loads the animated icon for the same side as the static icon in onStop.
        Drawable animationDrawable = ContextCompat.getDrawable(ivVoice.getContext(),
                getItem().getFromType() == 2 ?
                        R.drawable.sl_ic_voice_right : R.drawable.sl_ic_voice_left);

        ivVoice.setImageDrawable(animationDrawable);

        // The resource is started only when it really is an AnimationDrawable; otherwise it is
        // shown without animation.
        if (animationDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) animationDrawable).start();
        }
    }
}
