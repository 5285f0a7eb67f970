/*
 * Implements the classic theme by opening a PlatformListPage, a ShareActivity built in code. The
 * page has a header row, one row for each ShareSDK platform that canShare accepts, then one row
 * for each custom share item. Tapping a platform row shares to it and closes the page; custom rows
 * run their own listeners.
 */
package com.zensanex.tax.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.onekeyshare.ShareActivity;
import com.zensanex.tax.onekeyshare.ShareItem;
import com.zensanex.tax.onekeyshare.ShareTheme;
import com.zensanex.tax.common.util.DensityUtil;

/**
 * The classic theme: a page listing ShareSDK's platforms and the theme's own items; picking a
 * platform shares to it and closes the page.
 */
public class ClassicTheme extends ShareTheme {

    @Override
    public void show(Context context) {
        // The second argument to show is null; the page builds its whole layout in onCreate.
        new PlatformListPage(this).show(context, null);
    }

    static class PlatformListPage extends ShareActivity {

        PlatformListPage(ShareTheme theme) {
            super(theme);
        }

        @Override
        public void onCreate() {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            // The header row gets a null listener, so tapping it does nothing.
            list.addView(row("分享到", null));
            for (final Platform platform : ShareSDK.getPlatformList()) {
                // Platforms that canShare rejects get no row at all.
                if (canShare(platform)) {
                    list.addView(row(platform.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Shares first and then finishes the page, so the page closes whatever
                            // the share's outcome.
                            doShare(platform);
                            finish();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }));
                }
            }
            for (ShareItem item : getShareItems()) {
                // Custom items come after all platforms and keep their own click listeners.
                list.addView(row(item.title, item.clickListener));
            }
            setContentView(list);
        }

        private TextView row(String title, View.OnClickListener listener) {
            TextView row = new TextView(getContext());
            row.setText(title);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.parseColor("#333333"));
            // The same dp value pads all four sides, converted to pixels for the device's density.
            int padding = DensityUtil.dpToPx(16);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(listener);
            return row;
        }
    }
}
