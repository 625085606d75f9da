/*
 * TPNative here calls onAdLoaded on the main looper, delayed.
 */
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a native ad's events.
 */
public interface NativeAdListener {
    void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd);

    void onAdLoadFailed(TPAdError error);

    void onAdImpression(TPAdInfo tpAdInfo);

    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdClosed(TPAdInfo tpAdInfo);

    void onAdShowFailed(TPAdError error, TPAdInfo tpAdInfo);

    void onAdVideoStart(TPAdInfo tpAdInfo);

    void onAdVideoEnd(TPAdInfo tpAdInfo);
}
