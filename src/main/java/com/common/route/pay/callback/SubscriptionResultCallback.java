package com.common.route.pay.callback;

/**
 * Receives the state of a subscription that the game asked about.
 */
public interface SubscriptionResultCallback {

    void getSubscriptionResultCallBack(String subscriptId, String purchaseToken, int state, String expireTime);
}
