package com.zensanex.tax.approot;

import com.zensanex.tax.R;
import com.zensanex.tax.home.result.BannerResult;

/**
 * Broadcast actions shared by the screens, the banner list they share, and the server address.
 */
public class AppConstants {

    public static final String loginSuccessAction = "com.zensanex.tax.action.LOGIN_SUCCESS";
    public static final String changePersonalInfoAction = "com.zensanex.tax.action.CHANGE_PERSONAL_INFO";
    public static final String logoutAction = "com.zensanex.tax.action.LOGOUT";
    public static final String playerVideoAction = "com.zensanex.tax.action.PLAYER_VIDEO";

    /**
     * Static, so one screen can set it and others read it for as long as the process lives.
     */
    public static BannerResult bannerResult;

    /**
     * The server address is the string resource server_url, a setting rather than code.
     */
    public static String getServerUrl() {
        // Needs MyApplication.onCreate to have run, since the context is null before then.
        return MyApplication.getContext().getString(R.string.server_url);
    }
}
