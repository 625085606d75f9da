package com.common.common;

import android.app.Activity;

import com.common.common.act.v2.ActivityHolder;

public class BaseActivityHelper {

    private static Activity resumed;

    public void init(Activity act) {
        ActivityHolder.getInstance().setActivity(act);
    }

    public static void onResume(Activity act) {
        resumed = act;
    }

    public static void onPause(Activity act) {
        if (resumed == act) {
            resumed = null;
        }
    }
}
