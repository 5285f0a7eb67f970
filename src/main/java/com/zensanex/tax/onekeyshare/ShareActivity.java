/*
 * Base for share screens that takes a ShareTheme in its constructor and reads every setting from
 * it: the silent and dialog flags, share items, extra params, action listener, callbacks and
 * customized flag. Sharing, the per-platform eligibility check and building share params are all
 * handed to the theme. The accessors are final, so subclasses can read these values but cannot
 * change how they are obtained.
 */
package com.zensanex.tax.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;

/** 执行分享的Activity */
public class ShareActivity extends FakeActivity {

    private ShareTheme 	  theme;

    /**
     * The theme is not null-checked, so a null theme makes every accessor throw
     * NullPointerException.
     */
    public ShareActivity(ShareTheme theme) {
        this.theme = theme;
    }

    protected final boolean isSilent() {
        return theme.silent;
    }

    protected final boolean isDialogMode() {
        return theme.dialogMode;
    }

    protected final ArrayList<ShareItem> getShareItems() {
        return theme.shareItems;
    }

    protected final HashMap<String, String> getExtraParams() {
    	return theme.extraParams;
    }
    
    protected final PlatformActionListener getActionListener() {
    	return theme.actionListener;
    }

    protected final ShareCallbacks getCallbacks() {
        return this.theme.callbacks;
    }

    protected final boolean isCustomized() {
        return this.theme.customized;
    }

    protected final void doShare(Platform plat) {
    	theme.share(plat);
    }

    // Share params are only built when the theme has data for this platform
    protected final Platform.ShareParams getShareParams(Platform plat) {
    	return theme.hasShareParams(plat) ? theme.buildShareParams(plat) : null;
    }

    protected final boolean canShare(Platform plat) {
        return theme.canShare(plat);
    }

}
