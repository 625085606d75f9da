package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK (see TradPlusSdk): why a load or a show failed.
 */
public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
