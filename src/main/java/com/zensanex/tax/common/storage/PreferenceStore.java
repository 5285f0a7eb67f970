/*
 * Stores and reads one JSON string under a fixed key in the app's private preferences file; each
 * call looks the file up again from the application context.
 */
package com.zensanex.tax.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensanex.tax.approot.MyApplication;

/**
 * Keeps the user account, as JSON, in the app's preferences.
 */
public class PreferenceStore {

    private static final String KEY_USER_ACCOUNT = "user_account";

    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("tax", Context.MODE_PRIVATE);
    }

    public static void saveUserAccount(String json) {
        preferences().edit().putString(KEY_USER_ACCOUNT, json).apply();
    }

    public static String getUserAccount() {
        // Returns null when nothing has been saved yet.
        return preferences().getString(KEY_USER_ACCOUNT, null);
    }
}
