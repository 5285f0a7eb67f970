/*
 * Opens a landscape, full-screen screen that plays the url passed to start as soon as it is
 * created. The close button's listener is given this screen.
 */
package com.zensanex.tax.video.vc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.video.view.VideoPlayerView;

/**
 * Plays one url over the whole screen, in landscape, until its close button is tapped.
 */
public class FullScreenVC extends AppBaseActivity {

    /**
     * Extra key shared by start and onCreate; it is the same literal that VideoVC's receiver
     * reads.
     */
    private static final String EXTRA_URL = "VideoUrl";

    VideoPlayerView player;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, FullScreenVC.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and the full-screen flag are set before setContentView, so the layout is
        // first built in landscape without the status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tax_video_full_screen);
        player = (VideoPlayerView) findViewById(R.id.full_screen_player);
        findViewById(R.id.full_screen_close_btn).setOnClickListener(new FullScreenVCCloseListener(this));
        // The url goes straight from the intent extra to a new player, so playback starts from the
        // beginning and not from where VideoVC paused.
        player.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        player.start();
    }
}
