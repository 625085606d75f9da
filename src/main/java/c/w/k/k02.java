package c.w.k;

import com.common.common.utils.Logger;

/**
 * The pay module's log lines (the name is the one its callers use); both go to logcat under the
 * caller's tag.
 */
public class k02 {

    public static void GN(String tag, String msg) {
        Logger.LogD(tag, msg);
    }

    public static void IXD(String tag, String msg) {
        Logger.LogE(tag, msg);
    }
}
