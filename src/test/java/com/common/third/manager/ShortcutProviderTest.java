/*
 * Checks how the game activity handles app shortcuts. An online parameter turns the dynamic
 * shortcuts on or off. Launches carrying a ShortcutAction extra are reported to the Statistic log
 * and routed to the right screen. shortcutEvents pulls the app_shortcut lines from that log, and
 * fromShortcut builds the launch intent the tests start or redeliver the activity with.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.common.activity.FeedbackActivity;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ShortcutProviderTest {

    private static List<String> shortcutEvents() {
        // Keeps only messages starting with "app_shortcut ", in the order they were logged.
        return ShadowLog.getLogsForTag("Statistic").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("app_shortcut ")).collect(Collectors.toList());
    }

    private static Intent fromShortcut(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), BaseAgentAct.class).putExtra("ShortcutAction", action);
    }

    @Test
    public void theOnlineParamSetsTheRetentionAndFeedbackShortcuts() throws Exception {
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "enable_shortcut", "1");
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // Polls up to 50 times at 50 ms, about 2.5 s, because the shortcuts may be published after
        // setup returns.
        for (int i = 0; i < 50 && manager.getDynamicShortcuts().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("sc_feedback", "sc_retention"),
                manager.getDynamicShortcuts().stream().map(ShortcutInfo::getId).sorted().collect(Collectors.toList()));
        SharedPreferencesUtil.getInstance().setStringWithTag("ONLINE_CONFIG", "enable_shortcut", "0");
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        // There is no polling here, so the removal must already be done when setup returns.
        assertTrue(manager.getDynamicShortcuts().isEmpty());
    }

    @Test
    public void shortcutLaunchesAreReportedAndTheFeedbackOneOpensTheFeedbackScreen() {
        // Launched with the retention extra, this counts as the cold launch; the newIntent below
        // delivers the feedback extra to the running activity as the hot one.
        ActivityController<BaseAgentAct> game = Robolectric.buildActivity(BaseAgentAct.class, fromShortcut("retention")).setup();
        game.newIntent(fromShortcut("feedback"));
        Intent feedback = shadowOf((Activity) game.get()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Starts the feedback screen with the very intent the game produced, so the screen sees
        // exactly what the game sent.
        Robolectric.buildActivity(FeedbackActivity.class, feedback).setup();
        assertEquals(List.of("{type=cold, action=retention}", "{type=hot, action=feedback}"),
                shortcutEvents().stream().map(m -> m.substring("app_shortcut ".length())).collect(Collectors.toList()));
    }
}
