/*
 * Schedules a local notification task through LocalNotifyAlarmHandler, fires the alarm recorded by
 * ShadowAlarmManager by sending its saved broadcast, and checks what follows. When the task
 * ignores the sleep window, a notification is shown, the daily count becomes 1, one pending alarm
 * stays in LocalNotifyPolicyStore, and tapping the notification goes through LocalNotifyActivity
 * to BaseAgentAct with the task's params. When the sleep window applies, nothing is shown and the
 * count stays 0, but one pending alarm remains and a later alarm is still set.
 */
package com.common.localnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotifyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both shadows read what the code under test posted and scheduled, so assertions can inspect
     * notifications and alarms without a device.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void clearOtherTestsAlarms() {
        qjI.mgCBi().cTo(app);
    }

    private LocalNotifyTaskData scheduledMorningTask(boolean awake) {
        // The scenario JSON gives scenario 1, push time 12:00 and intents [1,2]; the task built
        // from it is expected to get notifyId "ln_1", and its shown text must be one of
        // local_notify_1 and local_notify_2.
        LocalNotifyConfig.Scenario scenario = LocalNotifyPolicyStore.getGson().fromJson(
                "{\"scenario\":1,\"push_time\":\"12:00\",\"intent\":[1,2]}", LocalNotifyConfig.Scenario.class);
        LocalNotifyTaskData task = LocalNotifyTaskData.buildTaskFromScenario(scenario, LocalNotifyConfig.getDefaultConfig());
        task.ignoreSleepTime = awake;
        // A window from 00:00 to 23:59 covers nearly every minute, so firing at almost any time
        // falls inside it and ignoreSleepTime decides whether the notification shows.
        task.sleepStart = "00:00";
        task.sleepEnd = "23:59";
        task.params = "level=3";
        LocalNotifyAlarmHandler.scheduleAlarm(app, task);
        return task;
    }

    /**
     * Sends the alarm's saved intent as a broadcast, idles the main looper, then waits up to 5
     * seconds (50 rounds of 100 ms) for any alarm to be scheduled and requires it to trigger in
     * the future, so each fired alarm must leave a later one set.
     */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws InterruptedException {
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void firedAlarmShowsNotificationThatOpensTheApp() throws Exception {
        LocalNotifyTaskData task = scheduledMorningTask(true);
        assertEquals("ln_1", task.notifyId);
        // getNextScheduledAlarm removes the alarm it returns from the shadow's list, so the peek
        // inside fire sees only alarms scheduled while handling it.
        fire(alarms.getNextScheduledAlarm());
        assertEquals(1, LocalNotifyPolicyStore.getDailyCount());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        String text = shown.extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text, text.equals(app.getString(com.wedobest.dl.R.string.local_notify_1)) || text.equals(app.getString(com.wedobest.dl.R.string.local_notify_2)));
        assertEquals(1, LocalNotifyPolicyStore.getPendingAlarms().size());

        // The notification's content intent starts LocalNotifyActivity, which on create must start
        // BaseAgentAct with CM_TYPE LOCAL_PUSH and the task params as OpenAppInfo, then finish.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        ActivityController<LocalNotifyActivity> opened = Robolectric.buildActivity(LocalNotifyActivity.class, open).create();
        Intent started = shadowOf(opened.get()).getNextStartedActivity();
        assertEquals(BaseAgentAct.class.getName(), started.getComponent().getClassName());
        assertEquals("LOCAL_PUSH", started.getStringExtra("CM_TYPE"));
        assertEquals("level=3", started.getStringExtra("OpenAppInfo"));
        assertTrue(opened.get().isFinishing());
    }

    @Test
    public void sleepWindowHoldsTheNotificationButKeepsTheCycle() throws Exception {
        scheduledMorningTask(false);
        fire(alarms.getNextScheduledAlarm());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(0, LocalNotifyPolicyStore.getDailyCount());
        assertEquals(1, LocalNotifyPolicyStore.getPendingAlarms().size());
    }
}
