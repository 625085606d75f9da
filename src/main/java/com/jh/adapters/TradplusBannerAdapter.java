/*
 * Runs a TradPlus banner as one platform slot in the ad rotation, either as a waterfall entry
 * priced against the configured price or as a client-side bidder priced against floorPrice.
 * startRequestAd checks the "appKey,placementId" config and defers to TradPlusInitManager until
 * the SDK is ready. It then builds a TPBanner whose listener turns load, impression, click and
 * failure events into base-class notifications and reports. The loaded price and childPlacementId
 * carry over to startShowAd and the revenue report, and onFinishClearCache detaches and destroys
 * the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.common.utils.ViewTagHelper;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.report.TradplusReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import java.util.HashMap;

/**
 * TradplusBanner 广告的adapter
 * 
 */
public class TradplusBannerAdapter extends  DAUBannerAdapter {

	public static final int ADPLAT_ID = 744;
	public static final int ADPLAT_C2S_ID = 284;
	// banner view
	private TPBanner tpBanner;
	private String adNetWorkName = "";
	private double ecpm = 0;
	private String childPlacementId;
	private String mPid;
	/**
	 * Holds extra fields that are attached to reports when the filled ad came from a non-main
	 * network. setBidPlatformId fills it from the virtual ids.
	 */
	private volatile HashMap<String, Object> extraReportParameter=new HashMap<>();
	private DAUAdmobChildConfig mVirIds;

	public TradplusBannerAdapter(ViewGroup rootView, Context ctx,
								 DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
								 DAUBannerCoreListener listener) {
		super(rootView, ctx, adzConfig, adPlatConfig, listener);
	}


