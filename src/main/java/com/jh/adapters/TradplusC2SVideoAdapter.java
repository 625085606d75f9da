/*
 * Connects a TradPlus rewarded video placement to the DAU video adapter base class for client-side
 * bidding. startRequestAd reads "appkey,pid" from adIdVals and starts the SDK. It then either
 * loads a fresh TPReward or reuses one parked in TradplusInstance under the key pid + "_" +
 * getPlatAdzCodeAdzTypeKey(). requestC2STimeOut is what parks a TPReward that started loading so a
 * later request can take it over. Both load paths end in notifyAdLoad, which derives the bid
 * price, applies the floor guard and reports success. The shared tpAdListener turns SDK callbacks
 * into base-class notifications and revenue reports.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ViewTagHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.TradplusReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;

public class TradplusC2SVideoAdapter extends DAUVideoAdapter {
    public final static int ADPLAT_C2S_ID = 284;// 平台id常量
    private static final String TAG = "------Tradplus C2S Video ";
    private String mPid;
    private String adNetWorkName = "";
    private String childPlacementId;
    private TPReward tpReward;
    private boolean isStartLoad;
    private DAUAdmobChildConfig mVirIds;
    /**
     * Filled only by setBidPlatformId when the filling source is not a main TradPlus network and
     * virtual ids were found; entries are overwritten on later loads, never removed here.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();
    /**
     * Set once a parked TPReward is reused, so onAdImpression also sends the timeout-show event
     * with 200.
     */
    private boolean isCacheInstance;

    public TradplusC2SVideoAdapter(Context ctx, DAUVideoConfig config, DAUAdPlatDistribConfig adPlat, DAUVideoCoreListener listener) {
        super(ctx, config, adPlat, listener);
    }

    @Override
    protected int getMediationType() {
        return 6;
    }

    private void log(String content) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + content);
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        return tpReward != null && tpReward.isReady();
    }

    /**
     * True only when a parked entry exists for this pid and adz key and it has not finished
     * loading yet. The lookup uses mPid, the pid stored by the latest startRequestAd, not the pid
     * just parsed.
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds ");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String pid = ids[1];
        log("pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        TradplusAds adsMap = TradplusInstance.getTradplusAds(mPid + "_" + getPlatAdzCodeAdzTypeKey());
        if (adsMap == null) {
            return false;
        }

        return !adsMap.isLoadAds();
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpReward != null) {
            // The SDK object is released and dropped, so isLoaded reads false until a later
            // request creates or reuses one.
            tpReward.onDestroy();
            tpReward = null;
        }
    }

    @Override
    public boolean startRequestAd() {

        // ctx is treated as an Activity; a finishing Activity rejects the request before any
        // parsing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // adIdVals must hold at least "appkey,pid"; for example "abc" yields one part and fails,
        // while extra parts are ignored.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appkey = ids[0];
        String pid = ids[1];
        log("appkey : " + appkey);
        log("pid : " + pid);
        // Stored before the empty check, so mPid holds ids[1] even when the request is then
        // rejected.
        mPid = pid;
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // Initialisation is asynchronous, so returning true only means the request started; the
        // outcome arrives later through notifyAdLoad or notifyRequestAdFail.
        TradPlusInitManager.getInstance().initSDK(ctx, appkey, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Results are dropped once the Activity is finishing or the base class has already
                // timed this request out.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }
                log("onInitSucceed");
                String key = pid + "_" + getPlatAdzCodeAdzTypeKey();
                TradplusAds adsMap = TradplusInstance.getTradplusAds(key);
                // Without a parked entry a fresh load starts. A parked entry that has not loaded
                // yet, or has no TPReward, leads to no load from this request.
                if (adsMap == null) {
                    loadAd();
                } else {
                    if (adsMap.isLoadAds() && adsMap.getTpReward() != null) {
                        useCachedMaterial(key, adsMap);
                    }
                }
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd() {
        log("start load");
        // Marks that this request really began loading, which requestC2STimeOut requires before
        // parking tpReward.
        isStartLoad = true;
        isCacheInstance = false;
        tpReward = new TPReward(ctx, mPid);
        tpReward.setAdListener(tpAdListener);
        // Request time and bid-request reports are recorded before loadAd, so they precede any
        // load callback.
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
        tpReward.loadAd();
    }

    // 缓存使用
    private void useCachedMaterial(String key, TradplusAds adsMap) {
        log("存在缓存，直接使用");
        // Removing the entry first stops a second request from claiming the same material. Copying
        // the original start time keeps timing measured from the first load.
        isCacheInstance = true;
        TradplusInstance.removeTradplusAds(key);
        setStartRotaRequestTime(adsMap.getStartRotaRequestTime());
        tpReward = adsMap.getTpReward();
        // Rebinding the listener routes the parked instance's callbacks to this adapter instead of
        // the one that parked it.
        tpReward.setAdListener(tpAdListener);
        notifyAdLoad(adsMap.getAdInfo());
    }

    RewardAdListener tpAdListener = new RewardAdListener() {
        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            log(" onAdLoaded ");
            notifyAdLoad(tpAdInfo);
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            log(" onAdImpression");
            notifyVideoStarted();
            if (isCacheInstance) { //直接使用SDK的缓存时的上报
                adsOnAdTimeOutShowNewEvent(200);
            }

            // ecpm arrives per thousand impressions; for example "12.5" gives 0.0125. A missing or
            // unparseable value gives 0, so the adapter's own price is used instead.
            double ad_price = ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0d);
            double adSdkPrice = ad_price / 1000d;
            if (!(adSdkPrice > 0)) {
                adSdkPrice = getAdPrice(); //兼容c2s单价获取不到的问题, 用返回的过滤单价
            }
            reportAdRevenue(tpAdInfo, adSdkPrice);
        }

        @Override
        public void onAdFailed(TPAdError tpAdError) {
            String error = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
            log(error);
            notifyRequestAdFail(error);
        }

        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            log(" onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            log(" onAdClosed");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdReward(TPAdInfo tpAdInfo) {
            log(" onAdRewarded");
            // A single SDK reward event yields both the reward and the completion notifications,
            // in that order.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onAdVideoStart(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdVideoEnd(TPAdInfo tpAdInfo) {

        }

        @Override
        public void onAdVideoError(TPAdInfo adInfo, TPAdError tpAdError) {
            log(" onAdVideoError");
            notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
        }
    };

    private void notifyAdLoad(TPAdInfo tpAdInfo) {
        // Missing ad info is reported as a load failure, not as a success.
        if (tpAdInfo == null) {
            notifyRequestAdFail("");
            return;
        }
        log(" onAdLoaded adSourceName " + tpAdInfo.adSourceName + " adSourceId " + tpAdInfo.adSourceId + " ecpm " + tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork);
        childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
        mVirIds = BiddingReportManager.getInstance().getTpVirIdsByUnionId(childPlacementId, mPid);
        // Takes the higher of the SDK ecpm and the stored child price, then divides by 1000. For
        // example ecpm "3.0" with a child price of 4.2 gives 0.0042. If that does not exceed
        // floorPrice, getFloorPrice may raise it.
        double price = Math.max(ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0d), getChildPrice(tpAdInfo));
        double sdkPrice = price / 1000d;
        if (sdkPrice <= floorPrice) {
            sdkPrice = getFloorPrice(tpAdInfo.adNetworkId, sdkPrice);
        }

        // Runs before notifyRequestAdSuccess, so the report flags and extra parameters are already
        // set when success is announced.
        setBidPlatformId(tpAdInfo.adSourceName);
        notifyRequestAdSuccess(sdkPrice);
        reportUnionBidRequestSuccess(sdkPrice);
    }

    private void setBidPlatformId(String adSourceName) {
        extraReportParameter.clear();
        // Main TradPlus networks report as this platform's own data. Other sources go through the
        // virtual ids, and bidding is reported only when their bidding field is 1.
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)) {
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                
                extraReportParameter.put("isSubPlat", getMediationType());
                extraReportParameter.put("pPlatId", adPlatConfig.platId);

            }
        }
    }

    private double getChildPrice(TPAdInfo adInfo) {
        // Only network id "2" has a stored child price, looked up by child placement id and mPid;
        // every other network contributes 0.
        if ("2".equalsIgnoreCase(adInfo.adNetworkId)) {
            String childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(adInfo, adzConfig.adzType);
            return TradplusReportManager.getInstance().getChildPrice(childPlacementId, mPid);
        } else {
            return 0d;
        }
    }

    private double getFloorPrice(String networkId, double price) {
        // For network ids "2" and "1", the original price is reported as a filled-value event and
        // raised to floorPrice. For example a price of 0.004 with floorPrice 0.01 gives 0.01. This
        // is also the only place adNetWorkName changes.
        if ("2".equalsIgnoreCase(networkId) || "1".equalsIgnoreCase(networkId)) { // 保护
            reportFilledValueEvent(networkId, childPlacementId, price);
            adNetWorkName = networkId;
            return floorPrice;
        }
        return price;
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " tpReward " + tpReward);
        // 缓存sdk
        if (isStartLoad && tpReward != null) {
            String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
            TradplusAds ads = new TradplusAds(key, tpReward);
            ads.setStartRotaRequestTime(getStartRotaRequestTime());
            TradplusInstance.putTradplusAds(key, ads);
        }
    }


    @Override
    public void startShowAd() {
        log(" showAd ");

        // Bid and losing-bid data for the child placement are saved before showing.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tpReward != null && tpReward.isReady()) {
                    tpReward.showAd((Activity) ctx, "");
                }
            }
        });
    }

    public void reportAdRevenue(TPAdInfo tpAdInfo, double revenueValue) {
        if (tpAdInfo == null)
            return;
        // Non-positive revenue is skipped, and so is NaN, because the negated comparison treats it
        // as not positive.
        if (!(revenueValue > 0))
            return;
        String adSourceName = tpAdInfo.adSourceName;
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(revenueValue, adPlatConfig.platId, adzConfig.adzCode, adSourceName);
        adsRevenueBean.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
        adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
        adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
        adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
        ReportAppPurchaseManager.getInstance().reportTradplusAppPurchase(adsRevenueBean);

        // The price is scaled by one million before it becomes a string; for example 0.0125
        // becomes 12500.
        double noDividePrice = revenueValue * 1000000d;
        String price = ViewTagHelper.doubleToString(noDividePrice);

        // Main networks report through reportAdvPrice. "Max" sources skip the per-child report,
        // and all others report against their child placement id. The union price is always
        // reported.
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)) {
            reportAdvPrice(price, 1);
        } else if (!TextUtils.equals(adSourceName, "Max")) {
            String childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            TradplusReportManager.getInstance().reportPrice(childPlacementId, price, mPid);
        }
        reportUnionAdvPrice(price);
    }
}
