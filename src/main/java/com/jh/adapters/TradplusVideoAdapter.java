/*
 * Loads and shows TradPlus rewarded video. `startRequestAd` reads an app key and placement id,
 * asks `TradPlusInitManager` to initialise the SDK, and only in the init success callback creates
 * a `TPReward` and loads it. On load the price is the larger of the reported eCPM and a child
 * price, divided by 1000. When that price does not exceed the configured price, `getFloorPrice`
 * may replace it with a floor. Impressions report revenue through `reportAdRevenue`. `startShowAd`
 * saves bidding prices for the placement recorded at load time, then shows the ad if it is ready.
 * Load callbacks are ignored once `isTimeOut` is set or the activity is finishing.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ViewTagHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.TradplusReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

public class TradplusVideoAdapter extends DAUVideoAdapter {

    public static final int ADPLAT_ID = 744;
    private TPReward tpReward;
    private static final String TAG = "------Tradplus Video ";
    /**
     * Price of one impression for the last load; read by `getSDKPrice`.
     */
    private double ecpm;
    /**
     * Placement id of the last request, used for child price lookups and reporting.
     */
    private String mPid;
    /**
     * Returned by `getAdNetworkName`; cleared before each load and set to network id "1" or "2"
     * when `getFloorPrice` applies a floor.
     */
    private String adNetWorkName ="";
    public TradplusVideoAdapter(Context context, DAUVideoConfig videoConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener) {
        super(context, videoConfig, adPlatConfig, coreListener);
        ecpm = 0;
    }

    /**
     * TradPlus placement id resolved on load; used when saving bidding prices at show time.
     */
    private String childPlacementId;

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public double getSDKPrice() {
        double price = 0;
        if (ecpm > 0) {
            price = ecpm;
        }
        return price;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // Same "appkey,pid" layout as `adIdVals`; fewer than two parts means no request.
        String[] ids = adIdVals.split(",");
        if (ids.length < 2){
            return false;
        }
        String appkey = ids[0];
        String pid = ids[1];
        log("appkey : " + appkey);
        log("pid : " + pid);
        mPid = pid;

        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Init is requested on every call, and the load runs in `onInitSucceed`. True is returned
        // before init finishes, and an init failure is reported later as a request failure.
        TradPlusInitManager.getInstance().initSDK(ctx, appkey, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object object) {
                log("start load");
                // Clear the previous load's price and network name before a new load.
                ecpm = 0;
                adNetWorkName = "";
                tpReward = new TPReward((Activity) ctx, pid);
                tpReward.setAdListener(new RewardAdListener() {

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        log(" onAdImpression");
                        notifyVideoStarted();
                        // Revenue is the impression eCPM divided by 1000. A value that is not
                        // positive, including an unparsable one, falls back to `getAdPrice()`.
                        double priceDouble = ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0);
                        double revenuePrice = priceDouble / 1000;
                        if (!(revenuePrice > 0)) {
                            revenuePrice = getAdPrice();
                        }
                        reportAdRevenue(tpAdInfo, revenuePrice);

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
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        // Results that arrive after a timeout or while the activity is finishing
                        // are dropped.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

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
                        double ecpmD = ViewTagHelper.parseDouble(tpAdInfo.ecpm, 0);

                        // The child price only applies to network id "2". For example, eCPM "3"
                        // with child price 5 gives max 5, so `ecpm` = 0.005.
                        double priceDouble = Math.max(ecpmD,getChildPrice(tpAdInfo));
                        ecpm = priceDouble / 1000;
                        // The placement id is stored before any price handling so `startShowAd`
                        // can save prices against it.
                        childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                        setWFPlatformId(tpAdInfo.adSourceName);
                        // A price above the configured price is kept as is. Otherwise, for example
                        // configured 0.004 against 0.003, the price goes through `getFloorPrice`.
                        if (ecpm > adPlatConfig.price){
                            notifyRequestAdSuccess();
                            return;
                            }

                        ecpm = getFloorPrice(tpAdInfo.adNetworkId, ecpm);
                        notifyRequestAdSuccess();

                    }

                    @Override
                    public void onAdFailed(TPAdError tpAdError) {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        String msg = " onAdLoadFailed 请求失败"
                                + " code:" + tpAdError.getErrorCode()
                                + " msg " + tpAdError.getErrorMsg();
                        log(msg);
                        // The failed request is reported before the failure is notified.
                        reportRequestAd();
                        notifyRequestAdFail(msg);
                    }

                    @Override
                    public void onAdReward(TPAdInfo tpAdInfo) {
                        log(" onAdRewarded");
                        // The reward is notified first, then the video completion.
                        notifyVideoRewarded("");
                        notifyVideoCompleted();
                    }

                    @Override
                    public void onAdVideoStart(TPAdInfo tpAdInfo) {
                        log(" onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                        log(" onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                        log(" onAdVideoError");
                        notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                    }
                });

                // The union request and rotation request time are recorded before the load starts.
                reportUnionRequest();
                setRotaRequestTime();
                tpReward.loadAd();
            }

            @Override
            public void onInitFail(Object object) {
                notifyRequestAdFail("init fail");
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Bidding prices are saved before showing, keyed by the placement id from the last load.
        TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is not ready, nothing is shown and nothing is notified.
                if (tpReward != null && tpReward.isReady()) {
                    tpReward.showAd((Activity) ctx, "");
                }
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpReward != null) {
            tpReward.onDestroy();
            // Clearing the reference makes `isLoaded` false after cleanup.
            tpReward = null;
        }
    }

    @Override
    public boolean isLoaded() {
        return tpReward != null && tpReward.isReady();
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);

    }

    /**
     * Only runs for non-null info and positive revenue. It sends a revenue bean, then converts the
     * revenue to millionths; for example 0.0025 becomes 2500. Main network names report the price
     * with type 1, other sources except "Max" report a child price for their placement, and every
     * call ends with the union price report.
     */
    public void reportAdRevenue(TPAdInfo adInfo, double adRevenue) {
        if (adInfo != null && adRevenue > 0) {
            String adSourceName = adInfo.adSourceName;
            ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adRevenue, adPlatConfig.platId, adzConfig.adzCode, adSourceName);
            bean.setPrecisionTypeStr(adInfo.ecpmPrecision);
            bean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
            bean.setSecond_price_max(getMaxSecondPrice());
            bean.setSecond_price_backup(getMaxSecondPriceBackUp());
            ReportAppPurchaseManager.getInstance().reportTradplusAppPurchase(bean);

            String revenuePrice = ViewTagHelper.doubleToString(adRevenue * 1000000);

            if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)){
                reportAdvPrice(revenuePrice, 1);
            }else if(!TextUtils.equals(adSourceName, "Max")) {//--> 上报子渠道价格
                String tpPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(adInfo,adzConfig.adzType);
                TradplusReportManager.getInstance().reportPrice(tpPlacementId, revenuePrice, mPid);
            }

            reportUnionAdvPrice(revenuePrice);
        }
    }
    /**
     * A child price is looked up only for network id "2", by TradPlus placement id and `mPid`;
     * every other network gives 0.
     */
    private double getChildPrice(TPAdInfo tpAdInfo) {
        if ("2".equalsIgnoreCase(tpAdInfo.adNetworkId)) {
            String tpPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            double childPayPrice = TradplusReportManager.getInstance().getChildPrice(tpPlacementId,mPid);
            return childPayPrice;
        }
        return 0;
    }

    /**
     * Main TradPlus networks allow data reporting and report the request at once; every other
     * source turns data reporting off.
     */
    private void setWFPlatformId(String adSourceName){
        if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)){
            canReportData = true;
            reportRequestAd();
        }else {
            canReportData = false;
        }
    }

    /**
     * For network ids "1" and "2" this reports a filled-value event, records the id as the network
     * name, and returns the floor. The floor is `floorPrice` in bidding and the configured price
     * otherwise. Any other network keeps its own `ecpm`.
     */
    private double getFloorPrice(String networkId, double ecpm) {
        double price  = isBidding()? floorPrice : adPlatConfig.price;
        if ("2".equalsIgnoreCase(networkId) || "1".equalsIgnoreCase(networkId)) {
            reportFilledValueEvent(networkId,childPlacementId,ecpm);
            adNetWorkName = networkId;
            return price;
        }
        return ecpm;
    }

    @Override
    protected int getMediationType() {
        return 6;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }
}
