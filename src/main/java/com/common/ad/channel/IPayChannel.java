/*
 * Contract each payment channel implements so PayChannelRouter can key it by getPayChannel, ask
 * hasProduct about a sku, and hand buyProduct a PayChannelHost that receives status, failure and
 * success reports.
 */
package com.common.ad.channel;

import android.app.Activity;
import android.content.Context;

import c.w.k.f02;

import com.common.route.pay.callback.SubscriptionResultCallback;

import java.util.List;
import java.util.Map;

/** 支付渠道：商品信息、购买、恢复、订阅查询。 */
public interface IPayChannel {
  /**
   * Also the key PayChannelRouter stores the channel under, so it must be unique among registered
   * channels or a later one replaces the earlier.
   */
  String getPayChannel();

  String getPayMethod();

  String getProductName(String proId);

  String getProductInfo(String proId);

  String getProductCurrency(String proId);

  float getProductPrice(String proId);

  String getProductDesc(String proId);

  int getProductType(String proId);

  boolean hasProduct(String proId);

  boolean isNeedRestore();

  boolean isGetFailOrderByServer();

  void startRestore(f02<List<Map<String, String>>> handler);

  String restoreProduct(String json);

  void buyProduct(Activity activity, String proId, String payOrderNo, String attach, PayChannelHost host);

  void onResume(Context context);

  void getSubscriptionResult(Activity activity, String subscriptId, SubscriptionResultCallback callback);

  void loadProductInfo(String proId);
}
