package com.common.route.upgrade;

import android.app.Activity;

/**
 * The forced update check, run when an Activity of the game resumes.
 */
public interface ForceUpdateProvider {
    boolean isShowing();

    void startCheck(Activity activity);
}
