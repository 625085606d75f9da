/*
 * Checks how Firebase messages reach the game through BaseAgentAct and FCMMessagingService, read
 * from COM-GlobeIntent log lines as JSON with only CM_TYPE and CM_ACTION. A message in the launch
 * intent and one delivered while running each arrive once, a repeat with the same id and an empty
 * message are not passed on, and three cm_message Statistic lines are expected in all. Starting
 * the activity turns Firebase auto-init on unless the disable_fcm online value is "1".
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FCMProviderTest {

    /**
     * google.message_id tells two deliveries of the same message apart from new ones, and it does
     * not appear in the JSON the game receives.
     */
    private static Bundle message(String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", id);
        bundle.putString("CM_TYPE", type);
        bundle.putString("CM_ACTION", "open");
        return bundle;
    }

    private static List<String> globeIntents() {
        return ShadowLog.getLogsForTag("COM-GlobeIntent").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void messagesThatOpenTheAppOrArriveWhileItRunsReachTheGameOnceEach() {
        // Auto-init is switched off first, so the assertion shows that starting the activity
        // turned it on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), BaseAgentAct.class).putExtras(message("m1", "gift"));
        Robolectric.buildActivity(BaseAgentAct.class, launch).setup();
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message("m2", "event")));
        // The same id delivered twice must yield one COM-GlobeIntent line, and the empty message
        // after it none.
        service.onMessageReceived(new RemoteMessage(message("m2", "event")));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(List.of("{\"CM_TYPE\":\"gift\",\"CM_ACTION\":\"open\"}", "{\"CM_TYPE\":\"event\",\"CM_ACTION\":\"open\"}"), globeIntents());
        assertEquals(3, ShadowLog.getLogsForTag("Statistic").stream().filter(l -> l.msg.startsWith("cm_message ")).count());
    }

    @Test
    public void theOnlineParamCanKeepMessagingOff() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        // With disable_fcm set before the activity starts, the earlier switch-off must remain in
        // place.
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "disable_fcm", "1");
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }
}
