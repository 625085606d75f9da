/*
 * Builds the fields attached to every APM report. One shared instance is created lazily from the
 * context of the first OptionConfig passed to getInstance; later configs are not read.
 * getCommonInfo builds a new map on each call, so "time" is the moment of that call.
 */
package apm.internal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.common.apm.option.OptionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every APM report carries: the app, its version, the device and the time.
 */
public class CommonInfoProvider {

    private static volatile CommonInfoProvider instance;

    private final Context context;

    private CommonInfoProvider(Context context) {
        this.context = context;
    }

    public static CommonInfoProvider getInstance(OptionConfig optionConfig) {
        // Double-checked locking: the volatile field lets a thread that sees it non-null use the
        // instance without taking the lock.
        if (instance == null) {
            synchronized (CommonInfoProvider.class) {
                if (instance == null) {
                    instance = new CommonInfoProvider(optionConfig.getContext());
                }
            }
        }
        return instance;
    }

    public Map<String, Object> getCommonInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("package_name", context.getPackageName());
        // When the package lookup fails, "app_version" is left out of the map instead of being put
        // as null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("app_version", packageInfo.versionName);
        } catch (Exception ignore) {
        }
        // Manufacturer and model joined by an underscore.
        info.put("device", Build.MANUFACTURER + "_" + Build.MODEL);
        info.put("api", Build.VERSION.SDK_INT);
        info.put("time", System.currentTimeMillis());
        return info;
    }
}
