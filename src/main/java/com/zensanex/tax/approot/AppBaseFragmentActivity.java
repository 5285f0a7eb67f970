/*
 * Lighter base for screens that host support fragments. It tracks whether the screen is in the
 * foreground, reports resume and pause to analytics and cancels requests grouped under its
 * hashCode on destroy. It also finds the visible fragment, fills FieldMeta-annotated fields with
 * views and shows toasts.
 */
package com.zensanex.tax.approot;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zensanex.tax.R;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.util.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

public class AppBaseFragmentActivity extends FragmentActivity {

    protected DebugLog logger;
    protected int selectedIndex = -1;
    /**
     * True from onCreate and each onResume until the next onPause.
     */
    protected boolean isActive;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        logger = DebugLog.getInstance(this.getClass().getName());
        isActive = true;
    }

    protected void onResume() {
        try {
            // An exception from super.onResume is swallowed so analytics and isActive are still
            // updated.
            super.onResume();
        } catch (Exception e) {

        }
        MobclickAgent.onResume(this);
        isActive = true;
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isActive = false;
    }

    protected void onDestroy() {
        super.onDestroy();
        ApiService.cancelAll(hashCode());
    }

    /**
     * The body is empty and does not call super, so nothing is written to outState, including
     * fragment manager state.
     */
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Returns the first visible fragment. A null entry, left by a removed fragment, is skipped.
     */
    protected Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (final Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment.isVisible()) {
                // Fragments are checked in the manager's list order; if none is visible, the
                // method returns null.
                return fragment;
            }
        }
        return null;
    }

    /**
     * Only fields declared in the runtime class are set, each to findViewById(id) for a positive
     * FieldMeta id. Failures are logged through the screen's logger, and the loop moves on to the
     * next field.
     */
    protected void injectAllViews() {
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldMeta.class)) {
                FieldMeta annotation = field.getAnnotation(FieldMeta.class);
                int id = annotation.value();
                if (id > 0) {
                    field.setAccessible(true);
                    try {
                        field.set(this, this.findViewById(id));
                    } catch (Exception e) {
                        logger.print("autoInjectAllFields failed; " + e);
                    }
                }
            }
        }
    }


    /**
     * 显示短时Toast
     */
    public void showToast(String text) {
        // Null or empty text is ignored, and any exception from showing the toast is swallowed.
        if (text != null && text.length() > 0) {
            try {
                Toast toast = Toast.makeText(this.getApplicationContext().getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 显示居中的自定义Toast
     */
    public void showSpecialCenterToast(String text) {
        // Empty text is ignored, but inflation or lookup errors are not caught.
        if (TextUtils.isEmpty(text)) return;
        LayoutInflater inflater = this.getLayoutInflater();
        View toastRoot = inflater.inflate(R.layout.toast_layout, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.toast_textView);
        textView.setText(text);
        Toast toast = new Toast(this.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }
}
