package com.common.pay;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

/**
 * Reports the pay flow's statistic events.
 */
public class PayStatisticUtil {

    public static void payPerformanceEvent(HashMap<String, Object> params) {
        StatisticUtils.onNewEvent("pay_performance", params);
    }
}
