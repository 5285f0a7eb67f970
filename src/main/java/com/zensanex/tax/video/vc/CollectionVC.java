package com.zensanex.tax.video.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class CollectionVC extends AppBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectionVC.class));
    }
}
