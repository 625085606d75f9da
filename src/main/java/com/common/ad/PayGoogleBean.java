/*
 * An immutable value set once in its constructor. checkIsAlreadyBuy fills it with the product id,
 * the purchase's order id and its purchase token, in that order.
 */
package com.common.ad;

/**
 * A Google Play purchase that the user already owns.
 */
public class PayGoogleBean {

    private final String proId;
    private final String platOrderNo;
    private final String googleToken;

    public PayGoogleBean(String proId, String platOrderNo, String googleToken) {
        this.proId = proId;
        this.platOrderNo = platOrderNo;
        this.googleToken = googleToken;
    }

    public String getProId() {
        return proId;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getGoogleToken() {
        return googleToken;
    }
}
