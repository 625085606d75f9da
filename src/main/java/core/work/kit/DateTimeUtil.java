package core.work.kit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * The local day of ms, such as "2026-12-24".
     */
    public static String formatDay(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }

    /**
     * Part index of a range such as "22:00-08:00", trimmed; null when the range has no such part.
     */
    public static String splitTimeRange(String range, int index) {
        if (range == null) {
            return null;
        }
        String[] parts = range.split("-");
        return index < parts.length ? parts[index].trim() : null;
    }
}
