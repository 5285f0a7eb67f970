/*
 * Derives a device identifier. On the first call it reads the stored IMEI and Android id from
 * private preferences, fetching and storing any that is missing. It then hashes them with MD5 into
 * an upper-case hex string and caches the result in a static field. Because stored values are
 * reused, the id stays the same even if later reads of the sources would differ.
 */
package com.zensanex.tax.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceId {
    private static String cachedId = null;

    public static String getDeviceId(Context context) {
        if (cachedId == null) {
            SharedPreferences deviceIdPrefs = context.getSharedPreferences("bids", Context.MODE_PRIVATE);
            // A stored empty string counts as present, so an unavailable IMEI is not fetched again
            // on later launches.
            String iImei = deviceIdPrefs.getString("i", null);
            if (iImei == null) {
                iImei = getImei(context);
                SharedPreferences.Editor prefsEditor = deviceIdPrefs.edit();
                prefsEditor.putString("i", iImei);
                prefsEditor.apply();
            }

            String aAndroidId = deviceIdPrefs.getString("a", null);
            if (aAndroidId == null) {
                aAndroidId = getAndroidId(context);
                SharedPreferences.Editor prefsEditor = deviceIdPrefs.edit();
                prefsEditor.putString("a", aAndroidId);
                prefsEditor.apply();
            }

            // upper-case MD5 of a fixed prefix plus the stored IMEI and Android id
            cachedId = Md5Util.md5(("com.lumora" + iImei + aAndroidId).getBytes(), true);
        }

        return cachedId;
    }

    private static String getImei(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Yields an empty string when there is no telephony service; getDeviceID also maps a
        // SecurityException or an empty result to "".
        return mTelephonyMgr != null ? getDeviceID(mTelephonyMgr) : "";
    }

    private static String getDeviceID(TelephonyManager mTelephonyMgr) {
        String deviceId = "";
        try {
            deviceId = mTelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }

    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
        }
        // Like getDeviceID, a missing value or a SecurityException gives "" instead of null, so
        // the hashed input never contains "null".
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }
}
