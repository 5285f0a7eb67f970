package com.zensanex.tax.service.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class ServiceDetailVC extends AppBaseActivity {

    public static void start(Context context, String serviceItemId) {
        context.startActivity(new Intent(context, ServiceDetailVC.class));
    }
}
