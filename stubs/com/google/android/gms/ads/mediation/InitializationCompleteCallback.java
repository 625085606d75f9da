package com.google.android.gms.ads.mediation;

/** Stand-in for the Google Mobile Ads SDK (see VersionInfo): how an adapter's start ended. */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
