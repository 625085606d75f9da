/*
 * Singleton that picks an adapter for a slot by the config's class and the platform id, registers
 * the network's virtual ids for bidding reports, starts the load, and acts as the listener for
 * every adapter it creates. Load results are only logged, except that a loaded banner is shown at
 * once; closing an interstitial or video clears that adapter's cache. Nothing is kept per slot, so
 * the caller must hold the returned adapter to show it later.
 */
package com.jh.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdapter;
import com.jh.adapters.TradplusBannerAdapter;
import com.jh.adapters.TradplusC2SInterAdapter;
import com.jh.adapters.TradplusC2SVideoAdapter;
import com.jh.adapters.TradplusInterAdapter;
import com.jh.adapters.TradplusNativeBannerAdapter;
import com.jh.adapters.TradplusVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;

/**
 * Runs the game's ad slots. load builds the adapter of the slot's platform by its id (the
 * TradPlus banner, native banner, interstitial and rewarded video, each as a waterfall or as a
 * bidding platform) and loads it; a banner shows once loaded, an interstitial or a video when the
 * game calls show with the adapter that load returned. Every adapter event is logged under "DAU-Debug".
 */
public class DAUAdsController implements DAUBannerCoreListener, DAUInterstitialCoreListener, DAUVideoCoreListener {
    private static final DAUAdsController INSTANCE = new DAUAdsController();

    public static DAUAdsController getInstance() {
        return INSTANCE;
    }

    /** The adapter that loads, or null when the platform has none for this kind of slot. */
    public DAUAdapter load(Activity activity, ViewGroup rootView, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig platConfig) {
        int platId = platConfig.platId;
        // True only for the two banner bidding ids; the value is passed to handle, which decides
        // whether the load counts as a bid.
        boolean bidding = platId == TradplusBannerAdapter.ADPLAT_C2S_ID || platId == TradplusNativeBannerAdapter.ADPLAT_C2S_ID;
        DAUAdapter adapter = null;
        // The config's class alone picks the family; a config of any other class leaves adapter
        // null.
        if (adzConfig instanceof DAUBannerConfig) {
            DAUBannerConfig banner = (DAUBannerConfig) adzConfig;
            // A banner platform's waterfall and bidding ids share one adapter class.
            if (platId == TradplusBannerAdapter.ADPLAT_ID || platId == TradplusBannerAdapter.ADPLAT_C2S_ID) {
                adapter = new TradplusBannerAdapter(rootView, activity, banner, platConfig, this);
            } else if (platId == TradplusNativeBannerAdapter.ADPLAT_ID || platId == TradplusNativeBannerAdapter.ADPLAT_C2S_ID) {
                adapter = new TradplusNativeBannerAdapter(rootView, activity, banner, platConfig, this);
            }
        } else if (adzConfig instanceof DAUInterstitialConfig) {
            DAUInterstitialConfig inter = (DAUInterstitialConfig) adzConfig;
            // Interstitial and video have separate adapter classes for the waterfall id and the
            // bidding id.
            if (platId == TradplusInterAdapter.ADPLAT_ID) {
                adapter = new TradplusInterAdapter(activity, inter, platConfig, this);
            } else if (platId == TradplusC2SInterAdapter.ADPLAT_C2S_ID) {
                adapter = new TradplusC2SInterAdapter(activity, inter, platConfig, this);
            }
        } else if (adzConfig instanceof DAUVideoConfig) {
            DAUVideoConfig video = (DAUVideoConfig) adzConfig;
            if (platId == TradplusVideoAdapter.ADPLAT_ID) {
                adapter = new TradplusVideoAdapter(activity, video, platConfig, this);
            } else if (platId == TradplusC2SVideoAdapter.ADPLAT_C2S_ID) {
                adapter = new TradplusC2SVideoAdapter(activity, video, platConfig, this);
            }
        }
        // An id with no match for this kind of slot is logged and returns null without any load.
        if (adapter == null) {
            log(adzConfig.adzCode + " no adapter for platform " + platId);
            return null;
        }
        // adIdVals is "appKey,placementId"; for example "k1,p9" gives ids[1] = "p9", under which
        // the virtual ids are registered. A value with no comma registers nothing.
        String[] ids = platConfig.adIdVals.split(",");
        if (ids.length > 1) {
            // Registration comes before handle, so it is in place before the load starts.
            BiddingReportManager.getInstance().setTpVirIds(ids[1], platConfig.virIds);
        }
        adapter.handle(bidding);
        return adapter;
    }

    /** Shows the interstitial or video that load returned; false when it is not ready. */
    public boolean show(DAUAdapter adapter) {
        // Only a success notification sets isLoaded, so an adapter that failed or timed out
        // returns false here.
        if (!adapter.isLoaded()) {
            return false;
        }
        adapter.startShowAd();
        return true;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug("DAUAdsController " + msg);
    }

    private String name(DAUAdapter adapter) {
        // The key is the platform id, slot code and slot type joined by underscores.
        return adapter.getPlatAdzCodeAdzTypeKey();
    }

    @Override
    public void onReceiveAdSuccess(DAUAdapter adapter) {
        log(name(adapter) + " loaded");
        // Banners show as soon as they load; interstitials and videos wait for the game's show
        // call.
        if (adapter instanceof TradplusBannerAdapter || adapter instanceof TradplusNativeBannerAdapter) {
            adapter.startShowAd();
        }
    }

    @Override
    public void onReceiveAdFailed(DAUAdapter adapter, String error) {
        log(name(adapter) + " failed " + error);
    }

    @Override
    public void onShowAd(DAUAdapter adapter) {
        log(name(adapter) + " shown");
    }

    @Override
    public void onShowAdError(DAUAdapter adapter, int code, String msg) {
        log(name(adapter) + " show failed " + code + " " + msg);
    }

    @Override
    public void onClickAd(DAUAdapter adapter) {
        log(name(adapter) + " clicked");
    }

    @Override
    public void onCloseAd(DAUAdapter adapter) {
        log(name(adapter) + " closed");
        // The adapter clears its cache once the ad closes.
        adapter.onFinishClearCache();
    }

    @Override
    public void onVideoStarted(DAUAdapter adapter) {
        log(name(adapter) + " video started");
    }

    @Override
    public void onVideoCompleted(DAUAdapter adapter) {
        log(name(adapter) + " video completed");
    }

    @Override
    public void onVideoRewarded(DAUAdapter adapter, String reward) {
        log(name(adapter) + " rewarded " + reward);
    }

    @Override
    public void onCloseVideoAd(DAUAdapter adapter) {
        log(name(adapter) + " video closed");
        // Video clears its cache on close, just as an interstitial does in onCloseAd.
        adapter.onFinishClearCache();
    }
}
