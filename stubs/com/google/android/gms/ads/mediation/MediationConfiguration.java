package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/** Stand-in for the Google Mobile Ads SDK (see VersionInfo): one ad unit's settings for an adapter. */
public class MediationConfiguration {
    private final Bundle serverParameters;

    public MediationConfiguration(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
