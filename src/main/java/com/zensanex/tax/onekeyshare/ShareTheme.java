package com.zensanex.tax.onekeyshare;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What one share holds, as ShareActivity reads it, and the share itself; a theme's show lets the
 * user pick the platform.
 */
public abstract class ShareTheme {

    boolean silent;
    boolean dialogMode;
    boolean customized;
    ArrayList<ShareItem> shareItems = new ArrayList<>();
    /** what goes out: title, text and url */
    HashMap<String, String> extraParams = new HashMap<>();
    PlatformActionListener actionListener;
    ShareCallbacks callbacks;

    public void setTitle(String title) {
        // "title" and "url" are the keys that hasShareParams looks for.
        extraParams.put("title", title);
    }

    public void setUrl(String url) {
        extraParams.put("url", url);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        actionListener = listener;
    }

    public abstract void show(Context context);

    public boolean hasShareParams(Platform platform) {
        // The platform is not looked at. This is true if the title or the url is non-empty, so
        // text alone does not count.
        return !TextUtils.isEmpty(extraParams.get("title")) || !TextUtils.isEmpty(extraParams.get("url"));
    }

    public Platform.ShareParams buildShareParams(Platform platform) {
        // Every entry in extraParams goes to the platform under its own key.
        return new Platform.ShareParams(extraParams);
    }

    public boolean canShare(Platform platform) {
        // A null platform can never share.
        return platform != null && hasShareParams(platform);
    }

    /**
     * The callbacks may change the params before the platform shares them and reports to the
     * action listener.
     */
    public void share(Platform platform) {
        Platform.ShareParams params = buildShareParams(platform);
        if (callbacks != null) {
            callbacks.onShare(platform, params);
        }
        // Set before share, so the platform's result reaches this listener.
        platform.setPlatformActionListener(actionListener);
        platform.share(params);
    }
}
