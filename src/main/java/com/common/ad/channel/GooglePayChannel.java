/*
 * Adapts a GooglePayUtil to the IPayChannel contract under the channel and method name "google".
 * Catalog queries, restore, resume and subscription lookups are forwarded to the wrapped util, and
 * the product currency is always empty. A purchase checks the product's configuration and Google
 * Play presence, sets the host's pay status, then lets checkIsAlreadyBuy pick one of four
 * callbacks. Those callbacks report an earlier purchase, fail, buy afresh or start over, with
 * outcomes going back through the PayChannelHost passed in.
 */
package com.common.ad.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import c.w.k.f02;
import c.w.k.k02;

import com.common.ad.GooglePayCurrencyCallback;
import com.common.ad.GooglePayUtil;
import com.common.ad.GooglePreviousCallback;
import com.common.ad.PayGoogleBean;
import com.common.ad.PayManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.pay.callback.SubscriptionResultCallback;

import java.util.List;
import java.util.Map;

public class GooglePayChannel implements IPayChannel {
  private static final String TAG = "PayModule-GooglePayChannel";

  public static final String PAY_CHNL_GOOGLE = "google";
  public static final String PAY_METHOD_GOOGLE = "google";

  private static final String GOODS_NOT_CONFIGURED_MSG =
      "Warnings to buy goods not configured, platform group programmer to modify.";
  private static final String DBT_GOOGLE_CURRENCY = "DBT_GOOGLE_CURRENCY";

  /**
   * May be null: forwarding methods then return an empty string, 0, type 1 or false, startRestore
   * hands null to the handler, and buyProduct returns without telling the host.
   */
  private final GooglePayUtil mPayUtil;

  public GooglePayChannel(GooglePayUtil payUtil) {
    mPayUtil = payUtil;
  }

  public GooglePayUtil getPayUtil() {
    return mPayUtil;
  }

  @Override
  public String getPayChannel() {
    return PAY_CHNL_GOOGLE;
  }

  @Override
  public String getPayMethod() {
    return PAY_METHOD_GOOGLE;
  }

  @Override
  public String getProductName(String proId) {
    return mPayUtil != null ? mPayUtil.getProductName(proId) : "";
  }

  @Override
  public String getProductInfo(String proId) {
    return mPayUtil != null ? mPayUtil.getProductInfo(proId) : "";
  }

  @Override
  public String getProductCurrency(String proId) {
    return "";
  }

  @Override
  public float getProductPrice(String proId) {
    return mPayUtil != null ? mPayUtil.getProductPrice(proId) : 0;
  }

  @Override
  public String getProductDesc(String proId) {
    return mPayUtil != null ? mPayUtil.getProductDesc(proId) : "";
  }

  @Override
  public int getProductType(String proId) {
    return mPayUtil != null ? mPayUtil.getProductType(proId) : 1;
  }

  @Override
  public boolean hasProduct(String proId) {
    // A product counts as present only when the util returns a non-empty name for a non-empty id;
    // PayChannelRouter relies on this when deciding whether a channel carries a sku.
    return mPayUtil != null && !TextUtils.isEmpty(proId) && !TextUtils.isEmpty(mPayUtil.getProductName(proId));
  }

  @Override
  public boolean isNeedRestore() {
    return mPayUtil != null && mPayUtil.isNeedRestore();
  }

  @Override
  public boolean isGetFailOrderByServer() {
    return false;
  }

  @Override
  public void startRestore(f02<List<Map<String, String>>> handler) {
    if (mPayUtil != null) {
      mPayUtil.startRestore(handler);
    } else if (handler != null) {
      handler.result(null);
    }
  }

  @Override
  public String restoreProduct(String purchaseJson) {
    return mPayUtil != null ? mPayUtil.restoreProduct(purchaseJson) : "";
  }

