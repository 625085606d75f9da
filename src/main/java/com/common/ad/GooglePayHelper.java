package com.common.ad;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

/**
 * Asks Google Play Billing for the country of the Play account.
 */
public class GooglePayHelper {

    public interface PlayCountryCallback {
        void onResult(String countryCode);
    }

    private final BillingClient billingClient;

    public GooglePayHelper(Context context) {
        billingClient = new BillingClient(context);
    }

    /** Hands on the Play country, or "" when billing answers with an error. */
    public void fetchPlayStoreCountryCode(PlayCountryCallback callback) {
        billingClient.getBillingConfigAsync((responseCode, countryCode) -> callback.onResult(responseCode == 0 ? countryCode : ""));
    }
}
