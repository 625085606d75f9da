package com.tradplus.ads.mgr.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): a loaded native ad. showAd puts the app's
 * layout into the container, counts an impression and a click on each click view.
 */
public class TPCustomNativeAd {
    private final TPAdInfo adInfo;
    private final TPBaseAd baseAd;
    private final TPNativeAdView adView = new TPNativeAdView();
    private final NativeAdListener listener;

    public TPCustomNativeAd(Context context, TPAdInfo adInfo, TPBaseAd baseAd, NativeAdListener listener) {
        this.adInfo = adInfo;
        this.baseAd = baseAd;
        this.listener = listener;
        View media = new View(context);
        media.setBackgroundColor(Color.DKGRAY);
        adView.setTitle("Ad");
        adView.setSubTitle("House ad");
        adView.setCallToAction("Open");
        adView.setMediaView(media);
    }

    public TPBaseAd getNativeAd() {
        return baseAd;
    }

    public TPNativeAdView getNativeAdView() {
        return adView;
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        // The layout is added as the render made it; this stub fills none of its views with the
        // ad's title or text, where TradPlus binds them.
        ViewGroup layout = render.createAdLayoutView();
        container.addView(layout);
        for (View view : render.getClickViews()) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
            });
        }
        if (listener != null) {
            listener.onAdImpression(adInfo);
        }
    }
}