  @Override
  public void buyProduct(
      Activity activity,
      String proId,
      String payOrderNo,
      String attach,
      final PayChannelHost host) {
    // With no host there is nowhere to report an outcome, so the call ends without any callback.
    if (mPayUtil == null || host == null) {
      return;
    }
    final String productName = mPayUtil.getProductName(proId);
    final int productType = mPayUtil.getProductType(proId);
    final float productPrice = mPayUtil.getProductPrice(proId);
    // An empty name means the id is not configured; the purchase fails with code 30001 before the
    // Play check or any status change.
    if (TextUtils.isEmpty(productName)) {
      host.payFailed(
          payOrderNo,
          proId,
          30001,
          GOODS_NOT_CONFIGURED_MSG,
          GOODS_NOT_CONFIGURED_MSG,
          true);
      return;
    }
    Context ctx = host.getPayContext();
    // Checked before setPayStatus, so a device without Google Play fails with code 20003 and the
    // host status is left as it was.
    if (!mPayUtil.isHaveGooglePlay(ctx)) {
      k02.IXD(TAG, "支付失败：当前手机未安装Google Play");
      host.payFailed(
          payOrderNo,
          proId,
          20003,
          PayManager.INSTALL_GOOGLE_PLAY_TIPS,
          PayManager.INSTALL_GOOGLE_PLAY_TIPS,
          true);
      return;
    }
    // Status 1 is set before the asynchronous check starts; none of the callbacks below set the
    // status again.
    host.setPayStatus(1);
    mPayUtil.checkIsAlreadyBuy(
        proId,
        productType,
        new GooglePreviousCallback() {
          @Override
          public void isAlreadyBuy(final PayGoogleBean payGoogleBean) {
            k02.GN(TAG, "已购买过非消耗品，直接返回支付成功");
            // Buys with the id from the returned bean rather than proId and false as the last
            // argument, and reports success only once the currency arrives, passing the bean's
            // order number and token and a null sku.
            mPayUtil.buy(
                activity,
                payGoogleBean.getProId(),
                productName,
                productPrice,
                payOrderNo,
                productType,
                new GooglePayCurrencyCallback() {
                  @Override
                  public void onGetCurrency(String currency) {
                    // Both purchase paths store the currency under DBT_GOOGLE_CURRENCY, so
                    // whichever reports last is the value kept.
                    SharedPreferencesUtil.getInstance()
                        .setString(DBT_GOOGLE_CURRENCY, currency);
                    host.platSucceedDirect(
                        payOrderNo,
                        payGoogleBean.getPlatOrderNo(),
                        payGoogleBean.getProId(),
                        payGoogleBean.getGoogleToken(),
                        null);
                  }
                },
                false);
          }

          @Override
          public void onFail(int errCode, String errMsg) {
            host.payFailed(payOrderNo, proId, errCode, errMsg, errMsg, true);
          }

          @Override
          public void allowBuy() {
            // Uses the caller's proId with true as the last argument; unlike the path above, this
            // callback itself makes no host success call and only stores the currency.
            mPayUtil.buy(
                activity,
                proId,
                productName,
                productPrice,
                payOrderNo,
                productType,
                new GooglePayCurrencyCallback() {
                  @Override
                  public void onGetCurrency(String currency) {
                    SharedPreferencesUtil.getInstance()
                        .setString(DBT_GOOGLE_CURRENCY, currency);
                  }
                },
                true);
          }

          @Override
          public void onRetryPay() {
            // Re-enters buyProduct with the same arguments, so the configuration check, the Google
            // Play check and setPayStatus(1) all run again before the next purchase check.
            GooglePayChannel.this.buyProduct(activity, proId, payOrderNo, attach, host);
          }
        });
  }

  @Override
  public void onResume(Context context) {
    if (mPayUtil != null) {
      mPayUtil.onResume();
    }
  }

  @Override
  public void getSubscriptionResult(
      final Activity activity,
      final String subscriptId,
      final SubscriptionResultCallback callback) {
    if (activity == null || mPayUtil == null) {
      if (callback != null) {
        // Without an activity or util the callback still fires once, with the same subscription
        // id, empty strings and 0.
        callback.getSubscriptionResultCallBack(subscriptId, "", 0, "");
      }
      return;
    }
    // runOnUiThread runs the query at once when already on the UI thread and queues it otherwise.
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            mPayUtil.getSubscriptionResult(subscriptId, callback);
          }
        });
  }

  @Override
  public void loadProductInfo(String proId) {
    if (mPayUtil != null) {
      mPayUtil.loadProductInfo(proId);
    }
  }
}