	private void log(String msg) {
		String platId = adPlatConfig.platId+"";
		if (isBidding()){
			platId+="------Tradplus C2S Banner ";
		}else{
			platId+="------Tradplus Banner ";
		}
		DAULogger.LogDByDebug(platId+msg);
	}

	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		if (rootView != null && tpBanner != null) {
			rootView.removeView(tpBanner);
			tpBanner.onDestroy();

		}

	}

	@Override
	protected String getAdNetworkName() {
		return adNetWorkName;
	}

	@Override
	public HashMap<String, Object> getExtraReportParameter() {
		return extraReportParameter;
	}

	@Override
	protected int getMediationType() {
		return 6;
	}

	@Override
	public double getSDKPrice() {
		// Returns 0 for any value that is not above zero, including NaN.
		return !(ecpm > 0) ? 0 : ecpm;
	}

	@Override
	public boolean isCacheRequest() {
		return false;
	}


	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		// adIdVals must hold at least "appKey,placementId". The second entry is the placement that
		// loadAd uses, and price lookups key on it through mPid.
		String[] keys = adPlatConfig.adIdVals.split(",");
		if (keys.length < 2){
			return false;
		}
		String appKey = keys[0];
		String borderId = keys[1];
		log("appkey : " + appKey);
		log("pid : " + borderId);
		mPid = borderId;
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(borderId)) {
			// ctx is cast to Activity here and in startShowAd, so a non-Activity context would
			// throw. When the SDK is not yet initialised, this request triggers init and fails,
			// and a later request does the loading.
			if (ctx != null && !((Activity)ctx).isFinishing()) {
				if (!TradPlusInitManager.getInstance().isInit()) {
					TradPlusInitManager.getInstance().initSDK(ctx, appKey, null);
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}

		log("start load");
		// Clears the name and price from an earlier fill so that each load starts fresh.
		adNetWorkName = "";
		ecpm = 0;
		tpBanner = new TPBanner((Activity)ctx);
		tpBanner.setAdListener(new BannerAdListener() {
			@Override
			public void onAdLoaded(TPAdInfo tpAdInfo) {
				if (tpAdInfo == null){
					notifyRequestAdFail("");
					return;
				}
				log(" onAdLoaded adSourceName "+tpAdInfo.adSourceName + " adSourceId "+ tpAdInfo.adSourceId+
						" ecpm "+tpAdInfo.ecpm + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork +
						" networkType " + tpAdInfo.networkType);
				childPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo,adzConfig.adzType);
				mVirIds = BiddingReportManager.getInstance().getTpVirIdsByUnionId(childPlacementId,borderId);
				// The price is the larger of the reported ecpm and, for network id "2", a stored
				// child price, divided by 1000. For example, ecpm "2500" with no child price gives
				// 2.5. At or below the bidding floor or the configured waterfall price,
				// getFloorPrice may replace this value.
				double childPrice = getChildPrice(tpAdInfo);
				double ecpm = ViewTagHelper.parseDouble(tpAdInfo.ecpm,0);
				double priceTemp = Math.max(ecpm, childPrice);
				TradplusBannerAdapter.this.ecpm = priceTemp/1000;
				if (isBidding()){
					if (TradplusBannerAdapter.this.ecpm <= floorPrice){
						TradplusBannerAdapter.this.ecpm = getFloorPrice(tpAdInfo.adNetworkId,TradplusBannerAdapter.this.ecpm);
					}
					setBidPlatformId(tpAdInfo.adSourceName);
					notifyRequestAdSuccess(TradplusBannerAdapter.this.ecpm);
					reportUnionBidRequestSuccess(TradplusBannerAdapter.this.ecpm);
				}else{
					if (TradplusBannerAdapter.this.ecpm <= adPlatConfig.price){
						TradplusBannerAdapter.this.ecpm = getFloorPrice(tpAdInfo.adNetworkId,TradplusBannerAdapter.this.ecpm);
					}
					setWFPlatformId(tpAdInfo.adSourceName);
					notifyRequestAdSuccess();
				}
			}

			@Override
			public void onAdLoadFailed(TPAdError error) {
				String s = " onAdLoadFailed 请求失败 code:" + error.getErrorCode() + " msg "+error.getErrorMsg();
				log(s);
				// In waterfall mode, the request report is sent here on failure, or from
				// setWFPlatformId when a main network succeeds.
				if (!isBidding()){
					reportRequestAd();
				}
				notifyRequestAdFail(s);
			}

			@Override
			public void onAdImpression(final TPAdInfo tpAdInfo) {
				log(" onAdImpression ");
				notifyShowAd();
				double ecpm = ViewTagHelper.parseDouble(tpAdInfo.ecpm,0);
				// Revenue per impression is ecpm/1000. When the callback carries no positive ecpm,
				// the adapter's own ad price is used instead.
				double revenue = ecpm/1000;
				if (!(revenue > 0)){
					revenue = getAdPrice().doubleValue();
				}
				reportAdRevenue(tpAdInfo,revenue);
			}

			@Override
			public void onAdClicked(TPAdInfo tpAdInfo) {
				log(" onAdClicked ");
				notifyClickAd();
			}

			@Override
			public void onAdClosed(TPAdInfo tpAdInfo) {
				log(" onAdClosed ");
			}

			@Override
			public void onBannerRefreshed() {
				log(" onBannerRefreshed ");
			}

			@Override
			public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
				log(" onAdShowFailed ");
				notifyShowAdError(tpAdError.getErrorCode(),tpAdError.getErrorMsg());
			}
		});

		if (isBidding()){
			reportChildBidRequest();
			reportUnionBidRequest();
		}else{
			reportUnionRequest();
		}
		log("isOpenAutoRefresh : " + tpBanner.isOpenAutoRefresh());
		setRotaRequestTime();
		tpBanner.loadAd(borderId);
		return true;
	}

	private double getChildPrice(TPAdInfo tpAdInfo){
		double price = 0;
		// Only network id "2" has a stored child price, looked up by the mapped placement and the
		// parent placement mPid. All other networks return 0.
		if ("2".equalsIgnoreCase(tpAdInfo.adNetworkId)){
			String tpAdIds = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo,adzConfig.adzType);
			price = TradplusReportManager.getInstance().getChildPrice(tpAdIds,mPid);
		}
		return price;
	}

	private double getFloorPrice(String adNetworkId,double ecpm){
		// Networks "1" and "2" return the floor, record a filled-value event, and set
		// adNetWorkName to their id, which getAdNetworkName then returns. Other networks keep the
		// ecpm that was passed in.
		double fPrice = isBidding()?floorPrice:adPlatConfig.price;
		if ("2".equalsIgnoreCase(adNetworkId)
				|| "1".equalsIgnoreCase(adNetworkId)){
			reportFilledValueEvent(adNetworkId,childPlacementId,ecpm);
			adNetWorkName = adNetworkId;
			return fPrice;
		}
		return ecpm;
	}


	@Override
	public void startShowAd() {
		log(" startShowAd ");
		if (ctx == null || ((Activity)ctx).isFinishing()){
			return;
		}
		// Records this fill's winning price, losing price and losing platform under
		// childPlacementId before the banner is shown.
		TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				log(" showBannerView");
				if (tpBanner != null){
					// A View can have only one parent, so the banner is detached from any earlier
					// container before addAdView attaches it.
					ViewGroup parent = (ViewGroup)tpBanner.getParent();
					if (parent != null){
						parent.removeView(tpBanner);
					}
					addAdView(tpBanner);
				}
			}
		});

	}

	public void reportAdRevenue(TPAdInfo tpAdInfo,double revenue){
		// Skips null info and non-positive or NaN revenue. The price string is revenue scaled by
		// one million, so 0.0025 becomes 2500 before formatting. Main networks report it as an
		// advertiser price, "Max" sends no per-placement report, and any other source reports it
		// under its mapped placement and mPid.
		if (tpAdInfo == null || !(revenue > 0)){
			return;
		}
		String adNetworkId = tpAdInfo.adSourceName;
		ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(
				revenue,
				adPlatConfig.platId,
				adzConfig.adzCode,
				adNetworkId);
		adsRevenueBean.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
		adsRevenueBean.setRotaMessage(adzConfig.setId,
				adzConfig.flowGroupId,
				adzConfig.rotaId);
		adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
		adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
		ReportAppPurchaseManager.getInstance().reportTradplusAppPurchase(adsRevenueBean);
		String sPrice = ViewTagHelper.doubleToString(revenue * 1000000);
		if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adNetworkId)){
			reportAdvPrice(sPrice,1);
		}else if (!TextUtils.equals(adNetworkId, "Max")){
			//数据上报
			String tpPlacementId = TradPlusInitManager.getInstance().getTpPlacementId(tpAdInfo,adzConfig.adzType);
			TradplusReportManager.getInstance().reportPrice(tpPlacementId,sPrice,mPid);
		}
		reportUnionAdvPrice(sPrice);
	}

	private void setBidPlatformId(String adSourceName) {
		extraReportParameter.clear();
		// Main-network fills allow data reporting. Other fills turn it off and report bidding only
		// when the virtual ids exist with bidding equal to 1, then copy those ids into
		// extraReportParameter, which holds only this fill's ids.
		if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)){
			canReportData = true;
		}else{
			canReportData = false;
			if (mVirIds == null){
				canReportBidding = false;
				return;
			}
			if (mVirIds.bidding == 1){
				canReportBidding = true;
			}else{
				canReportBidding = false;
			}
			extraReportParameter.put("platformId",mVirIds.platformId);
			extraReportParameter.put("adzPlat",mVirIds.adzPlat);
			extraReportParameter.put("adIdVals",mVirIds.virId);
			extraReportParameter.put("isSubPlat",getMediationType());
			extraReportParameter.put("pPlatId",adPlatConfig.platId);
		}
	}

	private void setWFPlatformId(String adSourceName) {
		if (AdsNetWorkNameUtil.isTradPlusMainNetworkNames(adSourceName)){
			canReportData = true;
			reportRequestAd();
		}else{
			canReportData = false;
		}
	}

}
