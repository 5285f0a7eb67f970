/*
 * Stand-in for MobTools' MobUIShell, which no registry here serves: the activity in which the
 * FakeActivity last shown lives.
 */
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

public class MobUIShell extends Activity {

    static FakeActivity pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FakeActivity page = pending;
        pending = null;
        if (page == null) {
            finish();
            return;
        }
        page.setActivity(this);
        page.onCreate();
    }
}
