/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getCacheSize adds up file lengths recursively through getDirSize
 * and turns the byte count into a readable string with formatSize. clearCache deletes the contents
 * of the same directories through clearFiles and swallows any exception, so a failure stops it
 * part way without notice.
 */
package com.zensanex.tax.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清缓存工具
 */
public class CacheUtil {

    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getDirSize(context.getCacheDir());

        String sdcardState = Environment.getExternalStorageState();
        // The external cache is counted only while external storage is mounted, matching the check
        // clearCache makes.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }

        return formatSize(cacheSize);
    }

    public static void clearCache(Context context) {
        try {
            clearFiles(context.getCacheDir());

            String sdcardState = Environment.getExternalStorageState();
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                clearFiles(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Walks the directory tree and deletes everything under it, depth first, keeping the directory
     * itself; it returns false unless a nested call returns true, and no branch here does.
     */
    private static boolean clearFiles(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = clearFiles(new File(dir, children[i]));
                // Deletes each child after recursing into it, so a directory is emptied before its
                // own delete, which File.delete needs to succeed.
                new File(dir, children[i]).delete();
                if (success) return true;
            }
        }

        return false;
    }

    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            // A null directory or a null listFiles result throws here and is caught, so that tree
            // adds 0 and the size summed so far is returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Each tier divides by 1024 and rounds half up to two places. Example: 1536 bytes gives 1.5
     * KB, printed "1.50KB"; 512 bytes is under 1 KB and gives "0K".
     */
    public static String formatSize(double size) {
        String suffix = null;

        double kb = size / 1024;
        if (kb < 1) {
            suffix = "0K";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                // Double.toString gives the double's shortest decimal form, which BigDecimal then
                // rounds.
                BigDecimal result = new BigDecimal(Double.toString(kb));
                suffix = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal result = new BigDecimal(Double.toString(mb));
                    suffix = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal result = new BigDecimal(Double.toString(gb));
                        suffix = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal result = new BigDecimal(tb);
                        suffix = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }

        return suffix;
    }
}
