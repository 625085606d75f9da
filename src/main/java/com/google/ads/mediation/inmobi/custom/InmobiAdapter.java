/*
 * Adapts InMobi native ads into Google Mobile Ads mediation banners. initialize reads a
 * comma-separated "parameter" server value and starts the InMobi SDK with its first part.
 * loadBannerAd reads the same value for each request and uses the second part as the placement. It
 * loads an InMobiNative, builds a NativeBannerView from it and, once that view renders, hands this
 * adapter back through onSuccess. getView then serves the view, and the listener relays clicks,
 * impressions and full-screen dismissal to the stored banner callback and to ReportManager. A load
 * fails at once if the SDK is not yet initialized, so initialization must finish before a load can
 * succeed.
 */
package com.google.ads.mediation.inmobi.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import c.w.k.my2;

import com.common.common.utils.CommonUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.jh.adapters.AppBaseInitManager;
import com.jh.adapters.InmobiInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.List;

/**
 * One instance holds the state of one banner request; each loadBannerAd call overwrites the ids,
 * callbacks, native ad and view fields, so they describe the most recent load.
 */
@Keep
public class InmobiAdapter extends Adapter implements MediationBannerAd {

    /**
     * Second part of the "parameter" value; used as the id in every ReportManager call for this
     * banner.
     */
    private String bannerId;
    /**
     * Read from the mediation extras under "admobUnionId"; null when that extra is absent, because
     * Bundle.getString returns null for a missing key.
     */
    private String bannerUnionId;

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        // Only the first three dot-separated parts are used, so "10.7.5" gives 10.7.5, and a
        // version with fewer than three parts reports 0.0.0.
        String sdkVersionStr = InMobiSdk.getVersion();
        String[] versionArgs = sdkVersionStr.split("\\.");
        VersionInfo versionInfo;
        if (versionArgs.length >= 3) {
            final int major = Integer.parseInt(versionArgs[0]);
            final int minor = Integer.parseInt(versionArgs[1]);
            final int micro = Integer.parseInt(versionArgs[2]);
            versionInfo = new VersionInfo(major, minor, micro);
        } else {
            versionInfo = new VersionInfo(0, 0, 0);
        }
        return versionInfo;
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        // Four-part adapter version, converted by the helper below into 10.8.301.
        String versionStr = "10.8.3.1";
        return getVersionInfo(versionStr);
    }

    @NonNull
    @Override
    public View getView() {
        // nativeBannerView is set in onAdLoadSucceeded before rendering, and onSuccess is only
        // called after rendering, so once this adapter is reported as loaded the field holds the
        // rendered view.
        log(" getView mNativeBannerView " + nativeBannerView);
        return nativeBannerView;
    }

    @Override
    public void initialize(@NonNull final Context context, @NonNull final InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        // Takes the first non-null configuration whose "parameter" is non-empty; of a value such
        // as "a,b", only the first part "a" is passed to initSDK here.
        String param = "";
        for (MediationConfiguration mediationConfiguration : list) {
            if (mediationConfiguration == null) {
                continue;
            }
            param = mediationConfiguration.getServerParameters().getString("parameter");
            if (!TextUtils.isEmpty(param)) {
                break;
            }
        }
        log(" initialize parameter " + param);
        // An empty value, or one without a second part, fails initialization with "no ids" and
        // never starts the SDK; for example, "a," splits into only one part.
        if (!TextUtils.isEmpty(param) && param.split(",").length >= 2) {
            String[] params = param.split(",");
            InmobiInitManager.getInstance().initSDK(context, params[0], new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitSucceed(Object o) {
                    log(" initialize onInitSucceed ");
                    initializationCompleteCallback.onInitializationSucceeded();
                }

                @Override
                public void onInitFail(Object o) {
                    log(" initialize onInitFail ");
                    // SDK failure is passed on with an empty message.
                    initializationCompleteCallback.onInitializationFailed("");
                }
            });
        } else {
            log(" initialize failure ");
            initializationCompleteCallback.onInitializationFailed("no ids");
        }
    }

    /**
     * Native ad of the latest load, created at the end of loadBannerAd.
     */
    private InMobiNative inMobiNative;
    private NativeBannerView nativeBannerView;
    /**
     * Kept in a field so the asynchronous listener methods can report success or failure of the
     * load.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Returned by onSuccess after a successful render and null before that, so listener events
     * that arrive earlier skip the mediation callback but still reach ReportManager.
     */
    private MediationBannerAdCallback bannerAdCallback;
    private Context mContext;
    /**
     * Creative id from the load's AdMetaInfo; stays "", or keeps the previous load's value, when
     * no meta info is given.
     */
    private String creativeId = "";


    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        mContext = mediationBannerAdConfiguration.getContext();
        final String param = mediationBannerAdConfiguration.getServerParameters().getString("parameter");
        log(" loadBannerAd param " + param);
        // Both comma-separated parts must be non-empty, so ",123" fails because its first part is
        // empty.
        if (TextUtils.isEmpty(param) || param.split(",").length < 2 || TextUtils.isEmpty(param.split(",")[0]) || TextUtils.isEmpty(param.split(",")[1])) {
            //ids为空
            mediationAdLoadCallback.onFailure(new AdError(0, "id Failed", "id Failed"));
            return;
        }
        final String[] params = param.split(",");
        // When the SDK is not ready, initialization is started without a listener and this request
        // fails at once; a later request can load after initialization has finished.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(mContext, params[0], null);
            mediationAdLoadCallback.onFailure(new AdError(0, "no Init", "no Init"));
            return;
        }
        bannerId = params[1];
        bannerUnionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");

        // The long placement handed to InMobiNative comes from the second part through my2.Yxe.
        long placementId = my2.Yxe(params[1], 0L);
        final NativeAdEventListener nativeEventListener = new NativeAdEventListener() {

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                log(" banner onAdLoadSucceeded ");
                if (adMetaInfo != null) {
                    creativeId = adMetaInfo.getCreativeID();
                    log("creativeId:" + creativeId);
                }

                // This RelativeLayout is passed as both arguments for the primary view and then
                // becomes the banner's native ad layout.
                RelativeLayout relativeLayout = new RelativeLayout(mContext);

                // The primary view is requested at 100 dp, converted to pixels.
                View mediaView = inMobiNative.getPrimaryViewOfWidth(mContext, relativeLayout, relativeLayout, CommonUtil.dip2px(mContext, 100F));

                log("getAdIconUrl " + inMobiNative.getAdIconUrl());
                NativeBannerView.Builder builder;
                // Two render paths: with a primary media view, render type 1 with media 100 dp
                // wide; without one but with an icon URL, render type 0 loads that URL as media.
                if (mediaView != null) {
                    builder = new NativeBannerView.Builder();
                    builder.setRenderType(1);
                    builder.setNativeAdLayout(relativeLayout);
                    builder.setMediaView(mediaView);
                    builder.setTitle(inMobiNative.getAdTitle());
                    builder.setDesc(inMobiNative.getAdDescription());
                    builder.setCtaText(inMobiNative.getAdCtaText());
                    builder.setMediaLayoutType(2);
                    builder.setMediaW(CommonUtil.dip2px(mContext, 100F));
                    builder.setFixType(1);
                    nativeBannerView = builder.build(mContext);
                } else if (!TextUtils.isEmpty(inMobiNative.getAdIconUrl())) {
                    builder = new NativeBannerView.Builder();
                    builder.setRenderType(0);
                    builder.setNativeAdLayout(relativeLayout);
                    builder.setTitle(inMobiNative.getAdTitle());
                    builder.setDesc(inMobiNative.getAdDescription());
                    builder.setCtaText(inMobiNative.getAdCtaText());
                    builder.setMediaUrl(inMobiNative.getAdIconUrl());
                    nativeBannerView = builder.build(mContext);
                } else {
                    // With neither a media view nor an icon URL there is nothing to render, and the
                    // load fails.
                    ReportManager.getInstance().reportRequestAdError(bannerId, -999, "no media", bannerUnionId);
                    mediationAdLoadCallback.onFailure(new AdError(0, "no media", "no media"));
                    return;
                }
                nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        if (nativeBannerView != null) {
                            // Clicks anywhere on the banner view are routed through SpecialsBridge
                            // with the native ad.
                            nativeBannerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    log(" adContainer onClick ");
                                    if (inMobiNative != null) {
                                        SpecialsBridge.nativeAdEventListenerOnAdClicked(inMobiNative);
                                    }
                                }
                            });
                            // Success is reported, and onSuccess called, only after rendering; the
                            // returned callback is kept for click, impression and dismissal
                            // events.
                            ReportManager.getInstance().reportRequestAdScucess(bannerId, creativeId, bannerUnionId);
                            bannerAdCallback  = InmobiAdapter.this.mediationAdLoadCallback.onSuccess(InmobiAdapter.this);
                        }
                    }

                    @Override
                    public void onRenderFail(String msg) {
                        // Render failures are reported with code -999, then passed to mediation as
                        // a failure carrying the render message.
                        ReportManager.getInstance().reportRequestAdError(bannerId, -999, msg, bannerUnionId);
                        if (InmobiAdapter.this.mediationAdLoadCallback != null) {
                            InmobiAdapter.this.mediationAdLoadCallback.onFailure(new AdError(0, msg, msg));
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
                log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
                // A null or empty status message becomes "", so the report and the AdError never
                // carry null text.
                String errorMessage = TextUtils.isEmpty(inMobiAdRequestStatus.getMessage()) ? "" : inMobiAdRequestStatus.getMessage();
                ReportManager.getInstance().reportRequestAdError(bannerId, -999, errorMessage, bannerUnionId);
                mediationAdLoadCallback.onFailure(new AdError(0, errorMessage, errorMessage));
            }

            @Override
            public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
                super.onAdFullScreenDismissed(inMobiNative);
                log(" banner onAdFullScreenDismissed ");
                // A dismissal before the render has succeeded finds no banner callback and is only
                // logged.
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdClosed();
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                log(" banner onAdClicked ");
                super.onAdClicked(inMobiNative);
                // Each click is reported to ReportManager whether or not the mediation callback
                // exists yet.
                ReportManager.getInstance().reportClickAd(bannerId, creativeId, bannerUnionId);
                if (bannerAdCallback != null) {
                    bannerAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                super.onAdImpression(inMobiNative);
                log("onAdImpressed");
                // Impressions, like clicks, go to ReportManager first and reach mediation only
                // once bannerAdCallback is set.
                ReportManager.getInstance().reportShowAd(bannerId, creativeId, bannerUnionId);
                if (bannerAdCallback != null) {
                    bannerAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                // A successful fetch is only logged; the banner is built in onAdLoadSucceeded.
                super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
                log("onAdFetchSuccessful: ");
            }
        };
        // The listener is built before the ad so InMobiNative receives it at construction; load
        // starts the asynchronous request, and the request is reported right after load is called.
        inMobiNative = new InMobiNative(mContext, placementId, nativeEventListener);
        inMobiNative.load();
        ReportManager.getInstance().reportRequestAd(bannerId, bannerUnionId);
        log(" loadBannerAd slotId " + bannerId + " bannerUnionId " + bannerUnionId);
    }

    public void log(@NonNull final String msg) {
        // The hashCode prefix tells apart log lines from different adapter instances.
        DAULogger.LogDByAdMobDebug(hashCode() + " CustomEventBanner InmobiAdapter " + msg);
    }

    @NonNull
    @VisibleForTesting
    VersionInfo getVersionInfo(String versionString) {
        String[] splits = versionString.split("\\.");

        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
            return new VersionInfo(major, minor, micro);
        }

        return new VersionInfo(0, 0, 0);
    }

}
