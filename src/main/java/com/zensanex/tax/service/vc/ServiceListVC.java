package com.zensanex.tax.service.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class ServiceListVC extends AppBaseActivity {

    public static void startActivity(Context context, String categoryId, String name) {
        context.startActivity(new Intent(context, ServiceListVC.class));
    }
}
