/*
 * One slot for the whole process, written by BaseAgentAct.onCreate, BaseActivityHelper.init and
 * UserAppHelper.onResume. It reads null until the first write.
 */
package com.common.common.act.v2;

import android.app.Activity;

/**
 * Holds the Activity that the host is showing now.
 */
public class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private Activity activity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
