package analytics;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

/**
 * Reports a named event with its properties; level is the report's priority, which the analytics
 * service in the host app uses. Here the event goes on through StatisticUtils.
 */
public class Analytics {

    public static void reportEvent(String eventId, HashMap<String, Object> properties, int level) {
        StatisticUtils.onNewEvent(eventId, properties);
    }
}
