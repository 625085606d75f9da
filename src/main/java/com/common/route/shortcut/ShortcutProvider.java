package com.common.route.shortcut;

import android.content.Intent;

/**
 * The launcher shortcuts (come back, feedback): set up at start; an Intent from a shortcut is
 * reported and the feedback one opens the feedback screen, which reports its opening and sending.
 */
public interface ShortcutProvider {
    void init();

    void judgeIsGotoFeedback(Intent intent, String checkLauncherType);

    void uploadShortcutFeedbackEvent(Intent intent);

    void uploadShortcutSubmitEvent(Intent intent, String launcherType);
}
