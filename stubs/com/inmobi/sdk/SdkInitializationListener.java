package com.inmobi.sdk;

/** Stand-in for the InMobi ad SDK (see InMobiSdk): how its start ended; null means started. */
public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
