/*
 * Static helpers that check user input with regular expressions and format money to two decimals,
 * rounded down. They also join relative URLs to a server base. formatMoney goes through
 * parseMoney, which nudges the value up slightly and then floors it to two places through floor2.
 */
package com.zensanex.tax.common.util;

import android.text.TextUtils;

import com.zensanex.tax.approot.AppConstants;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    private static long counter = 0;

    public static boolean isValidName(String name) {
        return name != null && name.length() >= 2;
    }

    public static boolean isValidPassword(String password) {
        password = password.trim();
        return password != null && password.length() >= 6;
    }

    public static boolean isPhone(String phone) {
        // Matches exactly eleven digits with a leading 1; a null phone throws.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean isFourDigits(String code) {
        Pattern p = Pattern.compile("^\\d{4}$");
        Matcher m = p.matcher(code);
        return m.matches();
    }

    public static boolean isAlphaNum4(String code) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{4}$");
        Matcher m = p.matcher(code);
        return m.matches();
    }

    public static boolean isEmail(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static String formatMoney(String money) {
        double number = parseMoney(money);

        // Example: "1234.567" parses and floors to 1234.56 and prints as "1,234.56"; a non-numeric
        // string parses to 0 and prints "0.00".
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        return formatter.format(number);
    }

    public static double parseMoney(String money) {
        double number = 0;
        try {
            number = Double.valueOf(money);
        } catch (Exception ignored) {
        }
        // Adding 1e-8 before flooring keeps a double stored just below a two-place value from
        // being floored one cent lower.
        double newNumber = number + 0.00000001;
        return floor2(newNumber);
    }

    public static double floor2(double number) {
        try {
            // Formats in Locale.US, whose comma grouping separator is removed and whose period
            // decimal point parseDouble reads, whatever the default locale.
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            formatter.setMaximumFractionDigits(2);
            // FLOOR rounds toward negative infinity, so 1.239 gives 1.23 and -1.234 gives -1.24.
            formatter.setRoundingMode(RoundingMode.FLOOR);
            String str = formatter.format(number);
            return Double.parseDouble(str.replace(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Leaves a url starting with "http" unchanged and otherwise joins with exactly one slash.
     * Example: "base/" and "/a" give "base/a", and "base" and "a" give "base/a". A null argument
     * gives "".
     */
    public static String joinUrl(String serverUrl, String url) {
        try {
            if (!url.startsWith("http")) {
                if (serverUrl.endsWith("/") && url.startsWith("/")) {
                    url = serverUrl + url.substring(1, url.length());
                } else if (!serverUrl.endsWith("/") && !url.startsWith("/")) {
                    url = serverUrl + "/" + url;
                } else {
                    url = serverUrl + url;
                }
            }
        } catch (Exception ex) {
            url = "";
        }
        return url;
    }

    /**
     * Applies the same joining rules against the base from AppConstants.getServerUrl().
     */
    public static String toAbsoluteUrl(String url) {
        String serverUrl = AppConstants.getServerUrl();
        try {
            if (!url.startsWith("http")) {
                if (serverUrl.endsWith("/") && url.startsWith("/")) {
                    url = serverUrl + url.substring(1, url.length());
                } else if (!serverUrl.endsWith("/") && !url.startsWith("/")) {
                    url = serverUrl + "/" + url;
                } else {
                    url = serverUrl + url;
                }
            }
        } catch (Exception ex) {
            url = "";
        }
        return url;
    }

    /**
     * Empty key or value returns url unchanged. Otherwise "p" gives "p?k=v" and "p?a=1" gives
     * "p?a=1&k=v". "p?" gives "p?k=v", because no ampersand is added until an "=" is present.
     */
    public static String appendParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {

            StringBuilder str = new StringBuilder();
            str.append(url);
            if (url.contains("?")) {
                if (url.contains("=")) {
                    str.append("&");
                }
            } else {
                str.append("?");
            }
            str.append(key).append("=").append(value);

            url = str.toString();
        }
        return url;
    }
}
