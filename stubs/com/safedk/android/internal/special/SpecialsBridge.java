package com.safedk.android.internal.special;

import com.inmobi.ads.InMobiNative;

/**
 * Stand-in for the SafeDK SDK (no served artifact): its bridge passes an ad click on to the ad SDK.
 */
public class SpecialsBridge {
    public static void nativeAdEventListenerOnAdClicked(InMobiNative ad) {
        ad.reportAdClickAndOpenLandingPage();
    }
}
