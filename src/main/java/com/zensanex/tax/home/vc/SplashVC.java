/*
 * Shows the splash layout, sends one banner request and, after two seconds, opens MainVC with a
 * fade and closes itself. The request and the timer run independently: the reply is stored in
 * AppConstants.bannerResult whenever it arrives, and the timer does not wait for it.
 */
package com.zensanex.tax.home.vc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.NetworkResponse;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.home.result.BannerResult;
import com.zensanex.tax.home.service.BannerService;

/**
 * The launcher: shows the splash while it asks for the shared banner list, then OpenMainTask opens
 * MainVC.
 */
public class SplashVC extends AppBaseActivity implements ApiService.ServiceListener {

    private static final long SPLASH_MILLIS = 2000;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_splash);

        BannerService service = new BannerService();
        service.groupTag = this.hashCode();
        service.param = new BannerService.BannerParam();
        service.getBannerDetail(this);

        // The delay is fixed, so a slow or failed banner request does not keep the splash on
        // screen longer.
        handler.postDelayed(new OpenMainTask(this), SPLASH_MILLIS);
    }

    @Override
    public void onServiceSuccess(ApiService service, BaseResult result) {
        // Stored in a shared static field instead of the intent, so later screens read it from
        // AppConstants.
        AppConstants.bannerResult = (BannerResult) result;
    }

    /**
     * Without the list the home tab keeps its own banners, so a failure is only logged.
     */
    @Override
    public void onServiceFailed(ApiService service, NetworkResponse response) {
        mLogger.print("banner list failed: " + response.statusCode);
    }

    /**
     * Runs on the main thread, because the handler that posts it was created there in the
     * activity.
     */
    static class OpenMainTask implements Runnable {

        final SplashVC activity;

        OpenMainTask(SplashVC activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Intent intent = new Intent(activity, MainVC.class);
            activity.startActivity(intent);
            // Called right after startActivity, so the fade replaces the default transition.
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
            // Finishing removes the splash from the back stack, so pressing Back in MainVC does
            // not return to it.
            activity.finish();
        }
    }
}
