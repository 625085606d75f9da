/*
 * Holds a TradPlus interstitial or rewarded ad whose request is still running and sets its own
 * listener on that ad, which only records the outcome. On load the ad info is kept and isLoadAds
 * turns true. On failure it asks TradplusInstance to drop the entry under the key it was given.
 * Impression, click, close, reward and video events are ignored here.
 */
package com.jh.adapters;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

/**
 * A bidding load that timed out, kept in TradplusInstance under its key: it listens to the SDK
 * request until it loads, so that a later request can take the loaded ad over.
 */
public class TradplusAds {
    /**
     * Exactly one of tpInterstitial and tpReward is set, by whichever constructor was used; the
     * other stays null.
     */
    private TPInterstitial tpInterstitial;
    private TPReward tpReward;
    /**
     * Volatile, so a write from the load callback is seen by any thread that later reads
     * isLoadAds.
     */
    private volatile boolean loadAds;
    private TPAdInfo adInfo;
    /**
     * Never set by this class; whoever stores the holder sets it through setStartRotaRequestTime.
     */
    private long startRotaRequestTime;

    public TradplusAds(String key, TPInterstitial tpInterstitial) {
        this.tpInterstitial = tpInterstitial;
        tpInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                loaded(tpAdInfo);
            }

            @Override
            public void onAdFailed(TPAdError error) {
                // A failed request leaves nothing to take over, so the entry is removed.
                TradplusInstance.removeTradplusAds(key);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError error) {
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {
            }
        });
    }

    public TradplusAds(String key, TPReward tpReward) {
        this.tpReward = tpReward;
        tpReward.setAdListener(new RewardAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                loaded(tpAdInfo);
            }

            @Override
            public void onAdFailed(TPAdError error) {
                // Same removal as for the interstitial.
                TradplusInstance.removeTradplusAds(key);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdReward(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError error) {
            }
        });
    }

    private void loaded(TPAdInfo tpAdInfo) {
        // adInfo is written before the volatile flag, so a reader that sees loadAds true also sees
        // this adInfo.
        adInfo = tpAdInfo;
        loadAds = true;
    }

    public boolean isLoadAds() {
        return loadAds;
    }

    /**
     * Null until the ad loads.
     */
    public TPAdInfo getAdInfo() {
        return adInfo;
    }

    public TPInterstitial getTpInterstitial() {
        return tpInterstitial;
    }

    public TPReward getTpReward() {
        return tpReward;
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(long startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }
}
