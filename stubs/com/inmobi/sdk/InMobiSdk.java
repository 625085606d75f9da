package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the InMobi ad SDK (AAR only, not served here): it starts at once, offline, for any
 * account id that is not empty; the consent it is given goes to the log.
 */
public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    public static String getVersion() {
        return "10.8.3";
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        android.util.Log.d("InMobi", "consent " + consent);
        listener.onInitializationComplete(accountId == null || accountId.isEmpty() ? new Error("account id empty") : null);
    }
}
