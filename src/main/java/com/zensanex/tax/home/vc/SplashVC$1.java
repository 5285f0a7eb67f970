package com.zensanex.tax.home.vc;

import android.content.Intent;

import com.zensanex.tax.R;

/**
 * Runnable that leaves the splash screen for MainVC with a fade and closes the splash activity.
 */
class SplashVC$1 implements Runnable {

    final SplashVC activity;

    SplashVC$1(SplashVC activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainVC.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        activity.finish();
    }
}
