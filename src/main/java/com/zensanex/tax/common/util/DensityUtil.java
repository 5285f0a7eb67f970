/*
 * Converts sizes for layouts: the screen width in pixels, and dp to pixels rounded to the nearest
 * pixel.
 */
package com.zensanex.tax.common.util;

import android.content.Context;

import com.zensanex.tax.approot.MyApplication;

public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A picker dialog spans the screen's width.
     */
    public static int getDialogWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 41 dp at density 1.5 is 61.5,
        // and 61.5 plus 0.5 truncates to 62.
        return (int) (dp * MyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
