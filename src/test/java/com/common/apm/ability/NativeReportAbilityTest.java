/*
 * Checks the Statistic log lines written by NativeReportAbility. Without the native library, a
 * load failure must already be logged as apm_anr_collect_fail with code=1 and so_load_failed
 * before the test calls anything. A reported native crash must appear as apm_crash_native with the
 * thread and the native frame lines.
 */
package com.common.apm.ability;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeReportAbilityTest {

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void startWithoutTheNativeLibraryReportsTheLoadFailure() {
        assertTrue(logged("apm_anr_collect_fail"));
        assertTrue(logged("code=1"));
        assertTrue(logged("so_load_failed"));
    }

    @Test
    public void nativeCrashIsReportedWithItsThreadAndNativeFrames() throws InterruptedException {
        // For id 77 the report is expected to contain "#main(77)", and the frame line from the
        // stack text followed by a newline.
        NativeReportAbility.onNativeCrash(77, "signal 11\n  #00 pc 0001 libgame.so", "", "GLThread", true);
        // The report may be written later, so the check polls every 100 ms, up to 50 times.
        for (int i = 0; i < 50 && !logged("apm_crash_native"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("apm_crash_native"));
        assertTrue(logged("#main(77)"));
        assertTrue(logged("#00 pc 0001 libgame.so\n"));
    }
}
