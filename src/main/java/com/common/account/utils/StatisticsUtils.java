package com.common.account.utils;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

/** Reports a login view's event as a statistic event. */
public class StatisticsUtils {

    public static void reportEvent(String eventId) {
        StatisticUtils.onNewEvent(eventId, new HashMap<>());
    }
}
