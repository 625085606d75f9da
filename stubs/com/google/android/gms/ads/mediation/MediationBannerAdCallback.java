package com.google.android.gms.ads.mediation;

/** Stand-in for the Google Mobile Ads SDK (see VersionInfo): a shown mediated banner's events. */
public interface MediationBannerAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    void onAdClosed();
}
