package common.shared.util;

import com.common.localnotify.LocalNotifyPolicyStore;

import core.work.kit.DateTimeUtil;

public class NotifyTimeUtils {

    public static int parseIntOrDefault(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static String splitSegment(String range, int index) {
        return DateTimeUtil.splitTimeRange(range, index);
    }

    /**
     * The first pushTime ("HH:mm") after now moved on by days less one (at least 0), so a one-day
     * cycle fires at the next pushTime.
     */
    public static long nextTriggerMs(int days, String pushTime) {
        long base = System.currentTimeMillis() + (Math.max(days, 1) - 1) * 24L * 60 * 60 * 1000;
        return LocalNotifyPolicyStore.nextTriggerAt(pushTime, base);
    }
}
