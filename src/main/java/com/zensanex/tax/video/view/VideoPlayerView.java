package com.zensanex.tax.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The lesson player of VideoVC and FullScreenVC.
 */
public class VideoPlayerView extends VideoView {

    /**
     * A player built in code, with no attributes.
     */
    public VideoPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Used when the player is inflated from a layout.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops playback and lets go of the player.
     */
    public void destroy() {
        stopPlayback();
    }
}
