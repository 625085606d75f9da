package apm.internal.util;

import android.util.Log;

/**
 * APM's log: level 1 is an error, 2 information, anything else debug.
 */
public class ApmLog {

    public static void log(String tag, String msg, int level) {
        if (level == 1) {
            Log.e(tag, msg);
        } else if (level == 2) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
