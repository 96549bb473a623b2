/*
 * Shows a voice item inside a mass-message row. The constructor inflates the voice layout into the
 * base row's child container and sends taps to YKVoiceUtil for playback. setViewData fills the
 * length label, and YKVoiceUtil's onStart and onStop callbacks switch the icon between an animated
 * and a still image. When the message has no stored duration, a private MediaPlayer is prepared
 * only to read that duration, then released.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.YKVoiceUtil;

import java.io.File;
import java.io.IOException;

public class MassVoiceViewHolder extends MassBaseViewHolder implements YKVoiceUtil.PlayStatusListener {
    private TextView tvLength;
    /**
     * Used only to measure duration when the content has none; it stays null whenever no
     * measurement is pending.
     */
    private MediaPlayer mPlayer;
    private ImageView ivVoice;
    /**
     * Stays 0 when the session has no current user; it is passed with the audio path to
     * getLocalFile to find the cached file.
     */
    private long userId;

    public MassVoiceViewHolder(View itemView) {
        super(itemView);
        View childView = LayoutInflater.from(childItemLayout.getContext())
                .inflate(R.layout.mass_message_child_voice_item, childItemLayout, false);
        childItemLayout.addView(childView);
        tvLength = (TextView) itemView.findViewById(R.id.tv_length);
        ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
        YKUser user = Session.getInstance().getCurrentUser(itemView.getContext());
        if (user != null) {
            userId = user.getYKId();
        }
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String audioPath = null;
                try {
                    // The item is read at tap time, so a recycled holder plays whatever it shows
                    // now; a missing item or content falls into the catch, and the tap does
                    // nothing.
                    audioPath = getItem().getContent().getPath();
                    if (TextUtils.isEmpty(audioPath)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Passes this holder as the listener, so the icon animation follows YKVoiceUtil's
                // onStart and onStop calls.
                YKVoiceUtil.getInstance()
                        .onVoicePlayer(v.getContext(),
                                YKVoiceUtil.getInstance()
                                        .getLocalFile(ivVoice.getContext(), userId, audioPath),
                                MassVoiceViewHolder.this);
            }
        });
    }

    @Override
    public void setViewData(Context mContext, MassMessage item, int position, int viewType) {
        String audioPath = null;
        final YKMessageContent content = getItem().getContent();
        try {
            audioPath = content.getPath();
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        File file = YKVoiceUtil.getInstance()
                .getLocalFile(ivVoice.getContext(), userId, audioPath);
        // Registers this holder for the file, so play-state callbacks reach the view that now
        // shows it.
        YKVoiceUtil.getInstance().setPlayListener(file, this);
        // A stored duration skips measuring, and any probe left from an earlier bind is released
        // first. Milliseconds round to whole seconds, so 2600 becomes 3.
        if (content.getAudioDuration() > 0) {
            onMediaPlayerStop();
            tvLength.setText(tvLength.getContext()
                    .getString(R.string.label_voice_length,
                            Math.round(content.getAudioDuration() / 1000f)));
        } else {
            try {
                // Reuses a player left from an unfinished probe after resetting it, otherwise
                // creates a new one.
                if (mPlayer == null) {
                    mPlayer = new MediaPlayer();
                } else {
                    mPlayer.reset();
                }
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Caching the duration on the content means the next bind of this message
                        // takes the stored-duration branch.
                        content.setAudioDuration(mp.getDuration());
                        tvLength.setText(tvLength.getContext()
                                .getString(R.string.label_voice_length,
                                        Math.round(mp.getDuration() / 1000f)));
                        onMediaPlayerStop();
                    }
                });
                // Prefers the local file, and otherwise gives the stored path straight to the
                // player.
                if (file != null) {
                    mPlayer.setDataSource(ivVoice.getContext(), Uri.fromFile(file));
                } else {
                    mPlayer.setDataSource(audioPath);
                }
                mPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                onMediaPlayerStop();
            }
        }
    }

    /**
     * Clearing the field after release makes the next measurement build a fresh player.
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
        if (ivVoice.getDrawable() != null && ivVoice.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivVoice.getDrawable()).stop();
        }
        ivVoice.setImageResource(R.mipmap.icon_voice_left_03___cm);
    }

    @Override
    public void onStart() {
        // The drawable is loaded again on each start and animated only when it is an
        // AnimationDrawable.
        Drawable animationDrawable = ContextCompat.getDrawable(ivVoice.getContext(),
                R.drawable.sl_ic_voice_left);
        ivVoice.setImageDrawable(animationDrawable);
        if (animationDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) animationDrawable).start();
        }
    }
}
