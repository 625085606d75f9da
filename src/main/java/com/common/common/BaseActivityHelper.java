package com.common.common;

import android.app.Activity;

import com.common.common.act.v2.ActivityHolder;
import com.common.common.utils.SharedPreferencesUtil;

import common.shared.util.ActiveHourTracker;

public class BaseActivityHelper {

    public void init(Activity act) {
        ActivityHolder.getInstance().setActivity(act);
    }

    /**
     * The online config value of key, as the online config loader stored it; "" when absent.
     */
    public static String getOnlineConfigParams(String key) {
        return SharedPreferencesUtil.getInstance().getStringWithTag("ONLINE_CONFIG", key, "");
    }

    public static void onResume(Activity act) {
        ActiveHourTracker.recordActive();
    }

    public static void onPause(Activity act) {
    }
}
