package com.vungle.ads;

import android.util.Log;

/**
 * Stand-in for the Vungle ad SDK (see VungleAds): the privacy settings it is given go to the log.
 */
public class VunglePrivacySettings {

    public static void setGDPRStatus(boolean optedIn, String consentMessageVersion) {
        Log.d("Vungle", "GDPR opted in " + optedIn);
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
        Log.d("Vungle", "COPPA " + isUserCoppa);
    }
}
