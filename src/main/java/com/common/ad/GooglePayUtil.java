package com.common.ad;

import android.app.Activity;
import android.content.Context;

import c.w.k.f02;
import c.w.k.k02;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.pay.PayManagerCom;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.google.gson.Gson;
import com.pay.PayConstant;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buys PayConstant's products through Google Play Billing. Type 2 products are kept once bought and
 * can be restored; any other type is consumed when bought, so that it can be bought again.
 */
public class GooglePayUtil {
    private static final String TAG = "PayModule-GooglePayUtil";
    private static final String PAY_CHNL_GOOGLE = "google";
    private static final int TYPE_NON_CONSUMABLE = 2;

    private final BillingClient billingClient;
    private boolean restoreQueried;

    public GooglePayUtil(Context context) {
        billingClient = new BillingClient(context);
    }

    public String getProductName(String proId) {
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(proId);
        return item != null ? item.title : "";
    }

    public String getProductInfo(String proId) {
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(proId);
        if (item == null) {
            return "";
        }
        ProductInfo info = new ProductInfo();
        info.setSku(item.sku);
        info.setTitle(item.title);
        info.setDescription(item.des);
        info.setPrice(item.price);
        info.setPriceCountryCode(billingClient.getPriceCurrency(proId));
        return new Gson().toJson(info);
    }

    public float getProductPrice(String proId) {
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(proId);
        return item != null ? Float.parseFloat(item.price) : 0;
    }

    public String getProductDesc(String proId) {
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(proId);
        return item != null ? item.des : "";
    }

    public int getProductType(String proId) {
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(proId);
        return item != null ? item.type : 1;
    }

    /** True once the owned products have been queried by startRestore. */
    public boolean isNeedRestore() {
        return restoreQueried;
    }

    /** Hands on each owned type 2 product as prodId, orderId and purchaseToken; null on a failed query. */
    public void startRestore(f02<List<Map<String, String>>> handler) {
        billingClient.queryPurchasesAsync((code, purchases) -> {
            restoreQueried = true;
            if (code != BillingClient.OK) {
                handler.result(null);
                return;
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (getProductType(purchase.getProductId()) == TYPE_NON_CONSUMABLE) {
                    Map<String, String> map = new HashMap<>();
                    map.put("prodId", purchase.getProductId());
                    map.put("orderId", purchase.getOrderId());
                    map.put("purchaseToken", purchase.getPurchaseToken());
                    list.add(map);
                }
            }
            handler.result(list);
        });
    }

    /** The product id of one restored purchase, given as JSON; "" when it cannot be read. */
    public String restoreProduct(String purchaseJson) {
        try {
            return new JSONObject(purchaseJson).optString("productId", "");
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isHaveGooglePlay(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An owned type 2 product is already bought; an owned product of another type was left
     * unconsumed, so it is consumed and the purchase starts over; otherwise it may be bought.
     */
    public void checkIsAlreadyBuy(String proId, int productType, GooglePreviousCallback callback) {
        billingClient.queryPurchasesAsync((code, purchases) -> {
            if (code != BillingClient.OK) {
                callback.onFail(code, "query purchases failed");
                return;
            }
            for (Purchase purchase : purchases) {
                if (purchase.getProductId().equals(proId)) {
                    if (productType == TYPE_NON_CONSUMABLE) {
                        callback.isAlreadyBuy(new PayGoogleBean(proId, purchase.getOrderId(), purchase.getPurchaseToken()));
                    } else {
                        billingClient.consumeAsync(purchase.getPurchaseToken());
                        callback.onRetryPay();
                    }
                    return;
                }
            }
            callback.allowBuy();
        });
    }

    /**
     * With launch unset only the price's currency is handed on. With it set the purchase flow
     * runs: a paid purchase hands on the currency, is consumed unless its type is 2 and is reported
     * to PayManagerCom as succeeded; anything else is reported as failed.
     */
    public void buy(Activity activity, String proId, String productName, float productPrice, String payOrderNo,
                    int productType, GooglePayCurrencyCallback currencyCallback, boolean launch) {
        String currency = billingClient.getPriceCurrency(proId);
        if (!launch) {
            currencyCallback.onGetCurrency(currency);
            return;
        }
        k02.GN(TAG, "buy " + proId + " " + productName + " " + productPrice + ", order " + payOrderNo);
        billingClient.launchBillingFlow(activity, proId, (code, purchase) -> {
            if (code != BillingClient.OK || purchase == null) {
                String msg = code == BillingClient.USER_CANCELED ? "user canceled" : "billing error " + code;
                PayManagerCom.getInstance().payFailed(payOrderNo, proId, code, msg, PayManager.PAY_FAILED_TIPS, true);
                return;
            }
            currencyCallback.onGetCurrency(currency);
            if (productType != TYPE_NON_CONSUMABLE) {
                billingClient.consumeAsync(purchase.getPurchaseToken());
            }
            PayManagerCom.getInstance().platSucceed(payOrderNo, purchase.getOrderId(), proId,
                    purchase.getPurchaseToken(), PAY_CHNL_GOOGLE, null);
        });
    }

    /** Purchases arrive through the purchase flow's listener, so there is nothing to collect on resume. */
    public void onResume() {
    }

    /** State 1 with the token while the subscription is owned, else 0. */
    public void getSubscriptionResult(String subscriptId, SubscriptionResultCallback callback) {
        billingClient.queryPurchasesAsync((code, purchases) -> {
            for (Purchase purchase : purchases) {
                if (purchase.getProductId().equals(subscriptId)) {
                    callback.getSubscriptionResultCallBack(subscriptId, purchase.getPurchaseToken(), 1, "");
                    return;
                }
            }
            callback.getSubscriptionResultCallBack(subscriptId, "", 0, "");
        });
    }

    /** The catalogue is PayConstant's, so there is nothing to load. */
    public void loadProductInfo(String proId) {
    }
}
