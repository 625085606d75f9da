package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.common.utils.StatisticUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUCoreListener;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad platform in one slot. The slot calls handle() to load and startShowAd() to show; the
 * platform's adapter answers through the notify methods, which reach the slot's listener, and
 * sends the ad reports as statistic events (each with the platform, the slot and the extra
 * report parameters of a mediated network).
 */
public abstract class DAUAdapter {
    protected Context ctx;
    protected DAUAdzBaseConfig adzConfig;
    protected DAUAdPlatDistribConfig adPlatConfig;
    protected DAUCoreListener coreListener;
    /** Set when the load outlasts adzConfig.timeOut; later load results are ignored. */
    protected volatile boolean isTimeOut;
    /** The lowest price at which a bidding platform's bid counts. */
    protected double floorPrice;
    /** Whether this fill reports as the platform's own data (false for a mediated network). */
    protected boolean canReportData = true;
    /** Whether a mediated network's bids are reported. */
    protected boolean canReportBidding = true;

    private boolean bidding;
    private boolean answered;
    private boolean loaded;
    private double bidPrice;
    private long startRotaRequestTime;
    private double losePrice;
    private String losePlat = "";
    private double maxSecondPrice;
    private double maxSecondPriceBackUp;

    public DAUAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUCoreListener listener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
        this.floorPrice = adPlatConfig.floorPrice;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    /** Starts the load; a request that cannot start, or has no answer in time, fails. */
    public void handle(boolean bidding) {
        this.bidding = bidding;
        if (!startRequestAd()) {
            notifyRequestAdFail("request not started");
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!answered) {
                isTimeOut = true;
                if (bidding) {
                    requestC2STimeOut();
                }
                notifyRequestAdFail("time out");
            }
        }, adzConfig.timeOut);
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected boolean isBidding() {
        return bidding;
    }

    public boolean isCacheRequest() {
        return false;
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    /** A bidding load that timed out may keep its SDK request for a later one. */
    public void requestC2STimeOut() {
    }

    public double getSDKPrice() {
        return 0;
    }

    protected String getAdNetworkName() {
        return "";
    }

    protected int getMediationType() {
        return 0;
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<>();
    }

    /** The price this fill is worth: the bid when bidding, else the platform's waterfall price. */
    public Double getAdPrice() {
        return bidding ? bidPrice : adPlatConfig.price;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    public double getMaxSecondPrice() {
        return maxSecondPrice;
    }

    public double getMaxSecondPriceBackUp() {
        return maxSecondPriceBackUp;
    }

    public String getPlatAdzCodeAdzTypeKey() {
        return adPlatConfig.platId + "_" + adzConfig.adzCode + "_" + adzConfig.adzType;
    }

    protected void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    protected long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    protected void setStartRotaRequestTime(long time) {
        startRotaRequestTime = time;
    }

    protected void notifyRequestAdSuccess() {
        if (isTimeOut || answered) {
            return;
        }
        answered = true;
        loaded = true;
        report("ad_request_success", "time", System.currentTimeMillis() - startRotaRequestTime);
        coreListener.onReceiveAdSuccess(this);
    }

    protected void notifyRequestAdSuccess(double price) {
        bidPrice = price;
        notifyRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String error) {
        if (answered) {
            return;
        }
        answered = true;
        DAULogger.LogDByDebug(adPlatConfig.platId + " request failed " + error);
        coreListener.onReceiveAdFailed(this, error);
    }

    protected void notifyShowAd() {
        report("ad_show", "price", getAdPrice());
        coreListener.onShowAd(this);
    }

    protected void notifyShowAdError(int code, String msg) {
        report("ad_show_error", "msg", code + " " + msg);
        coreListener.onShowAdError(this, code, msg);
    }

    protected void notifyClickAd() {
        report("ad_click", "price", getAdPrice());
        coreListener.onClickAd(this);
    }

    protected void reportRequestAd() {
        if (canReportData) {
            report("ad_request", "bidding", bidding);
        }
    }

    protected void reportUnionRequest() {
        report("ad_union_request", "bidding", bidding);
    }

    protected void reportChildBidRequest() {
        report("ad_child_bid_request", "floor", floorPrice);
    }

    protected void reportUnionBidRequest() {
        report("ad_union_bid_request", "floor", floorPrice);
    }

    protected void reportUnionBidRequestSuccess(double price) {
        if (canReportData || canReportBidding) {
            report("ad_union_bid_success", "price", price);
        }
    }

    protected void reportFilledValueEvent(String networkId, String childPlacementId, double price) {
        report("ad_filled_value", "network", networkId + " " + childPlacementId + " " + price);
    }

    protected void reportAdvPrice(String price, int type) {
        if (canReportData) {
            report("ad_price", "price", price + " " + type);
        }
    }

    protected void reportUnionAdvPrice(String price) {
        report("ad_union_price", "price", price);
    }

    protected void adsOnAdTimeOutShowNewEvent(int code) {
        report("ad_timeout_show", "code", code);
    }

    private void report(String event, String key, Object value) {
        Map<String, Object> params = new HashMap<>(getExtraReportParameter());
        params.put("platId", adPlatConfig.platId);
        params.put("adzCode", adzConfig.adzCode);
        params.put("adzType", adzConfig.adzType);
        params.put("network", getAdNetworkName());
        params.put("mediation", getMediationType());
        params.put(key, value);
        StatisticUtils.onNewEvent(event, params);
    }
}
