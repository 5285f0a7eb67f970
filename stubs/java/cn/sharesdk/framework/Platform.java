/*
 * Stand-in for ShareSDK's Platform, which no registry here serves. ShareSDK signs in to social
 * services and posts to them; that is not rebuilt here. A share checks that it has something to
 * post and reports to its listener at once: complete with what it was given, or an error.
 */
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, this stub shares nothing; ShareSDK still shares and reports to no one.
     */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (params == null || (TextUtils.isEmpty(params.getTitle()) && TextUtils.isEmpty(params.getUrl()))) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.params));
        }
    }

    /**
     * What a share posts, by key: title, text, url.
     */
    public static class ShareParams {
        final HashMap<String, String> params;

        public ShareParams(HashMap<String, String> params) {
            this.params = new HashMap<>(params);
        }

        public String getTitle() {
            return params.get("title");
        }

        public String getUrl() {
            return params.get("url");
        }
    }
}
