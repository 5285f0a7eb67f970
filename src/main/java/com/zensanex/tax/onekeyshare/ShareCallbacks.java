package com.zensanex.tax.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change what goes to one platform just before it is shared.
 */
public interface ShareCallbacks {
    /**
     * Runs just before platform.share. The params as left here are what is sent.
     */
    void onShare(Platform platform, Platform.ShareParams params);
}
