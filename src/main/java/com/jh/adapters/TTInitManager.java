/*
 * Builds the Pangle (PAGSdk) startup configuration from consent and privacy state, then starts the
 * SDK through one shared manager and relays the outcome to the base-class callbacks. buildConfig
 * reads the stored userData and adxId fields, so setUserData and setAdxId take effect only if they
 * are called before initPlatforSDK runs. A success result is handed to the main thread and a
 * failure to the calling thread's looper before OnInitSuccess or OnInitFaile runs.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.DAULogger;
import com.jh.utils.UmpDialogUtil;
import com.jh.utils.UserAgeUtil;

public class TTInitManager extends AppBaseInitManager {
	
	static TTInitManager instance;
	private String userData="";
	private String adxId = "";

	private TTInitManager() {
		TAG="TTInitManager ";
	}

	/**
	 * Creates the one instance lazily and checks again inside the class lock, so two threads that
	 * both pass the first null test still create only one instance.
	 */
	public static TTInitManager getInstance(){
		if(instance==null){
			synchronized (TTInitManager.class){
				if(instance==null){
					instance = new TTInitManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取竞价 token
	 */
	public String getBiddingToken(){
		return PAGSdk.getBiddingToken();
	}


	private PAGConfig buildConfig(Context context, String appID) {
		PAGConfig.Builder builder = new PAGConfig.Builder();
		builder.appId(appID);
		builder.supportMultiProcess(false);
		boolean hasUserConsent= true;
		// When stable GDPR handling applies, consent 1 is set only for an EEA user who allows
		// personalised ads, 0 for an EEA user who does not, and nothing for users outside the EEA.
		// Otherwise consent 1 is always set. hasUserConsent feeds only the log line.
		if(isExecuteStableGDPR(context)) {
			boolean isLocationEea = AdsCommonHelper.getInstance().isLocationEea(context);
			boolean isAllowPersonalAds = AdsCommonHelper.getInstance().isAllowPersonalAds(context);
			hasUserConsent = isLocationEea && isAllowPersonalAds;
			DAULogger.LogDByDebug("Pangle Adapter 初始化 GDPR是否位于欧盟：" + isLocationEea + " GDPR是否同意个性化广告：" + isAllowPersonalAds);
			if (isLocationEea) {
				if (isAllowPersonalAds) {
					builder.setGDPRConsent(1);
				} else {
					builder.setGDPRConsent(0);
				}
			}
		}else {
			builder.setGDPRConsent(1);
		}
		DAULogger.LogDByDebug(" TTInitManager UmpDialogUtil setHasUserConsent " + hasUserConsent +
				" getGDPRCustom " + UmpDialogUtil.getInstance().getGDPRCustom() +
				" isLocationEea " + AdsCommonHelper.getInstance().isLocationEea(context));
		builder = updatePrivacyStates(builder);
		// Empty or unset strings are skipped, so the builder keeps its own defaults for user data
		// and the ADX id.
		if (!TextUtils.isEmpty(userData)){
			builder.setUserData(userData);
		}
		if (!TextUtils.isEmpty(adxId)){
			builder.setAdxId(adxId);
		}
		return builder.build();
	}

	@Override
	public void initPlatforSDK(Context context) {
		PAGSdk.init(context, buildConfig(context,FIRSTID), new PAGSdk.PAGInitCallback() {
			@Override
			public void success() {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						OnInitSuccess("");
					}
				});
			}

			@Override
			public void fail(final int code, final String msg) {
				Handler handler = new Handler(Looper.myLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The code and message are joined with no separator, so code 1 with
						// message "bad" reports "1bad".
						initErrorMsg = code + msg;
						OnInitFaile(initErrorMsg);
					}
				});
			}
		});
	}

	
	public PAGConfig.Builder setChildDirected(boolean isChildDirected, PAGConfig.Builder builder) {
		return builder.setChildDirected(isChildDirected ? 1 : 0);
	}

	public PAGConfig.Builder updatePrivacyStates(PAGConfig.Builder builder) {
		if (UserAgeUtil.canReturnAge()) {
			return setChildDirected(UserAgeUtil.isAgeRestrictedUser(), builder);
		}
		return builder;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public void setAdxId(String adxId) {
		this.adxId = adxId;
	}
}
