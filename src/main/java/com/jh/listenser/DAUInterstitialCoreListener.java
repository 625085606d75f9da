package com.jh.listenser;

import com.jh.adapters.DAUAdapter;

/** What an interstitial adapter tells its slot. */
public interface DAUInterstitialCoreListener extends DAUCoreListener {
    void onCloseAd(DAUAdapter adapter);
}
