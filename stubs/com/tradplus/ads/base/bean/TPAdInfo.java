package com.tradplus.ads.base.bean;

import com.tradplus.ads.base.network.response.ConfigResponse;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): the network source that filled an ad.
 */
public class TPAdInfo {
    public String adSourceId;
    public String adSourceName;
    public ConfigResponse.WaterfallBean.ConfigBean configBean;
}
