package common.shared.util;

import java.util.Calendar;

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
     * pushTime ("HH:mm") on the day that lies days after today; a day or more, and the time of
     * day now when pushTime cannot be read.
     */
    public static long nextTriggerMs(int days, String pushTime) {
        Calendar trigger = Calendar.getInstance();
        trigger.add(Calendar.DATE, Math.max(days, 1));
        String[] parts = pushTime == null ? new String[0] : pushTime.split(":");
        if (parts.length == 2) {
            trigger.set(Calendar.HOUR_OF_DAY, parseIntOrDefault(parts[0], trigger.get(Calendar.HOUR_OF_DAY)));
            trigger.set(Calendar.MINUTE, parseIntOrDefault(parts[1], trigger.get(Calendar.MINUTE)));
            trigger.set(Calendar.SECOND, 0);
            trigger.set(Calendar.MILLISECOND, 0);
        }
        return trigger.getTimeInMillis();
    }
}
