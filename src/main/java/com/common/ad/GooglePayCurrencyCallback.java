package com.common.ad;

/**
 * Receives the currency of a Google Play price.
 */
public interface GooglePayCurrencyCallback {

    void onGetCurrency(String currency);
}
