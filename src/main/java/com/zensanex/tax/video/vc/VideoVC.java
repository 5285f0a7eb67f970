package com.zensanex.tax.video.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseFragmentActivity;

public class VideoVC extends AppBaseFragmentActivity {

    public static com.zensanex.tax.video.result.VideoResult videoResult;

    public static void start(Context context, String lessonId) {
        context.startActivity(new Intent(context, VideoVC.class));
    }
}
