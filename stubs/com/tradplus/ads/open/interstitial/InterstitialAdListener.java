/*
 * TPInterstitial here calls only onAdLoaded, onAdImpression and onAdClosed.
 */
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): an interstitial's events.
 */
public interface InterstitialAdListener {
    void onAdLoaded(TPAdInfo tpAdInfo);

    void onAdFailed(TPAdError error);

    void onAdImpression(TPAdInfo tpAdInfo);

    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdClosed(TPAdInfo tpAdInfo);

    void onAdVideoError(TPAdInfo tpAdInfo, TPAdError error);

    void onAdVideoStart(TPAdInfo tpAdInfo);

    void onAdVideoEnd(TPAdInfo tpAdInfo);
}
