package com.jh.utils;

import com.common.common.utils.Logger;

/**
 * The ad module's debug log, under the tag "DAU-Debug" ("DAU-AdMob" for the AdMob mediation adapters).
 */
public class DAULogger {

    public static void LogDByDebug(String msg) {
        Logger.LogD("DAU-Debug", msg);
    }

    public static void LogDByAdMobDebug(String msg) {
        Logger.LogD("DAU-AdMob", msg);
    }
}
