package com.tradplus.ads.base.network;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): its global settings.
 */
public class TPSettingManager {

    private static final TPSettingManager INSTANCE = new TPSettingManager();

    private boolean globalCloseAutoload;

    public static TPSettingManager getInstance() {
        return INSTANCE;
    }

    public void setGlobalCloseAutoload(boolean close) {
        globalCloseAutoload = close;
    }
}
