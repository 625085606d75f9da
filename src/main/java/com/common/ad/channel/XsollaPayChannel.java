/*
 * Adapts an XsollaPayHelper to the IPayChannel interface by forwarding product lookups, restore
 * and purchase calls to the helper when one was supplied. With a null helper, each query returns a
 * fixed default: an empty string, false, a zero price or type 1. Restore then reports null, so
 * callers need no null check of their own. A purchase marks the order on the helper and then opens
 * the buy URL. onBrowserPaymentCallback and onResume pass the returned URI or the resume event to
 * that same helper.
 */
package com.common.ad.channel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import c.w.k.f02;

import com.common.ad.PayManager;
import com.common.ad.xsolla.XsollaPayHelper;
import com.common.route.pay.callback.SubscriptionResultCallback;

import java.util.List;
import java.util.Map;

public class XsollaPayChannel implements IPayChannel {
    public static final String PAY_CHNL_XSOLLA = "xsolla_pay";
    public static final String PAY_METHOD_XSOLLA = "xsolla";

    private final XsollaPayHelper mHelper;

    public XsollaPayChannel(XsollaPayHelper helper) {
        mHelper = helper;
    }

    @Override
    public String getPayChannel() {
        return PAY_CHNL_XSOLLA;
    }

    @Override
    public String getPayMethod() {
        return PAY_METHOD_XSOLLA;
    }

    @Override
    public boolean isNeedRestore() {
        return mHelper != null && mHelper.isNeedRestore();
    }

    @Override
    public void startRestore(f02<List<Map<String, String>>> callback) {
        if (mHelper != null) {
            mHelper.startRestore(callback);
        } else if (callback != null) {
            callback.result(null);
        }
    }

    @Override
    public String getProductName(String productId) {
        return mHelper != null ? mHelper.getProductName(productId) : "";
    }

    @Override
    public String getProductDesc(String productId) {
        return mHelper != null ? mHelper.getProductDesc(productId) : "";
    }

    @Override
    public boolean hasProduct(String productId) {
        return mHelper != null && mHelper.hasProduct(productId);
    }

    @Override
    public String getProductInfo(String productId) {
        return mHelper != null ? mHelper.getProductInfo(productId) : "";
    }

    @Override
    public float getProductPrice(String productId) {
        return mHelper != null ? mHelper.getProductPrice(productId) : 0f;
    }

    @Override
    public String getProductCurrency(String productId) {
        return mHelper != null ? mHelper.getProductCurrency(productId) : "";
    }

    @Override
    public void loadProductInfo(String skuList) {
        if (mHelper != null) {
            mHelper.loadProductInfo(skuList);
        }
    }

    @Override
    public int getProductType(String productId) {
        return mHelper != null ? mHelper.getProductType(productId) : 1;
    }

    @Override
    public String restoreProduct(String purchaseToken) {
        return mHelper != null ? mHelper.restoreProduct(purchaseToken) : "";
    }

    /**
     * Answers at once with the order id, empty strings and 0, without consulting the helper.
     */
    @Override
    public void getSubscriptionResult(Activity activity, String orderId, SubscriptionResultCallback callback) {
        if (callback != null) {
            callback.getSubscriptionResultCallBack(orderId, "", 0, "");
        }
    }

    @Override
    public void onResume(Context context) {
        if (mHelper != null) {
            mHelper.onResumeBrowserSession();
        }
    }

    @Override
    public boolean isGetFailOrderByServer() {
        return true;
    }

    @Override
    public void buyProduct(final Activity activity, final String productId, final String orderId, final String buyUrl,
                           final PayChannelHost host) {
        // With no helper or host there is nowhere to send a failure, so the call returns without
        // any report.
        if (mHelper == null || host == null) {
            return;
        }
        // A null or empty buy URL is reported to the host as failure 30001 with the last flag
        // true, and no session is marked.
        if (TextUtils.isEmpty(buyUrl)) {
            host.payFailed(orderId, productId, 30001,
                    "xsolla payUrl empty", PayManager.PAY_FAILED_TIPS, true);
            return;
        }
        // Status and the order mark are set before the URL opens, so the helper already holds
        // orderId and productId while the payment page is shown.
        host.setPayStatus(1);
        mHelper.markBrowserPaymentSession(orderId, productId);
        mHelper.openPayUrl(host.getPayContext(), buyUrl);
    }

    /**
     * Ignored when no helper was supplied.
     */
    public void onBrowserPaymentCallback(Uri uri) {
        if (mHelper != null) {
            mHelper.onBrowserPaymentCallback(uri);
        }
    }

    public XsollaPayHelper getHelper() {
        return mHelper;
    }
}
