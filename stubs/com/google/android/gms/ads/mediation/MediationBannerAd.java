package com.google.android.gms.ads.mediation;

import android.view.View;

/** Stand-in for the Google Mobile Ads SDK (see VersionInfo): a loaded mediated banner. */
public interface MediationBannerAd {
    View getView();
}
