/*
 * Maps integer codes to share themes, and each constant pairs a code with one theme instance
 * created when the enum loads.
 */
package com.zensanex.tax.onekeyshare;

import com.zensanex.tax.onekeyshare.themes.classic.ClassicTheme;

/** 
 * 一键分享主题
 */
public enum OnekeyShareTheme {

    CLASSIC(0, new ClassicTheme());

    private final int     code;
    private final ShareTheme theme;

    OnekeyShareTheme(int code, ShareTheme theme) {
        this.code = code;
        this.theme = theme;
    }

    public ShareTheme getShareTheme() {
        return this.theme;
    }

    /**
     * This is a linear search over all constants, and an unknown code such as 7 falls back to
     * CLASSIC instead of returning null.
     */
    public static OnekeyShareTheme fromCode(int code) {
        for (OnekeyShareTheme theme : values()) {
            if (theme.code == code) {
                return theme;
            }
        }
        return OnekeyShareTheme.CLASSIC;
    }
}
