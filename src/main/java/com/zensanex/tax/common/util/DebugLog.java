/*
 * Keeps one shared logger per tag. print writes a header line with the thread name and tag, then
 * the message in fixed-size chunks, but only when that logger's enabled flag is set.
 */
package com.zensanex.tax.common.util;

import android.util.Log;

import java.util.Hashtable;

public class DebugLog {

    /**
     * One DebugLog per tag; entries are never removed, so a tag's enabled flag persists across
     * getInstance calls.
     */
    private static Hashtable<String, DebugLog> instances = new Hashtable<>();

    private String tag;

    /**
     * Off by default; each tag must be enabled separately.
     */
    public boolean enabled = false;

    private DebugLog(String tag) {
        this.tag = tag;
    }

    /**
     * Get a DebugLog instance. Equal logTag will get the same instance.
     *
     * @param logTag tag string for the DebugLog;
     * @return DebugLog instance.
     */
    public static DebugLog getInstance(String logTag) {
        DebugLog tool = instances.get(logTag);
        if (tool == null) {
            tool = new DebugLog(logTag);
            instances.put(logTag, tool);
        }
        return tool;
    }

    public void print(String info) {
        if (!enabled) return;

        Log.i("lumora", "****Lumora Log{Thread:" + Thread.currentThread().getName() + "}[" + tag + ":] ****");

        // Example: a 7000-character message is logged as chunks of 3072, 3072 and 856 characters;
        // an empty message logs only the header.
        int length = 3072;

        try {
            for (int start = 0; start < info.length(); start += length) {
                String tag_single;
                if (info.length() <= start + length) {
                    tag_single = info.substring(start);
                } else {
                    tag_single = info.substring(start, start + length);
                }

                Log.d("lumora", tag_single);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
