/*
 * Base for interstitial platforms: reads the interstitial-only settings from the slot config and
 * passes the close event on to the slot's listener.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/** An interstitial platform. */
public abstract class DAUInterstitialAdapter extends DAUAdapter {

    public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    protected boolean isIntToVideo() {
        // The cast holds because the constructor accepts only a DAUInterstitialConfig.
        return ((DAUInterstitialConfig) adzConfig).intToVideo;
    }

    protected int getVideoToIntDefault() {
        return ((DAUInterstitialConfig) adzConfig).videoToIntDefault;
    }

    /**
     * The cast relies on the listener given at construction, typed DAUInterstitialCoreListener.
     */
    protected void notifyCloseAd() {
        ((DAUInterstitialCoreListener) coreListener).onCloseAd(this);
    }
}
