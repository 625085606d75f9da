/*
 * Shows a TradPlus native ad in a banner slot. `startRequestAd` reads an app key and placement id
 * from `adPlatConfig.adIdVals`. It needs the shared TradPlus SDK to be initialised already, and
 * otherwise starts init and reports no request. It then loads a `TPNative` whose listener forwards
 * impressions, clicks, load results and show errors to the base banner notifications. A successful
 * load stores a per-impression price in `ecpm`, which `getSDKPrice` returns. `startShowAd` turns
 * the loaded ad into a `NativeBannerView`, lets TradPlus show it inside `bannerLayout` and adds
 * that layout, and `onFinishClearCache` destroys the ad and detaches the layout.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.ViewTagHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TradplusNativeBannerAdapter extends DAUBannerAdapter {

    public static final int ADPLAT_ID = 885;
    /**
     * Platform id for the C2S variant, 885 + 6 = 891.
     */
    public static final int ADPLAT_C2S_ID = ADPLAT_ID + 6;

    private static final String TRADPLUS_ADX = "Adx";
    private TPNative tpNative;

    /**
     * Container handed to TradPlus `showAd` and added to the banner; kept so `onFinishClearCache`
     * can empty it and remove it from its parent.
     */
    private RelativeLayout bannerLayout;
    /**
     * Price of one impression, the TradPlus eCPM divided by 1000; reset before each load so a
     * request that never loads reports 0.
     */
    private double ecpm = 0;

    public TradplusNativeBannerAdapter(ViewGroup viewGroup, Context context,
                                       DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener bannerCoreListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, bannerCoreListener);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // `adIdVals` is read as "appkey,pid"; with fewer than two comma-separated parts no request
        // is made, and parts after the second are ignored.
        String[] ids = adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appkey = ids[0];
        String pid = ids[1];
        log("appkey : " + appkey);
        log("pid : " + pid);


        // `ctx` is used as an `Activity` here and for `TPNative`; a finishing activity stops the
        // request.
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not yet initialised, init starts without a callback and this request
        // returns false; a later request finds the SDK ready and loads.
        if (!TradPlusInitManager.getInstance().isInit()){
            TradPlusInitManager.getInstance().initSDK(ctx, appkey, null);
            return false;
        }

        log("start load");
        ecpm = 0;
        tpNative = new TPNative((Activity) ctx, pid);
        tpNative.setAdListener(new NativeAdListener() {

            @Override
            public void onAdImpression(TPAdInfo tpNativeAdInfo) {
                log(" onAdImpression ");
                // The show is reported from the SDK's impression callback, not from `startShowAd`.
                notifyShowAd();
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpNativeAdInfo) {
                log(" onAdVideoStart ");

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpNativeAdInfo) {
                log(" onAdVideoEnd ");

            }

            @Override
            public void onAdClicked(TPAdInfo tpNativeAdInfo) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    if (tpAdInfo == null) {
                        notifyRequestAdFail("");
                        return;
                    }
                    log(" onAdLoaded" + " adSourceName " + tpAdInfo.adSourceName
                            + " adSourceId " + tpAdInfo.adSourceId
                            + " ecpm " + tpAdInfo.ecpm
                            + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork
                            + " networkType " + tpAdInfo.networkType
                    );
                    // An eCPM string that can't be parsed counts as 0; for example "2.5" gives 2.5
                    // / 1000 = 0.0025 per impression.
                    double priceDouble = ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0);
                    ecpm = priceDouble / 1000;
                    // In bidding a load without a positive price is reported as a failure, because
                    // the bid needs a price; outside bidding success is reported without a price.
                    if (isBidding()) {
                        if (ecpm > 0) {
                            notifyRequestAdSuccess(ecpm);
                        } else {
                            notifyRequestAdFail("");
                        }

                    } else {
                        notifyRequestAdSuccess();
                    }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                    String msg = " onAdLoadFailed 请求失败"
                            + " code:" + tpAdError.getErrorCode()
                            + " msg " + tpAdError.getErrorMsg();
                    log(msg);
                    notifyRequestAdFail(msg);

            }

            @Override
            public void onAdClosed(TPAdInfo tpNativeAdInfo) {
                log(" onAdClosed ");
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                log(" onAdShowFailed " + tpAdError.getErrorMsg());
                notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
            }
        });
        // True only means the load was started; its outcome arrives through the listener set
        // above.
        tpNative.loadAd();

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Building and attaching views happens on the UI thread.
                renderBannerView();
            }
        });
    }

    /**
     * Walks from `TPNative` to the custom native ad, its base ad and its view data, and returns
     * without any notification if a step is missing. The values are logged, a `NativeBannerView`
     * is rendered from title, subtitle, call-to-action and media view, and the result is shown
     * through TradPlus.
     */
    private void renderBannerView() {
        log(" renderBannerView");
        if (tpNative == null) {
            return;
        }
        TPCustomNativeAd tpCustomNativeAd = tpNative.getNativeAd();

        log("tpNative getNativeAd " + tpCustomNativeAd);
        if (tpCustomNativeAd == null) {
            return;
        }
        TPBaseAd tpBaseAd = tpCustomNativeAd.getNativeAd();
        log("tpCustomNativeAd getNativeAd " + tpBaseAd);
        if (tpBaseAd == null) {
            return;
        }
        log("tpBaseAd getNativeAdType " + tpBaseAd.getNativeAdType());
        TPNativeAdView tpNativeAdView = tpCustomNativeAd.getNativeAdView();

        log("tpCustomNativeAd getNativeAdView " + tpNativeAdView);
        if (tpNativeAdView == null){
            return;
        }
        log("getTitle " + tpNativeAdView.getTitle());
        log("getSubTitle " + tpNativeAdView.getSubTitle());
        log("getCallToAction " + tpNativeAdView.getCallToAction());
        log("getMediaView " + tpNativeAdView.getMediaView());
        log("getMainImage " + tpNativeAdView.getMainImage());
        log("getMainImageUrl " + tpNativeAdView.getMainImageUrl());
        log("getAdChoiceUrl " + tpNativeAdView.getAdChoiceUrl());
        log("getAdChoiceImage " + tpNativeAdView.getAdChoiceImage());
        log("getAdChoiceView " + tpNativeAdView.getAdChoiceView());
        log("getAspectRatio " + tpNativeAdView.getAspectRatio());
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        // The view is built inside a fresh `RelativeLayout` from the ad's own title, subtitle,
        // call-to-action text and media view.
        new NativeBannerView
                .Builder()
                .setRenderType(1)
                .setNativeAdLayout(relativeLayout)
                .setMediaView(tpNativeAdView.getMediaView())

                .setTitle(tpNativeAdView.getTitle())
                .setDesc(tpNativeAdView.getSubTitle())
                .setCtaText(tpNativeAdView.getCallToAction())
                .setMediaLayoutType(3)
                .setFixType(1)
                .setRatio(1.9138756F)
                .build(ctx)
                .render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderFail(String msg) {

                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        log("onRenderSuccess");
                        // A new layout is made on each successful render, replacing the earlier
                        // reference.
                        bannerLayout = new RelativeLayout(ctx);
                        // TradPlus shows the ad in `bannerLayout` using the view returned by
                        // `createAdLayoutView`. There the media view is added to the click views,
                        // and the rendered title, description and call-to-action views are
                        // registered.
                        tpCustomNativeAd.showAd(bannerLayout,new TPNativeAdRender(){
                            @Override
                            public ViewGroup createAdLayoutView() {
                                log("createAdLayoutView");
                                getClickViews().add(tpNativeAdView.getMediaView());
                                setTitleView(nativeBannerView.getTitleView(),true );
                                setSubTitleView(nativeBannerView.getDescView(),true);
                                setCallToActionView(nativeBannerView.getCallToActionView(),true);
                                return nativeBannerView;
                            }
                        },"");

                        log("addAdView");
                        // The layout is added to the banner after `showAd` has placed the ad
                        // inside it.
                        addAdView(bannerLayout);
                    }
                });
    }
    /**
     * Returns the stored `ecpm`, or 0 when it is not positive.
     */
    @Override
    public double getSDKPrice() {
        double price = 0;
        if (ecpm > 0) {
            price = ecpm;
        }
        return price;
    }
    /**
     * Destroys the native ad, then empties `bannerLayout` and removes it from its parent view.
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (tpNative!=null){
            tpNative.onDestroy();
        }
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            if (bannerLayout.getParent() != null) {
                ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
            }
        }
    }
    /**
     * The log prefix names the C2S variant when `isBidding()` is true.
     */
    private void log(String msg) {
        msg =  isBidding() ? adPlatConfig.platId + "------Tradplus C2S NativeBanner " + msg :adPlatConfig.platId + "------Tradplus NativeBanner " + msg;
        DAULogger.LogDByDebug(msg);

    }

}
