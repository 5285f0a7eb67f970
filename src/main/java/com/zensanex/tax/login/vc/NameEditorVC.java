package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class NameEditorVC extends AppBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NameEditorVC.class));
    }
}
