package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing, which ships only as an AAR and is not served here. There is no
 * Play account on this machine: the Play country and the price currency are the device locale's,
 * and every purchase flow ends unpaid (USER_CANCELED) unless paid is set, which only tests do.
 * Paid purchases are kept as owned until consumed.
 */
public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public static boolean paid = false;

    private static final List<Purchase> OWNED = new ArrayList<>();

    public interface BillingConfigResponseListener {
        void onBillingConfigResponse(int responseCode, String countryCode);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(int responseCode, List<Purchase> purchases);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, Purchase purchase);
    }

    public BillingClient(Context context) {
    }

    public void getBillingConfigAsync(BillingConfigResponseListener listener) {
        listener.onBillingConfigResponse(OK, Locale.getDefault().getCountry());
    }

    public String getPriceCurrency(String productId) {
        return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    }

    public void queryPurchasesAsync(PurchasesResponseListener listener) {
        synchronized (OWNED) {
            listener.onQueryPurchasesResponse(OK, new ArrayList<>(OWNED));
        }
    }

    public void launchBillingFlow(Activity activity, String productId, PurchasesUpdatedListener listener) {
        if (!paid) {
            listener.onPurchasesUpdated(USER_CANCELED, null);
            return;
        }
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), productId);
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
        listener.onPurchasesUpdated(OK, purchase);
    }

    public void consumeAsync(String purchaseToken) {
        synchronized (OWNED) {
            OWNED.removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
        }
    }
}
