package com.dratenia.hljvideolibrary.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player view of the video library: the platform VideoView.
 */
public class EasyVideoPlayer extends VideoView {

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
