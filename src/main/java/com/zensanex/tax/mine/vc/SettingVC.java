/*
 * Shows the cache size in a text view and offers two actions: clearing the cache, after which the
 * size is read again, and logging out through the inherited logoutAction. The size is read once
 * when the views are set up and again after each clear.
 */
package com.zensanex.tax.mine.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.common.util.CacheUtil;

/**
 * Settings: the cache's size with a button that clears it, and logging out.
 */
public class SettingVC extends AppBaseActivity {

    private TextView cacheSizeText;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_setting);
        setupViews();
        setupListeners();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        // Called here, right after the text view is found, so the size shows as soon as the screen
        // does.
        showCacheSize();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findViewById(R.id.btn_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passes the activity itself as the context, since a plain this inside the
                // listener would be the listener.
                CacheUtil.clearCache(SettingVC.this);
                // Read again right after clearing so the label shows the new size, not the old
                // one.
                showCacheSize();
                showToast("缓存已清除");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                logoutAction();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void showCacheSize() {
        // Any exception from reading the size is swallowed, and the label shows zero, formatted
        // the same way as a real size.
        try {
            cacheSizeText.setText(CacheUtil.getCacheSize(this));
        } catch (Exception e) {
            cacheSizeText.setText(CacheUtil.formatSize(0));
        }
    }
}
