package com.common.ad;

/**
 * The messages shown when a purchase cannot go on.
 */
public class PayManager {

    public static final String INSTALL_GOOGLE_PLAY_TIPS = "Please install Google Play to pay.";
    public static final String PAY_FAILED_TIPS = "Payment failed, please try again.";
}
