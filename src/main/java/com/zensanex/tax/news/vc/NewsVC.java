package com.zensanex.tax.news.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class NewsVC extends AppBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewsVC.class));
    }
}
