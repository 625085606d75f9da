package base;

import android.content.Context;

import apm.internal.util.ApmUtils;
import apm.internal.util.ReportData;

import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.util.Random;

/**
 * Base of the APM abilities: keeps the options the ability was started with, decides sampling and
 * hands a finished report to the data report interface.
 */
public abstract class AbilityBase {

    private static final Random RANDOM = new Random();

    protected OptionConfig optionConfig;

    /** sampling is a percentage: 100 keeps every event, 0 drops every one. */
    protected static boolean isSampled(int sampling) {
        return RANDOM.nextInt(100) < sampling;
    }

    /** Sends at once on this thread when sync is set, else from a background task. */
    protected static void sendReport(Context context, ReportData reportData, OptionConfig optionConfig, EventDataReportInterface dataReportInterface, boolean sync) {
        Runnable send = () -> dataReportInterface.reportEvent(reportData.getEventId(), reportData.toMap());
        if (sync) {
            send.run();
        } else {
            ApmUtils.execute(send, "apm_report", false);
        }
    }
}
