package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class CompanyEditorVC extends AppBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CompanyEditorVC.class));
    }
}
