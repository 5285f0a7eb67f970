package com.zensanex.tax.search.callback;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class SearchVC extends AppBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchVC.class));
    }
}
