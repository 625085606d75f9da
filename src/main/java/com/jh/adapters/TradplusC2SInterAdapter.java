/*
 * Wraps a TradPlus interstitial placement in the DAU interstitial adapter framework as a
 * client-side bidding source. startRequestAd reads "appkey,pid" from adIdVals and initializes the
 * SDK. It then either loads a fresh TPInterstitial or adopts one stored under pid + "_" + the adz
 * key by an earlier request that timed out. One shared listener turns SDK callbacks into notify
 * calls. A load prices the bid from ecpm, may replace it with the floor, and sets the reporting
 * flags, while an impression reports revenue and price.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ViewTagHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.TradplusReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import java.util.HashMap;

public class TradplusC2SInterAdapter extends DAUInterstitialAdapter {

    //这里的id 必须填写！！！！！ 给每个SDK配置一个ID.
    public static final int ADPLAT_C2S_ID = 284;
    /**
     * Set true only by loadAd and never reset here, so requestC2STimeOut parks an instance only
     * after this adapter has started a real SDK load.
     */
    private boolean isStartLoad;

    /**
     * Stays empty until getFloorPrice raises a bid to the floor, then holds that network id ("1"
     * or "2") for getAdNetworkName.
     */
    private String adNetWorkName = "";
    /**
     * Filled only by setBidPlatformId for non-main networks and never cleared, so keys from an
     * earlier load remain until overwritten.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    private static final String TAG = "------Tradplus C2S Inter ";

    /**
     * Created in loadAd or taken from the cache, and destroyed and nulled by onFinishClearCache.
     */
    private TPInterstitial tpInterstitial;

    private DAUAdmobChildConfig mVirIds;
    /**
     * Set in startRequestAd, and every cache key is built from it, so it must be set before
     * isRequestingC2SInstanceAds or requestC2STimeOut run.
     */
    private String mPid;
    private String childPlacementId;
    /**
     * Marks an ad taken from the cache, so its impression also emits the timeout-show event with
     * code 200.
     */
    private boolean isCacheInstance;

    public TradplusC2SInterAdapter(Context ctx, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, config, adPlatConfig, listener);
    }

    /**
     * Only network id "2" looks up a stored child price; every other network gives 0. The value is
     * per thousand, like ecpm, and the caller divides by 1000.
     */
    private double getChildPrice(TPAdInfo tpAdInfo) {
        double price = 0;
        String adNetworkId = tpAdInfo.adNetworkId;
        if ("2".equalsIgnoreCase(adNetworkId)) {
            String key = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            price = TradplusReportManager.getInstance().getChildPrice(key, mPid);
        }
        return price;
    }

    /**
     * Called only when the bid is at or below floorPrice. Networks "1" and "2" report the filled
     * value and are raised to the floor; others keep the low bid. Example: ecpm 500 gives 0.5, and
     * with floor 0.8 network "2" bids 0.8 while network "5" stays at 0.5.
     */
    private double getFloorPrice(String advAdapterId, double temPrice) {
        if ("2".equalsIgnoreCase(advAdapterId) || "1".equalsIgnoreCase(advAdapterId)) {
            reportFilledValueEvent(advAdapterId, childPlacementId, temPrice);
            adNetWorkName = advAdapterId;
            return floorPrice;
        }
        return temPrice;
    }

    /**
     * The listener is attached before loadAd so no callback is missed. Rota time and both bid
     * requests are recorded before the SDK request goes out.
     */
    private void loadAd() {
        log("start load");
        isStartLoad = true;
        isCacheInstance = false;
        tpInterstitial = new TPInterstitial(ctx, mPid);
        tpInterstitial.setAdListener(tpAdListener);
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
        tpInterstitial.loadAd();
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * One listener serves both fresh and cached instances, because useCachedMaterial reattaches it
     * to the adopted instance.
     */
    InterstitialAdListener tpAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            log(" onAdLoaded ");
            notifyAdLoad(tpAdInfo);
        }

        @Override
        public void onAdFailed(TPAdError tpAdError) {
            String reason = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
            log(reason);
            notifyRequestAdFail(reason);
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            log( " onAdImpression ");
            notifyShowAd();
            if (isCacheInstance) {
                adsOnAdTimeOutShowNewEvent(200);
            }
            // ecpm is per thousand impressions, so "1500" becomes 1.5. An unparseable or zero
            // value falls back to getAdPrice().
            double picePrice = ViewTagHelper.parseDouble(tpAdInfo.ecpm,0) / 1000;
            if (!(picePrice > 0)) {
                picePrice = getAdPrice();
            }
            reportAdRevenue(tpAdInfo, picePrice);
        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            log(" onAdClosed ");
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
    };

    /**
     * A null ad info counts as a failed request with an empty reason. The placement id and mVirIds
     * must be resolved before setBidPlatformId reads mVirIds.
     */
    private void notifyAdLoad(TPAdInfo tpAdInfo) {
        if (tpAdInfo == null) {
            notifyRequestAdFail("");
            return;
        }
        log( " onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId+ " ecpm "+ tpAdInfo.ecpm+ " isBiddingNetwork "+ tpAdInfo.isBiddingNetwork);
        childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
        mVirIds = BiddingReportManager.getInstance().getTpVirIdsByUnionId(childPlacementId, mPid);
        String ecpm = tpAdInfo.ecpm;
        // Takes the larger of the SDK ecpm and the stored child price. Example: ecpm "1200" and
        // child 1500 give 1.5.
        double ecpmPrice = Math.max(ViewTagHelper.parseDouble(ecpm, 0), getChildPrice(tpAdInfo)) / 1000;
        String advAdapterId = tpAdInfo.adNetworkId;

        if (ecpmPrice <= floorPrice) {
            ecpmPrice = getFloorPrice(advAdapterId, ecpmPrice);
        }
        // Reporting flags and extra parameters are set before success is announced and the union
        // bid success is reported.
        setBidPlatformId(tpAdInfo.adSourceName);
        notifyRequestAdSuccess(ecpmPrice);
        reportUnionBidRequestSuccess(ecpmPrice);
    }

    /**
     * Main TradPlus networks enable canReportData and leave canReportBidding untouched. Other
     * networks disable canReportData and bid-report only when mVirIds.bidding is 1. Without
     * mVirIds, bidding reports stop. The parameter map is emptied first, so it holds only this
     * fill's ids.
     */
    private void setBidPlatformId(String adSourceName) {
        extraReportParameter.clear();
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)) {
            canReportData = true;
        }else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
                return;
            }
            if (mVirIds.bidding == 1) {
                canReportBidding = true;
            } else {
                canReportBidding = false;
            }

            extraReportParameter.put("platformId", mVirIds.platformId);
            extraReportParameter.put("adzPlat", mVirIds.adzPlat);
            extraReportParameter.put("adIdVals", mVirIds.virId);
            extraReportParameter.put("isSubPlat", getMediationType());
            //取自身的平台id
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
        }
    }

    /**
     * The cache entry is removed first so the same instance cannot be adopted twice. The original
     * rota start time is restored so timing spans the earlier load, and then the normal load path
     * runs with the stored ad info.
     */
    private void useCachedMaterial(String pidKey, TradplusAds tradplusAds) {
        log("存在缓存，直接使用");
        isCacheInstance = true;
        TradplusInstance.removeTradplusAds(pidKey);
        setStartRotaRequestTime(tradplusAds.getStartRotaRequestTime());
        tpInterstitial = tradplusAds.getTpInterstitial();
        tpInterstitial.setAdListener(tpAdListener);
        notifyAdLoad(tradplusAds.getAdInfo());
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    /**
     * The same value is also sent as isSubPlat in the extra report parameters.
     */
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

    /**
     * True only when a cached entry under mPid's key exists and its load has not finished. The pid
     * parsed here is only checked for being non-empty.
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String adIdVals = adPlatConfig.adIdVals;

        String[] idvalArray = adIdVals.split(",");
        if (idvalArray.length < 2){
            return false;
        }
        String pid = idvalArray[1];
        log("pid : "+pid);

        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        String keyPid = mPid + "_" + getPlatAdzCodeAdzTypeKey();

        TradplusAds tradplusAds = TradplusInstance.getTradplusAds(keyPid);
        if (tradplusAds == null) {
            return false;
        } else {
            return !tradplusAds.isLoadAds();
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpInterstitial != null) {
            tpInterstitial.onDestroy();
            tpInterstitial = null;
        }
    }

    /**
     * ctx is cast to Activity, so it must be one. True means SDK init was started, not that an ad
     * loaded; the load result arrives later through the listener. Fewer than two fields or an
     * empty part gives false.
     */
    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        String adIdVals = adPlatConfig.adIdVals;

        String[] idvalArray = adIdVals.split(",");
        if (idvalArray.length < 2){
            return  false;
        }
        String appkey = idvalArray[0];
        String pid = idvalArray[1];
        log("appkey : "+appkey);
        log("pid : "+pid);
        mPid = pid;

        if (!TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(pid)) {
            TradPlusInitManager.getInstance().initSDK(ctx, appkey, new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitSucceed(Object result) {
                    // Init may finish after the activity is closing or after the request timed
                    // out; nothing is loaded then.
                    if (ctx == null || ((Activity)ctx).isFinishing()) {
                        return;
                    }
                    if (isTimeOut) {
                        return;
                    }
                    log( "onInitSucceed");
                    String keyPid = pid + "_" + getPlatAdzCodeAdzTypeKey();
                    TradplusAds tradplusAds = TradplusInstance.getTradplusAds(keyPid);
                    if (tradplusAds == null) {
                        loadAd();
                    } else {
                        // If the cached entry has not finished loading or holds no instance,
                        // nothing happens and the entry stays for a later request.
                        if (tradplusAds.isLoadAds() && tradplusAds.getTpInterstitial() != null) {
                            useCachedMaterial(keyPid, tradplusAds);
                        }
                    }
                }

                @Override
                public void onInitFail(Object result) {
                    notifyRequestAdFail("init fail");
                }
            });
            return true;
        }
        return  false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // Prices are saved under the winning child placement before the ad is shown.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //开启广告展示
                if (tpInterstitial != null && tpInterstitial.isReady()) {
                    log( " showInterstitial ");
                    tpInterstitial.showAd((Activity)ctx, "");
                }
            }
        });
    }

    public void reportAdRevenue(TPAdInfo tpAdInfo, double price) {
        // Null info or a non-positive price reports nothing.
        if(tpAdInfo == null || price <= 0){
            return;
        }
        String sourceName = tpAdInfo.adSourceName;
        ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(price,adPlatConfig.platId,adzConfig.adzCode,sourceName,
                        isIntToVideo()? 1 : -1 , getVideoToIntDefault());
        revenueBean.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
        revenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId );
        revenueBean.setSecond_price_max(getMaxSecondPrice());
        revenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
        ReportAppPurchaseManager.getInstance().reportTradplusAppPurchase(revenueBean);
        //上报价格
        String advPrice = ViewTagHelper.doubleToString(price * 1000000);
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(sourceName)) {
            reportAdvPrice(advPrice, 1);
        } else {
            if (!TextUtils.equals(sourceName, "Max")) {//排除max
                String key = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, this.adzConfig.adzType);
                TradplusReportManager.getInstance().reportPrice(key, advPrice, mPid);
            }
        }
        reportUnionAdvPrice(advPrice);
    }

    /**
     * Stores a started, unfinished instance under the pid key together with its original start
     * time, so a later onInitSucceed can adopt it through useCachedMaterial.
     */
    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad "+isStartLoad+" tpInterstitial "+tpInterstitial);
        if (isStartLoad && tpInterstitial != null) {
            String keyPid = mPid + "_" + getPlatAdzCodeAdzTypeKey();
            TradplusAds tradplusAds = new TradplusAds(keyPid, tpInterstitial);
            tradplusAds.setStartRotaRequestTime(getStartRotaRequestTime());
            TradplusInstance.putTradplusAds(keyPid, tradplusAds);
        }
    }
}
