/*
 * Measures how long each payment stage takes. A start method records the current time under the
 * stage's action name, and the matching report method computes the elapsed milliseconds and adds a
 * result and an order id. It then sends the event through PayStatisticUtil. Start times share one
 * map keyed by action, so a new start for the same stage overwrites the earlier one. Several
 * stages also remember a pending order id when they start, and their report only fires for that
 * same id, which is then cleared. All timing is switched on or off once, at class load, by an
 * online config flag.
 */
package pay.performance;

import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.TypeUtil;
import com.common.pay.PayStatisticUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付性能打点上报
 */
public class PayPerformanceTracker {

    /**
     * Each event name serves as the key in eventStartTimes and as the "action" value of the sent
     * event.
     */
    public static  String payResultEvent = "pay_result";
    public static  String sendPropertyEvent = "send_property";
    public static  String callPaySdkApiEvent = "call_pay_sdk_api";
    public static  String createOrderPreEvent = "create_order_pre";
    public static  String afterPayEvent = "after_pay";
    public static  String beforePayEvent = "before_pay";
    public static  String orderVerifyEvent = "order_verify";
    public static  String createOrderEvent = "create_order";

    private static String payPerformanceFlagKey = "enable_pay_performance";

    public static String allSceneEvent = "all_scene";

    /**
     * Holds at most one start time per action. Entries are removed once reported.
     */
    private static ConcurrentHashMap<String, Long> eventStartTimes = new ConcurrentHashMap<>();

    /**
     * Read once when the class initializes, with 1 as the default handed to TypeUtil.getInt. Only
     * the value 1 enables tracking.
     */
    private static boolean performanceEnabled = TypeUtil.getInt(BaseActivityHelper.getOnlineConfigParams(payPerformanceFlagKey), 1) == 1;

    /**
     * Set by a successful reportCreateOrder and matched by reportAllScene, not by a start method.
     */
    private static String pendingCreateOrderId = "";

    private static String pendingPayResultOrderId = "";

    private static String pendingVerifyOrderId = "";

    private static String pendingSendOrderId = "";

    private static String pendingAfterPayOrderId = "";

    public static void reportSendProperty(boolean success, String dbOrderId) {
        // Reports only for the id given to startSendProperty. Clearing it afterwards ignores
        // repeat or mismatched calls.
        if (dbOrderId != null && TextUtils.equals(dbOrderId, pendingSendOrderId)) {
            Map<String, Object> extraParams = new HashMap<>();

            if (success) {
                extraParams.put("result", "success");
            } else {
                extraParams.put("result", "failed");
            }
            extraParams.put("dbt_orderId", dbOrderId);
            reportPerformance(sendPropertyEvent, extraParams);
            pendingSendOrderId = "";
        }
    }

    public static void reportCreateOrder(boolean success, String dbOrderId) {
        Map<String, Object> extraParams = new HashMap<>();

        if (success) {
            extraParams.put("result", "success");
            extraParams.put("dbt_orderId", dbOrderId);
            // Remembers the created order, so the later all_scene report can be matched to it.
            pendingCreateOrderId = dbOrderId;
        } else {
            // A failed creation leaves any earlier pending create id in place.
            extraParams.put("result", "failed");
        }
        reportPerformance(createOrderEvent, extraParams);
    }


    private static void recordStartTime(String action) {
        if (performanceEnabled) {
            eventStartTimes.put(action, System.currentTimeMillis());
        }
    }

    public static void reportOrderVerify(boolean success, String dbOrderId) {
        if (dbOrderId != null && TextUtils.equals(dbOrderId, pendingVerifyOrderId)) {
            Map<String, Object> extraParams = new HashMap<>();

            if (success) {
                extraParams.put("result", "success");
            } else {
                extraParams.put("result", "failed");
            }
            extraParams.put("dbt_orderId", dbOrderId);
            reportPerformance(orderVerifyEvent, extraParams);
            pendingVerifyOrderId = "";
        }
    }

    public static void reportCallPaySdkApi(boolean success, String sdkOrderId, String failReason) {
        Map<String, Object> extraParams = new HashMap<>();

        if (success) {
            extraParams.put("result", "success");
        } else {
            extraParams.put("result", "failed");
            // A fail reason is attached only on failure.
            extraParams.put("fail_scene", failReason);
        }
        // The order id is added only when non-empty.
        if (!TextUtils.isEmpty(sdkOrderId)) {
            extraParams.put("dbt_orderId", sdkOrderId);
        }
        reportPerformance(callPaySdkApiEvent, extraParams);
    }

    /**
     * Records the order whose after_pay report will be accepted, then starts its timer.
     */
    public static void startAfterPay(String sdkOrderId) {
        pendingAfterPayOrderId = sdkOrderId;
        recordStartTime(afterPayEvent);
    }

