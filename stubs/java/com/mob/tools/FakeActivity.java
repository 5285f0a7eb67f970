/*
 * Stand-in for MobTools' FakeActivity, which no registry here serves: a page that shows inside
 * MobUIShell, the one activity that the library declares.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class FakeActivity {

    protected Activity activity;

    public void show(Context context, Intent intent) {
        Intent shell = intent == null ? new Intent() : new Intent(intent);
        shell.setClass(context, MobUIShell.class);
        if (!(context instanceof Activity)) {
            shell.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        MobUIShell.pending = this;
        context.startActivity(shell);
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void onCreate() {
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void finish() {
        activity.finish();
    }
}
