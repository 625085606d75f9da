/*
 * Each public method turns one login step into an event id and sends it through StatisticUtils,
 * with the login's name under "type". report builds a new map for each call and adds "detail" only
 * when one is given, so a start event has no detail.
 */
package com.common.account.utils;

import com.common.account.bean.LoginResultBean;
import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

/** Reports each login's start, success and failure as statistic events. */
public class LoginStatistics {

    public static void onLoginStart(String loginName) {
        report("login_start", loginName, null);
    }

    /**
     * result must not be null; its visitor flag picks the detail "visitor" or "account".
     */
    public static void onLoginSuccess(String loginName, LoginResultBean result) {
        report("login_success", loginName, result.isVisitorFlag() ? "visitor" : "account");
    }

    public static void onLoginFail(String loginName, String msg) {
        report("login_fail", loginName, msg);
    }

    private static void report(String event, String loginName, String detail) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", loginName);
        if (detail != null) {
            params.put("detail", detail);
        }
        StatisticUtils.onNewEvent(event, params);
    }
}
