/*
 * Computes an MD5 digest and renders it as hex through bytesToHex; md5 returns "" if the MD5
 * algorithm is unavailable.
 */
package com.zensanex.tax.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(byte[] bytes, boolean toUpper) {
        MessageDigest digest;
        String resultStr = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            resultStr = bytesToHex(digest.digest(), "", toUpper);
        } catch (NoSuchAlgorithmException e) {

        }
        return resultStr;
    }

    /**
     * Masks each byte with 0xFF so negative bytes map to 0..255, and pads single digits with a
     * zero. Example: byte -1 gives "ff", and byte 10 gives "0a". splitStr is appended after every
     * byte, including the last.
     */
    public static String bytesToHex(byte[] bytes, String splitStr,
                                    boolean toUpper) {
        StringBuilder hexStr = new StringBuilder();
        int num;
        for (byte digest : bytes) {
            num = digest;
            String s = Integer.toHexString(num & 0xFF);
            if (toUpper) {
                s = s.toUpperCase();
            }
            if (s.length() == 1) {
                hexStr.append("0");
            }
            hexStr.append(s).append(splitStr);

        }
        return hexStr.toString();
    }
}
