package com.common.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store that the device has, or on the web when it has none.
 */
public class StoreUtil {

    public static void openStorePage(Activity act, String appId, String channel, boolean newTask) {
        Logger.LogD("StoreUtil", "openStorePage " + appId + " channel " + channel);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            act.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    public static void openOwnStorePage(Activity act) {
        openStorePage(act, act.getPackageName(), CommonUtil.getChannelApp(), false);
    }
}
