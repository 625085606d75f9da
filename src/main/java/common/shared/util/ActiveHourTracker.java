package common.shared.util;

import java.util.Calendar;
import java.util.Locale;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * Counts in which hour of the day the app comes to the front, to send churn notifications then.
 */
public class ActiveHourTracker {

    private static final String TAG = "ACTIVE_HOUR";

    public static void recordActive() {
        String key = "h" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.setIntWithTag(TAG, key, prefs.getIntWithTag(TAG, key, 0) + 1);
    }

    /**
     * "HH:00" of the hour with the most visits, or "" before any visit.
     */
    public static String getMostActivePushTime() {
        int best = -1;
        int bestCount = 0;
        for (int hour = 0; hour < 24; hour++) {
            int count = SharedPreferencesUtil.getInstance().getIntWithTag(TAG, "h" + hour, 0);
            if (count > bestCount) {
                best = hour;
                bestCount = count;
            }
        }
        return best < 0 ? "" : String.format(Locale.US, "%02d:00", best);
    }
}
