package com.tradplus.ads.open;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TradPlus ad SDK, which is not served here: it starts at once, offline, and the
 * privacy settings it is given go to the log.
 */
public class TradPlusSdk {

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static TradPlusInitListener initListener;

    public static void setGDPRDataCollection(Context context, int level) {
        Log.d("TradPlus", "GDPR data collection " + level);
    }

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean ageRestricted) {
        Log.d("TradPlus", "COPPA " + ageRestricted);
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }
}
