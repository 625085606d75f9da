package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.common.common.AppKeys;
import com.common.common.UserAppHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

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

    /**
     * The game's channel, set as CHANNEL meta-data in its manifest.
     */
    public static String getChannelApp() {
        return getAppKey(AppKeys.CHANNEL.name, UserAppHelper.curApp());
    }

    /**
     * The number of calendar days from the day of start to the day of end.
     */
    public static long getIntervalDay(long start, long end) {
        return TimeUnit.MILLISECONDS.toDays(startOfDay(end) - startOfDay(start) + TimeUnit.HOURS.toMillis(1));
    }

    private static long startOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** The dp length in pixels on this screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The width of the Activity's screen in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
