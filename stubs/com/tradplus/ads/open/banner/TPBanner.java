package com.tradplus.ads.open.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a banner view. A load fills it with the
 * house ad, a plain coloured block; it counts an impression when it is attached to a window and
 * a click when it is clicked.
 */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private TPAdInfo adInfo;

    public TPBanner(Activity activity) {
        super(activity);
        setOnClickListener(v -> {
            if (listener != null && adInfo != null) {
                listener.onAdClicked(adInfo);
            }
        });
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public boolean isOpenAutoRefresh() {
        return false;
    }

    public void loadAd(String placementId) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            adInfo = TPAdInfo.houseAd(placementId);
            setBackgroundColor(Color.DKGRAY);
            if (listener != null) {
                listener.onAdLoaded(adInfo);
            }
        }, TPAdInfo.LOAD_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && adInfo != null) {
            listener.onAdImpression(adInfo);
        }
    }

    public void onDestroy() {
        listener = null;
        adInfo = null;
    }
}
