/*
 * Singleton that sends each mediated-network ad event through StatisticUtils with the placement id
 * and union id, plus one detail value: the creative id for fill, show and click, the code and
 * message for an error, and none for a request.
 */
package com.jh.report;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a mediated network's ad (its placement id, the union ad unit it fills for and the
 * creative) as statistic events: request, fill, error, show and click.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportRequestAd(String id, String unionId) {
        report("ad_request", id, unionId, null);
    }

    public void reportRequestAdScucess(String id, String creativeId, String unionId) {
        report("ad_request_success", id, unionId, creativeId);
    }

    public void reportRequestAdError(String id, int code, String msg, String unionId) {
        // For example, code 3 with message "no fill" gives the detail "3 no fill".
        report("ad_request_error", id, unionId, code + " " + msg);
    }

    public void reportShowAd(String id, String creativeId, String unionId) {
        report("ad_show", id, unionId, creativeId);
    }

    public void reportClickAd(String id, String creativeId, String unionId) {
        report("ad_click", id, unionId, creativeId);
    }

    private void report(String event, String id, String unionId, String detail) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("unionId", unionId);
        // A null detail leaves the key out, so a request event carries only id and unionId; a null
        // creativeId is left out the same way.
        if (detail != null) {
            params.put("detail", detail);
        }
        StatisticUtils.onNewEvent(event, params);
    }
}
