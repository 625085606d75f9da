package com.common.common.utils;

import java.util.Map;

/**
 * Reports the SDK's statistic events. The analytics service that receives them lives in the host
 * app; here each event goes to the log under the tag "Statistic".
 */
public class StatisticUtils {

    public static void onNewEvent(String eventId, Map<String, Object> params) {
        Logger.LogD("Statistic", eventId + " " + params);
    }
}
