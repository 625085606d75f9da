/*
 * Runs when a local-notify alarm fires: shows the pending notification (with the text of one of its
 * text ids) when the sleep window, the push interval and the daily cap allow it, then keeps and
 * schedules the task's next cycle while repeats remain.
 */
package com.common.localnotify;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.utils.Logger;

import java.util.Random;

public class LocalNotifyAlarmHandler {

    static final String CHANNEL_ID = "local_notify";

    public static void handleAlarm(Context context, String notifyId) {
        LocalNotifyPolicyStore.PendingAlarm alarm = null;
        for (LocalNotifyPolicyStore.PendingAlarm item : LocalNotifyPolicyStore.getPendingAlarms()) {
            if (TextUtils.equals(item.notifyId, notifyId)) {
                alarm = item;
            }
        }
        if (alarm == null) {
            return;
        }
        LocalNotifyTaskData task = LocalNotifyTaskData.fromJson(alarm.taskJson);
        long now = System.currentTimeMillis();
        boolean asleep = !task.ignoreSleepTime && LocalNotifyPolicyStore.isInSleepWindow(task.sleepStart, task.sleepEnd, now);
        boolean tooSoon = now - LocalNotifyPolicyStore.getLastShowTime() < task.pushIntervalMinute * 60000L;
        if (!asleep && !tooSoon && LocalNotifyPolicyStore.canShowNotify(notifyId, now, task.dailyCap)) {
            showNotification(context, task);
            LocalNotifyPolicyStore.recordShown(notifyId, task.priority);
        } else {
            Logger.LogD("LocalNotificationHelper", "skip notifyId=" + notifyId + " asleep=" + asleep + " tooSoon=" + tooSoon);
        }
        if (task.repeatCount == 0) {
            LocalNotifyPolicyStore.removeByNotifyId(notifyId);
        } else {
            scheduleAlarm(context, task.buildNextCycle());
        }
    }

    /**
     * Keeps the task as pending and sets its alarm at originalTriggerMs.
     */
    static void scheduleAlarm(Context context, LocalNotifyTaskData task) {
        LocalNotifyPolicyStore.addPendingAlarm(task);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, task.originalTriggerMs, alarmOperation(context, task));
    }

    /** The broadcast that the task's alarm sends; the same one cancels it. */
    static PendingIntent alarmOperation(Context context, LocalNotifyTaskData task) {
        Intent intent = new Intent("com.common.localnotify.ACTION_LOCAL_NOTIFY_ALARM")
                .setClass(context, LocalNotifyAlarmReceiver.class)
                .putExtra("ln_notify_id", task.notifyId);
        return PendingIntent.getBroadcast(context, task.safeNotifyCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void showNotification(Context context, LocalNotifyTaskData task) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(context, LocalNotifyActivity.class).putExtra("OpenAppInfo", task.params);
        PendingIntent contentIntent = PendingIntent.getActivity(context, task.safeNotifyCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(TextUtils.isEmpty(task.title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : task.title)
                .setContentText(TextUtils.isEmpty(task.content) ? pickText(context, task.textNos) : task.content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(task.safeNotifyCode(), notification);
    }

    /** The text that the app keeps as local_notify_<id> for one of the task's text ids, picked at random; null when none. */
    private static String pickText(Context context, String textNos) {
        if (TextUtils.isEmpty(textNos)) {
            return null;
        }
        String[] nos = textNos.split(",");
        int id = context.getResources().getIdentifier("local_notify_" + nos[new Random().nextInt(nos.length)].trim(), "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
