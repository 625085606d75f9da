package com.jh.utils;

import android.content.Context;

import gdpr.GdprConsentManager;

/**
 * The consent that the ad networks are given, as the GDPR module keeps it.
 */
public class AdsCommonHelper {

    private static final AdsCommonHelper INSTANCE = new AdsCommonHelper();

    public static AdsCommonHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLocationEea(Context ctx) {
        return GdprConsentManager.getInstance().isLocationInEur(ctx);
    }

    public boolean isAllowPersonalAds(Context ctx) {
        return GdprConsentManager.getInstance().getUserConsent(ctx);
    }
}
