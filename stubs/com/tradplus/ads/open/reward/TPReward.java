package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a rewarded video. A load is filled with the
 * house ad; showing it counts an impression, and the house ad rewards and closes at once.
 */
public class TPReward {
    private final String placementId;
    private RewardAdListener listener;
    private TPAdInfo adInfo;

    public TPReward(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            adInfo = TPAdInfo.houseAd(placementId);
            if (listener != null) {
                listener.onAdLoaded(adInfo);
            }
        }, TPAdInfo.LOAD_MILLIS);
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public void showAd(Activity activity, String sceneId) {
        TPAdInfo shown = adInfo;
        adInfo = null;
        if (listener != null && shown != null) {
            listener.onAdImpression(shown);
            listener.onAdReward(shown);
            listener.onAdClosed(shown);
        }
    }

    public void onDestroy() {
        listener = null;
        adInfo = null;
    }
}
