package com.zensanex.tax.lesson.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class AllLessonVC extends AppBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllLessonVC.class));
    }
}
