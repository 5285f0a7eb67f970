package com.zensanex.tax.video.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class FullScreenVC extends AppBaseActivity {

    com.zensanex.tax.video.view.VideoPlayerView player;
}
