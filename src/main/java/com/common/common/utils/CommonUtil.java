package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonUtil {

    /**
     * The meta-data value stored under name in the app's manifest, or "" when it is not set.
     */
    public static String getAppKey(String name, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.LogE("CommonUtil", "getAppKey " + e);
        }
        return "";
    }
}
