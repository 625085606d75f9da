package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a loaded native ad; the house ad is type 0.
 */
public class TPBaseAd {
    public int getNativeAdType() {
        return 0;
    }
}
