package com.common.localnotify;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;

import common.shared.util.NotifyTimeUtils;
import common.shared.util.OnlineConfigHelper;

/**
 * The local notification manager behind NotificationProvider (the name is the one its caller
 * uses): it schedules the scenarios of the online param local_notification_config (or the
 * built-in ones), cancels and clears them, and keeps the first active day.
 */
public class qjI {
    private static final String TAG = "LocalNotificationHelper";
    private static final int SOURCE_SCENARIO = 1;
    private static final qjI INSTANCE = new qjI();

    public static qjI mgCBi() {
        return INSTANCE;
    }

    /** Schedules each enabled scenario after its delay days; a first-day-blocked one skips the first active day. */
    public void KA(Context context) {
        IXD(context);
        LocalNotifyConfig cfg = null;
        try {
            cfg = LocalNotifyPolicyStore.getGson().fromJson(OnlineConfigHelper.getOnlineParam("local_notification_config"), LocalNotifyConfig.class);
        } catch (Exception e) {
            Logger.LogE(TAG, "local_notification_config unreadable, using the built-in scenarios");
        }
        if (cfg == null || cfg.getScenarios() == null) {
            cfg = LocalNotifyConfig.getDefaultConfig();
        }
        for (LocalNotifyConfig.Scenario scenario : cfg.getScenarios()) {
            LocalNotifyTaskData task = LocalNotifyTaskData.buildTaskFromScenario(scenario, cfg);
            if (task == null || !scenario.isEnabled()) {
                continue;
            }
            task.originalTriggerMs = NotifyTimeUtils.nextTriggerMs(scenario.getDelayDays(), task.pushTime);
            boolean today = LocalNotifyPolicyStore.isSameDay(task.originalTriggerMs, System.currentTimeMillis());
            if (task.firstDayBlock == 1 && LocalNotifyPolicyStore.isActivateDayPending(today)) {
                task.originalTriggerMs = LocalNotifyPolicyStore.nextTriggerAt(task.pushTime, task.originalTriggerMs);
            }
            LocalNotifyAlarmHandler.scheduleAlarm(context, task);
        }
    }

    /** Cancels the scenarios' alarms and forgets them. */
    public void IXD(Context context) {
        cancelAlarms(context, true);
        LocalNotifyPolicyStore.removeBySourceType(SOURCE_SCENARIO);
    }

    /** Cancels every pending alarm and every shown local notification. */
    public void cTo(Context context) {
        cancelAlarms(context, false);
        for (LocalNotifyPolicyStore.PendingAlarm alarm : LocalNotifyPolicyStore.getPendingAlarms()) {
            LocalNotifyPolicyStore.removeByNotifyId(alarm.notifyId);
        }
        TPbLG(context, null);
    }

    /** Whether the player lets the app post notifications. */
    public boolean Yxe() {
        return ((NotificationManager) UserAppHelper.curApp().getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /** Keeps the first day the app was active. */
    public void Xxgi() {
        if (LocalNotifyPolicyStore.isActivateDayPending(true)) {
            LocalNotifyPolicyStore.markActivateDay();
        }
    }

    /** The Activity came back: the local notifications it left in the tray go. */
    public void TPbLG(Context context, String className) {
        Logger.LogD(TAG, "cancel shown notifications, back in " + className);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** The Activity left: the scenarios are set again from now, so churn ones count from this visit. */
    public void boHdR(Context context, String className) {
        Logger.LogD(TAG, "schedule notifications, left " + className);
        KA(context);
    }

    private void cancelAlarms(Context context, boolean scenariosOnly) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (LocalNotifyPolicyStore.PendingAlarm alarm : LocalNotifyPolicyStore.getPendingAlarms()) {
            if (!scenariosOnly || alarm.sourceType == SOURCE_SCENARIO) {
                alarmManager.cancel(LocalNotifyAlarmHandler.alarmOperation(context, LocalNotifyTaskData.fromJson(alarm.taskJson)));
            }
        }
    }
}
