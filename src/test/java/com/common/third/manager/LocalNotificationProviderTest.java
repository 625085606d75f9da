/*
 * Drives the local-notification provider through a real activity lifecycle under Robolectric and
 * checks the pending-alarm list and the scheduled alarms. The first test stores an online config,
 * then pauses and resumes the activity. It expects alarms only for the enabled, configured
 * scenarios, and an emptied tray when the game comes back. The second test schedules the static
 * set of scenarios directly and then cancels it. Both read the shared pending-alarm store through
 * pendingIds, and both begin with clearLocNotifications so that no earlier task leaks into the
 * comparison.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.localnotify.LocalNotifyPolicyStore;
import com.common.route.notification.NotificationProvider;

import component.ComponentRegistry;
import core.work.kit.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A Robolectric shadow of the system alarm service, so the scheduled alarms can be listed
     * without a device.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationProvider provider = ComponentRegistry.getInstance().getComponent(NotificationProvider.class);

    /**
     * Sorted so the comparisons do not depend on the order in which the store keeps its tasks.
     */
    private static List<String> pendingIds() {
        return LocalNotifyPolicyStore.getPendingAlarms().stream().map(a -> a.notifyId).sorted().collect(Collectors.toList());
    }

    @Test
    public void leavingTheGameSchedulesTheConfiguredScenariosAndComingBackClearsTheTray() {
        provider.clearLocNotifications();
        // Scenario 2 is disabled and scenarios 3 and 5 are absent, so only ln_1 and ln_4 are
        // expected after the pause.
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "local_notification_config",
                "{\"daily_cap\":2,\"scenarios\":[{\"scenario\":1,\"push_time\":\"12:00\",\"priority\":14},"
                        + "{\"scenario\":2,\"enabled\":false},{\"scenario\":4,\"push_time\":\"19:00\",\"priority\":11}]}");
        ActivityController<BaseAgentAct> game = Robolectric.buildActivity(BaseAgentAct.class).setup();
        assertTrue(LocalNotifyPolicyStore.isActivateDayPending(true));

        game.pause();
        assertEquals(List.of("ln_1", "ln_4"), pendingIds());
        assertEquals(2, alarms.getScheduledAlarms().size());
        String today = DateTimeUtil.formatDay(System.currentTimeMillis());
        // No alarm may fall on the same calendar day as the one the activity was set up on.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertNotEquals("no notification on the first active day", today, DateTimeUtil.formatDay(alarm.getTriggerAtMs()));
        }

        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification by hand so that the resume below has something in the tray to
        // clear.
        tray.notify(7, new Notification.Builder(app, "local_notify").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        game.resume();
        assertTrue(shadowOf(tray).getAllNotifications().isEmpty());
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "local_notification_config", "");
    }

    @Test
    public void cancellingScenariosKeepsOtherTasksAndClearingDropsAll() {
        provider.clearLocNotifications();
        provider.scheduleInAppMessageStatic();
        assertEquals(List.of("ln_1", "ln_2", "ln_3", "ln_4", "ln_5"), pendingIds());
        // A task added straight to the store, with an id outside the ln_ scenarios and no alarm
        // scheduled for it here.
        LocalNotifyPolicyStore.addPendingAlarm(com.common.localnotify.LocalNotifyTaskData.buildTaskFromLegacy("{\"notifyId\":\"legacy_9\"}"));

        provider.cancelInAppMessageStatic();
        // Only the scenario tasks and their alarms go; the added legacy_9 task stays in the
        // pending list.
        assertEquals(List.of("legacy_9"), pendingIds());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        provider.clearLocNotifications();
        assertTrue(pendingIds().isEmpty());
    }
}
