/*
 * Keeps process-wide sampling state in static fields. init stores the enabled flag and the
 * callback, then draws once whether this run is sampled and records the time of a hit. log and
 * reportEvent forward to the callback, and they drop their input while no callback is set, so
 * calls made before init are lost.
 */
package app.prilalin;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Random;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CmwmSampler {
    public static boolean enabled = false;
    public static long sampleTime = 0L;
    public static boolean sampled = false;// 采样结果

    private static CmwmCallback callback;

    public static void reportEvent(HashMap<String, Object> params) {
        if (callback != null) {
            callback.onEvent(params);
        }
    }

    private static boolean isSampled(String samplingRate) {
        // A rate of N gives a 1-in-N chance. For example, "2.5" rounds up to 3, so nextInt(3)
        // returns 0 about a third of the time, while "1" always hits and "0" or bad text never
        // does.
        int intSamplingRate = parseSamplingRate(samplingRate, 0);
        if (intSamplingRate > 0) {
            Random random = new Random();
            return random.nextInt(intSamplingRate) == 0;
        }
        return false;
    }

    /**
     * 运行周期初始化
     */
    public static void init(boolean enable, String samplingRate, CmwmCallback callback1) {
        enabled = enable;
        // The callback is stored before the first log call so that the init message can reach it.
        callback = callback1;
        log("初始化CMWorkManager, samplingRate:" + samplingRate);

        // 判断采样结果
        boolean isSampled = isSampled(samplingRate);
        if (isSampled) {
            sampleTime = System.currentTimeMillis();
            log("命中采样率");
        }
        sampled = isSampled;
    }

    public static void log(String message) {
        if (callback != null) {
            callback.onLog("cmwm-", message);
        }
    }

    /**
     * Fractions round up, and null, empty or unparseable text falls back to defaultValue.
     */
    private static int parseSamplingRate(String samplingRate, int defaultValue) {
        if (!TextUtils.isEmpty(samplingRate)) {
            try {
                return (int) Math.ceil(Double.parseDouble(samplingRate));
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }
}
