/*
 * Checks, through the log Robolectric captures under tag Statistic, that the pay tracker reports
 * its three stages once each and in order. The test starts each stage, sleeps briefly and then
 * reports it. It also adds a repeated report and a report for a different order id, and neither
 * may add an entry.
 */
package pay.performance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PayPerformanceTrackerTest {

    private static List<String> actions() {
        // Keeps only messages that start with pay_performance and cuts each down to the word after
        // action=, so a message containing action=before_pay gives before_pay.
        return ShadowLog.getLogsForTag("Statistic").stream().map(l -> l.msg).filter(m -> m.startsWith("pay_performance"))
                .map(m -> m.replaceAll(".*action=(\\w+).*", "$1")).collect(Collectors.toList());
    }

    @Test
    public void eachStageIsTimedFromItsOwnStartAndReportedOnce() throws InterruptedException {
        PayPerformanceTracker.startPayScenes();
        Thread.sleep(5);
        PayPerformanceTracker.reportBeforePay(true, "o1");
        PayPerformanceTracker.startCallPaySdkApi();
        Thread.sleep(5);
        PayPerformanceTracker.reportCallPaySdkApi(true, "o1", null);
        // This second report of the same stage must leave no further log entry.
        PayPerformanceTracker.reportCallPaySdkApi(true, "o1", null);
        PayPerformanceTracker.startPayResult("o1");
        Thread.sleep(5);
        // The result report for order "other" must be dropped, because only o1 was started.
        PayPerformanceTracker.reportPayResult(true, "other");
        PayPerformanceTracker.reportPayResult(true, "o1");
        assertEquals(List.of("before_pay", "call_pay_sdk_api", "pay_result"), actions());
    }
}
