/*
 * GooglePayUtil.checkIsAlreadyBuy calls exactly one of these four methods per query.
 */
package com.common.ad;

/**
 * The answer of GooglePayUtil.checkIsAlreadyBuy.
 */
public interface GooglePreviousCallback {

    void isAlreadyBuy(PayGoogleBean payGoogleBean);

    void onFail(int errCode, String errMsg);

    void allowBuy();

    void onRetryPay();
}
