package analytics;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

/**
 * Reports business events whose params carry their own "bizid". Which events the analytics service
 * takes is switched in the host app; here every event is enabled.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public boolean isEventEnabled(String bizId) {
        return true;
    }

    public void reportEvent(HashMap<String, Object> params) {
        StatisticUtils.onNewEvent(String.valueOf(params.get("bizid")), params);
    }
}
