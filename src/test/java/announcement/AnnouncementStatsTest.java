/*
 * Checks that closing an announcement logs a Statistic line whose type follows the argument.
 */
package announcement;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementStatsTest {

    @Test
    public void closeIsReportedWithItsAnnouncementType() {
        // Type 1 maps to stop_service and 0 to common; each line is searched for on its own, so
        // their order does not matter.
        AnnouncementStats.reportAnnouncementClosed(1);
        AnnouncementStats.reportAnnouncementClosed(0);
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.equals("announcement_close {type=stop_service}")));
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.equals("announcement_close {type=common}")));
    }
}
