package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the SafeDK SDK's logger (no served artifact): writes to logcat under "SafeDK".
 */
public class Logger {

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
