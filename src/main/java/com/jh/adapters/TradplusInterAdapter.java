/*
 * Connects a TradPlus interstitial placement to the DAU interstitial adapter base class.
 * startRequestAd reads "appkey,pid" and starts the SDK. On success it builds a new TPInterstitial
 * with an inline listener, resetting ecpm and adNetWorkName each time. onAdLoaded turns the SDK
 * ecpm into a per-impression price held in ecpm and exposed through getSDKPrice, applies a floor
 * guard and notifies success. No instance is kept across a timeout: load results that arrive after
 * isTimeOut is set are ignored.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ViewTagHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.TradplusReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

public class TradplusInterAdapter extends DAUInterstitialAdapter {
    public final static int ADPLAT_ID = 744;// 平台id常量
    private static final String TAG = "------Tradplus Inter ";
    private String mPid;
    /**
     * Per-impression price of the current load, reset to 0 at every successful init and set in
     * onAdLoaded.
     */
    private double ecpm = 0.0;
    /**
     * Changes only when getFloorPrice lifts a price for network "1" or "2"; otherwise it stays
     * empty.
     */
    private String adNetWorkName = "";
    private String childPlacementId;
    private TPInterstitial tpInterstitial;

    public TradplusInterAdapter(Context context, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlat, DAUInterstitialCoreListener listener) {
        super(context, config, adPlat, listener);
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    protected int getMediationType() {
        return 6;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return tpInterstitial != null && tpInterstitial.isReady();
    }

    @Override
    public double getSDKPrice() {
        // Negative values and NaN both report as 0, since neither passes the greater-than test.
        return ecpm > 0 ? ecpm : 0;
    }

    private void log(String content) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + content);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The SDK object is released and dropped, so isLoaded reads false until the next load.
        if (tpInterstitial != null) {
            tpInterstitial.onDestroy();
            tpInterstitial = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals must hold at least "appkey,pid"; both parts are checked for emptiness before
        // the context.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appkey = ids[0];
        String pid = ids[1];
        log("appkey : " + appkey);
        log("pid : " + pid);
        mPid = pid;
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        TradPlusInitManager.getInstance().initSDK(ctx, appkey, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("start load");
                // Clearing these first keeps the price and network name of a previous load from
                // leaking into this one.
                ecpm = 0.0;
                adNetWorkName = "";
                tpInterstitial = new TPInterstitial((Activity) ctx, pid);
                tpInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        // Results are dropped after a timeout or once the Activity is finishing,
                        // so nothing is reported for them.
                        if (isTimeOut) {
                            return;
                        }

                        if (ctx == null || ((Activity) ctx).isFinishing()) { //如果Activity销毁就不走加载成功回调
                            return;
                        }

                        if (tpAdInfo == null) {
                            notifyRequestAdFail("");
                            return;
                        }
                        log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId + " ecpm " + tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork + " networkType " + tpAdInfo.networkType);
                        // Takes the higher of the SDK ecpm and the stored child price, then
                        // divides by 1000. For example ecpm "8" with no child price gives 0.008.
                        double price = Math.max(ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0d), getChildPrice(tpAdInfo));
                        ecpm = price / 1000d;
                        childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                        // The report flags are set before the floor check and before success is
                        // announced.
                        setWFPlatformId(tpAdInfo.adSourceName);
                        // The check uses adPlatConfig.price, but the returned floor is floorPrice
                        // when bidding. For example, with price 0.5 and no bidding, 0.3 from
                        // network "1" becomes 0.5.
                        if (ecpm <= adPlatConfig.price) {
                            ecpm = getFloorPrice(tpAdInfo.adNetworkId, ecpm);
                        }
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdFailed(TPAdError tpAdError) {
                        if (isTimeOut) {
                            return;
                        }
                        if (ctx == null || ((Activity) ctx).isFinishing()) { //如果Activity销毁就不走加载失败回调
                            return;
                        }
                        String error = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
                        log(error);
                        // The request report is sent before the failure notification, whatever the
                        // ad source.
                        reportRequestAd();
                        notifyRequestAdFail(error);
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        log("onAdImpression");
                        notifyShowAd();
                        // Same per-thousand conversion as on load, falling back to getAdPrice when
                        // the SDK gives no positive ecpm.
                        double ad_price = ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0d);
                        double adSdkPrice = ad_price / 1000d;
                        if (!(adSdkPrice > 0)) {
                            adSdkPrice = getAdPrice(); //兼容c2s单价获取不到的问题, 用返回的过滤单价
                        }
                        reportAdRevenue(tpAdInfo, adSdkPrice);

                    }

                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        log("onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        log("onAdClosed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                        log("onAdVideoError");
                        notifyShowAdError(tpAdError.getErrorCode(),tpAdError.getErrorMsg());
                    }

                    @Override
                    public void onAdVideoStart(TPAdInfo tpAdInfo) {

                    }

                    @Override
                    public void onAdVideoEnd(TPAdInfo tpAdInfo) {

                    }
                });
                // The union request and rota time are recorded before loadAd, so they precede any
                // callback.
                reportUnionRequest();
                setRotaRequestTime();
                tpInterstitial.loadAd();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });


        return true;
    }

    private void setWFPlatformId(String adSourceName) {
        // For main TradPlus networks the request is reported here on load; for other sources only
        // the flag is cleared.
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // A finishing Activity skips both the bid-price save and the show.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tpInterstitial != null && tpInterstitial.isReady()) {
                    log(" showInterstitial ");
                    tpInterstitial.showAd((Activity) ctx, "");
                }
            }
        });
    }

    private double getFloorPrice(String networkId, double price) {
        // The floor is the base floorPrice when bidding, otherwise this platform's configured
        // price.
        double floorPrice = isBidding() ? this.floorPrice : adPlatConfig.price;
        // Networks "2" and "1" report the original price as a filled-value event and are raised to
        // the floor; other networks keep their price.
        if ("2".equalsIgnoreCase(networkId) || "1".equalsIgnoreCase(networkId)) { // 保护
            reportFilledValueEvent(networkId, childPlacementId, price);
            adNetWorkName = networkId;
            return floorPrice;
        }
        return price;
    }

    private double getChildPrice(TPAdInfo adInfo) {
        // Only network id "2" has a stored child price, found by child placement id and mPid;
        // others give 0.
        if ("2".equalsIgnoreCase(adInfo.adNetworkId)) {
            String childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(adInfo, adzConfig.adzType);
            return TradplusReportManager.getInstance().getChildPrice(childPlacementId, mPid);
        } else {
            return 0d;
        }
    }

    public void reportAdRevenue(TPAdInfo tpAdInfo, double revenueValue) {
        if (tpAdInfo == null) {
            return;
        }
        // Non-positive revenue is skipped, and so is NaN.
        if (!(revenueValue > 0)) return;
        
        String adSourceName = tpAdInfo.adSourceName;
    
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean;
        // Beyond the video fields, the bean records whether this interstitial is shown as a video
        // (1 or -1) and getVideoToIntDefault().
        adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(revenueValue, adPlatConfig.platId,
                adzConfig.adzCode, adSourceName,
                isIntToVideo() ? 1 : -1, getVideoToIntDefault());
        adsRevenueBean.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
        adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
        adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
        ReportAppPurchaseManager.getInstance().reportTradplusAppPurchase(adsRevenueBean);

        // Scaled by one million before it becomes a string; for example 0.008 becomes 8000.
        double noDividePrice = revenueValue * 1000000d;
        String price = ViewTagHelper.doubleToString(noDividePrice);
        
        // Main networks report through reportAdvPrice. "Max" sources skip the per-child report,
        // and all others report against their child placement id. The union price is always sent.
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)) {
            reportAdvPrice(price, 1);
        } else if (!TextUtils.equals(adSourceName, "Max")) {
            String childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            TradplusReportManager.getInstance().reportPrice(childPlacementId, price, mPid);
        }
        reportUnionAdvPrice(price);
    }
}