    public static void reportPayResult(boolean success, String sdkOrderId) {
        // Only the id passed to startPayResult is accepted. The pending id is cleared after
        // reporting, so a duplicate result is ignored.
        if (sdkOrderId != null && TextUtils.equals(sdkOrderId, pendingPayResultOrderId)) {
            Map<String, Object> extraParams = new HashMap<>();

            if (success) {
                extraParams.put("result", "success");
            } else {
                extraParams.put("result", "failed");
            }
            extraParams.put("dbt_orderId", sdkOrderId);
            reportPerformance(payResultEvent, extraParams);
            pendingPayResultOrderId = "";
        }
    }

    public static void reportBeforePay(boolean success, String sdkOrderId) {
        Map<String, Object> extraParams = new HashMap<>();

        if (success) {
            extraParams.put("result", "success");

        } else {
            extraParams.put("result", "failed");
        }
        // Unlike the guarded stages, the id is added as given, even when null.
        extraParams.put("dbt_orderId", sdkOrderId);
        reportPerformance(beforePayEvent, extraParams);
    }

    public static void startCreateOrder() {
        recordStartTime(createOrderEvent);
    }


    /**
     * Sends only the action and its duration, with no result or order id.
     */
    public static void reportCreateOrderPre() {
        Map<String, Object> extraParams = new HashMap<>();
        reportPerformance(createOrderPreEvent, extraParams);
    }

    public static void startOrderVerify(String dbOrderId) {
        pendingVerifyOrderId = dbOrderId;
        recordStartTime(orderVerifyEvent);
    }

    public static void startSendProperty(String dbOrderId) {
        pendingSendOrderId = dbOrderId;
        recordStartTime(sendPropertyEvent);
    }

    public static void startCallPaySdkApi() {
        recordStartTime(callPaySdkApiEvent);
    }


    public static void reportAllScene(boolean success, String orderId, String failReason) {
        // The order id is matched against the one recorded by a successful reportCreateOrder, and
        // that id is cleared once reported.
        if (TextUtils.equals(orderId, pendingCreateOrderId)) {
            Map<String, Object> extraParams = new HashMap<>();
            if (success) {
                extraParams.put("result", "success");
            } else {
                extraParams.put("result", "failed");
                extraParams.put("fail_scene", failReason);
            }
            if (!TextUtils.isEmpty(orderId)) {
                extraParams.put("dbt_orderId", orderId);
            }
            reportPerformance(allSceneEvent, extraParams);
            pendingCreateOrderId = "";
        }

    }


    /**
     * all_scene, before_pay and create_order_pre are all timed from this same moment.
     */
    public static void startPayScenes() {
        recordStartTime(allSceneEvent);
        recordStartTime(beforePayEvent);
        recordStartTime(createOrderPreEvent);
    }

    public static void reportAfterPay(boolean success, String sdkOrderId) {
        if (sdkOrderId != null && TextUtils.equals(sdkOrderId, pendingAfterPayOrderId)) {
            Map<String, Object> extraParams = new HashMap<>();
            if (success) {
                extraParams.put("result", "success");
            } else {
                extraParams.put("result", "failed");
            }
            extraParams.put("dbt_orderId", sdkOrderId);
            reportPerformance(afterPayEvent, extraParams);
            pendingAfterPayOrderId = "";
        }

    }

    private static void reportPerformance(String action, Map<String, Object> extraParams) {
        // With tracking off or no recorded start, nothing is sent. A report with no start, or a
        // second report after the entry is removed, is therefore a no-op.
        if (!performanceEnabled || !eventStartTimes.containsKey(action)) {
            return;
        }

        long startTime = eventStartTimes.get(action);
        long endTime = System.currentTimeMillis();

        // Example: a start at 10000 ms and a report at 10320 ms give _duration_ms 320.
        long duration =  endTime - startTime;

        // A zero or negative duration (same millisecond, or a clock set back) is not sent, but the
        // start time is still removed below.
        if (duration > 0) {
            HashMap<String, Object> extraParamsReport = new HashMap<>();
            extraParamsReport.put("action", action);
            extraParamsReport.put("_duration_ms", duration);
            extraParamsReport.putAll(extraParams);
            PayStatisticUtil.payPerformanceEvent(extraParamsReport);
        }

        // Removing the entry means the next report for this action needs a fresh start.
        eventStartTimes.remove(action);
    }

    /**
     * Records the order whose payment result will be accepted, then starts the pay_result timer.
     */
    public static void startPayResult(String orderId) {
        pendingPayResultOrderId = orderId;
        recordStartTime(payResultEvent);
    }
}
