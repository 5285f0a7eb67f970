package com.zensanex.tax.mine.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.approot.AppBaseActivity;

public class PersonalInfoVC extends AppBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonalInfoVC.class));
    }
}
