package com.common.common.utils;

import android.util.Log;

/**
 * The SDK's log lines, sent to logcat under the caller's tag.
 */
public class Logger {

    public static void LogD(String msg) {
        Log.d("COM", msg);
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
