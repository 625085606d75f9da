package com.tradplus.ads.open.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a native ad. A load is filled with the
 * house ad (a title, a text, a button word and a coloured media block).
 */
public class TPNative {
    private final Activity activity;
    private final String placementId;
    private NativeAdListener listener;
    private TPCustomNativeAd nativeAd;

    public TPNative(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            TPAdInfo info = TPAdInfo.houseAd(placementId);
            nativeAd = new TPCustomNativeAd(activity, info, new TPBaseAd(), listener);
            if (listener != null) {
                listener.onAdLoaded(info, nativeAd.getNativeAd());
            }
        }, TPAdInfo.LOAD_MILLIS);
    }

    public TPCustomNativeAd getNativeAd() {
        return nativeAd;
    }

    public void onDestroy() {
        listener = null;
        nativeAd = null;
    }
}
