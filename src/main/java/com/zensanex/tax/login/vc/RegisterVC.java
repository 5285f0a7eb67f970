package com.zensanex.tax.login.vc;

import com.zensanex.tax.approot.AppBaseActivity;

public class RegisterVC extends AppBaseActivity {
}
