/*
 * Starts the TradPlus SDK after pushing GDPR and child-directed settings to it, and maps a
 * TradPlus ad's source to the placement id that the reporting code keys on. initPlatforSDK
 * registers the init listener before calling initSdk and turns off global autoload, so ads load
 * only when an adapter asks for them. Only the success callback is wired, and it forwards to
 * OnInitSuccess.
 */
package com.jh.adapters;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.network.TPSettingManager;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.open.TradPlusSdk;

public class TradPlusInitManager extends AppBaseInitManager {
	private static TradPlusInitManager instance;
	private TradPlusInitManager(){
		TAG="TradPlusInitManager ";
	}

	public static TradPlusInitManager getInstance(){
		if(instance==null){
			synchronized (TradPlusInitManager.class){
				if(instance==null){
					instance = new TradPlusInitManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Starts from adSourceId. For ironSource, Verve and AppLovin sources it appends adzType, so id
	 * "abc" with adzType 2 gives "abc2". Mintegral uses the config unit id only when both the unit
	 * id and the placement id are present, and myTarget uses the slot id. Any other source, or a
	 * missing config, keeps adSourceId. adSourceName must be non-null.
	 */
	public String getTpPlacementId(TPAdInfo tpAdInfo,int adzType){
		String tpAdPlaceId=tpAdInfo.adSourceId;
		String sourceNameLower = tpAdInfo.adSourceName.toLowerCase();
		if (sourceNameLower.contains("ironsource") || sourceNameLower.contains("verve") || sourceNameLower.contains("applovin")){
			tpAdPlaceId=tpAdInfo.adSourceId+adzType;
		}else if(sourceNameLower.contains("mintegral")){
			ConfigResponse.WaterfallBean.ConfigBean configBean = tpAdInfo.configBean;
			if (configBean != null && configBean.getUnitId() != null &&  configBean.getPlacementId() != null){
				tpAdPlaceId=configBean.getUnitId();
			}
		}else if (sourceNameLower.contains("mytarget")) {
			ConfigResponse.WaterfallBean.ConfigBean configBean = tpAdInfo.configBean;
			if (configBean != null && configBean.getSlot_id() != null) {
				tpAdPlaceId = configBean.getSlot_id();
			}
		}
		return tpAdPlaceId;
	}

	@Override
	public void initPlatforSDK(Context ctx) {
		boolean hasUserConsent = false;
		// With stable GDPR, an EEA user who refuses personalised ads gets data collection flag 1,
		// one who allows them gets 0, and non-EEA users get no call. Without stable GDPR, flag 0
		// is set.
		if (isExecuteStableGDPR(ctx)) {
			boolean isLocationEea = AdsCommonHelper.getInstance().isLocationEea(ctx);
			boolean isAllowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(ctx);
			if (isLocationEea) {
				if (!isAllowPersonalAds) {
					TradPlusSdk.setGDPRDataCollection(ctx, 1);
				} else {
					hasUserConsent = true;
					TradPlusSdk.setGDPRDataCollection(ctx, 0);
				}
			}
		} else {
			TradPlusSdk.setGDPRDataCollection(ctx, 0);
			hasUserConsent = true;
		}

		log(" UmpDialogUtil setHasUserConsent " + hasUserConsent +
				" getGDPRCustom " + UmpDialogUtil.getInstance().getGDPRCustom() +
				" isLocationEea " + AdsCommonHelper.getInstance().isLocationEea(ctx));

		TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
			@Override
			public void onInitSuccess() {
				OnInitSuccess("");
			}
		});
		TPSettingManager.getInstance().setGlobalCloseAutoload(true);
		TradPlusSdk.initSdk(ctx, FIRSTID);


	}

	@Override
	public void updatePrivacyStates() {
		// Reads the age flag and applies it to the current app context. setChildDirected ignores a
		// null context and leaves the COPPA setting untouched.
		boolean isChildren = UserAgeUtil.isAgeRestrictedUser();
		setChildDirected(isChildren, UserAppHelper.curApp());
	}

	public void setChildDirected(boolean children,Context context){
		if (context != null){
			TradPlusSdk.setCOPPAIsAgeRestrictedUser(context,children);
		}
	}


}
