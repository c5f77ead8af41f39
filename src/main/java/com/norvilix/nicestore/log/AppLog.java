/*
 * Thin static wrapper that writes a debug message to the Android log under the given tag.
 */
package com.norvilix.nicestore.log;

import android.util.Log;

public class AppLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
