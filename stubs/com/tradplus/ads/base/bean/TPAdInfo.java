package com.tradplus.ads.base.bean;

import com.tradplus.ads.base.network.response.ConfigResponse;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): the network source that filled an ad. Each
 * load is filled after LOAD_MILLIS by the house ad.
 */
public class TPAdInfo {
    /** How long the stand-in takes to fill a load. */
    public static final long LOAD_MILLIS = 200;
    public String adSourceId;
    public String adSourceName;
    public String adNetworkId;
    public String ecpm;
    public String ecpmPrecision;
    public boolean isBiddingNetwork;
    public String networkType;
    public ConfigResponse.WaterfallBean.ConfigBean configBean;

    /** Offline, every placement is filled by the SDK's own exchange with an unpriced house ad. */
    public static TPAdInfo houseAd(String placementId) {
        TPAdInfo info = new TPAdInfo();
        info.adSourceId = placementId;
        info.adSourceName = "Adx";
        info.adNetworkId = "";
        info.ecpmPrecision = "estimated";
        info.networkType = "";
        return info;
    }
}
