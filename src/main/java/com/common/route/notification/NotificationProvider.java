package com.common.route.notification;

import androidx.annotation.Nullable;

/**
 * Local notifications: the online config's scenario notifications (scheduled, cancelled,
 * cleared), the app's first active day, whether the player allows notifications, and the shown
 * notifications of an Activity that comes back (cancelled) or leaves (the scenarios set again).
 */
public interface NotificationProvider {
    void cancelCurNotify(@Nullable String className);

    void cancelInAppMessageStatic();

    void clearLocNotifications();

    boolean getNotifyOpenState();

    void initActiveTime();

    void scheduleInAppMessageStatic();

    void showDelayNotify(String className);
}
