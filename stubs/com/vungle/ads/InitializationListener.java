package com.vungle.ads;

/**
 * Stand-in for the Vungle ad SDK (see VungleAds): told how its start ended.
 */
public interface InitializationListener {

    void onSuccess();

    void onError(VungleError error);
}
